// Stand-in for the ad network's SDK, which is not rebuilt here.
package com.facebook.ads;

public interface Ad {
}
