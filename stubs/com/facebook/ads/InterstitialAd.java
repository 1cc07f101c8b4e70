// Stand-in for the ad SDK's InterstitialAd (an ad service: not rebuilt). It asks no server: a
// load reports onAdLoaded with an empty ad, and show reports onInterstitialDisplayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Only calls onInterstitialDisplayed; the SDK shows a full-screen ad.
     */
    public void show() {
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
