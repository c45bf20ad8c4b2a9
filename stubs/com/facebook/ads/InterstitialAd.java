// Stand-in for the ad network's SDK, which is not rebuilt here: loading succeeds at once, and
// showing a loaded ad displays, logs and dismisses it, leaving it unloaded.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        loadAd();
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
