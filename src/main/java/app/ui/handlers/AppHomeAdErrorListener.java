/*
 * Listens for ad events on the app home screen and reports only load errors, showing the ad
 * library's error message in a long toast. The loaded, clicked and impression callbacks have empty
 * bodies.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;

public class AppHomeAdErrorListener implements AdListener {
    /**
     * Activity whose application context the error toast is shown with.
     */
    public final AppHomeActivity activity;

    public AppHomeAdErrorListener(AppHomeActivity appHomeActivity) {
        this.activity = appHomeActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Toast.makeText(this.activity.getApplicationContext(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
