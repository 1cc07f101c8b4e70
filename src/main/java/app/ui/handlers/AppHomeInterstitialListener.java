/*
 * Tracks an interstitial ad on the app home screen by writing a log line under one tag for each
 * callback. The load callback shows the ad at once, so the ad appears as soon as it is ready
 * rather than at a later chosen moment.
 */
package app.ui.handlers;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;

public class AppHomeInterstitialListener implements InterstitialAdListener {
    public final AppHomeActivity activity;

    public AppHomeInterstitialListener(AppHomeActivity appHomeActivity) {
        this.activity = appHomeActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("MainActivity", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("MainActivity", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load is only logged; this listener does not retry, so no ad is shown.
        Log.e("MainActivity", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("MainActivity", "Interstitial ad is loaded and ready to be displayed!");
        // Shows the ad the activity holds, reached through its static accessor, not the ad passed
        // to this callback.
        AppHomeActivity.getInterstitialAd(this.activity).show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("MainActivity", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("MainActivity", "Interstitial ad impression logged!");
    }
}
