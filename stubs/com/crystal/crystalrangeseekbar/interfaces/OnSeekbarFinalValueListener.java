// Stand-in for the crystal range seekbar library, which no registry serves.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarFinalValueListener {
    void finalValue(Number value);
}
