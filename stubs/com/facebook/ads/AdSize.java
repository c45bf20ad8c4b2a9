// Stand-in for the ad network's SDK, which is not rebuilt here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50),
    BANNER_HEIGHT_90(90);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
