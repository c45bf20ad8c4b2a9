// Stand-in for the crystal range seekbar library, which no registry serves: a 0 to 100 slider
// built on the platform SeekBar, reporting whole numbers.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

public class CrystalSeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private float minStartValue;
    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalValueListener;

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(this);
    }

    public CrystalSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    /**
     * Moves the slider to the value given by setMinStartValue and reports it.
     */
    public void apply() {
        setProgress(Math.round(minStartValue));
        if (changeListener != null) {
            changeListener.valueChanged(getProgress());
        }
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && changeListener != null) {
            changeListener.valueChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (finalValueListener != null) {
            finalValueListener.finalValue(getProgress());
        }
    }
}
