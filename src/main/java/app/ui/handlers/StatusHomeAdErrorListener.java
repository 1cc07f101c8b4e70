/*
 * Listens for ad events on the status home screen and reacts only to errors, showing the ad
 * library's error message in a long toast. The other callbacks have empty bodies.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

public class StatusHomeAdErrorListener implements AdListener {
    /**
     * Activity whose application context the error toast is built from.
     */
    public final StatusHomeActivity activity;

    public StatusHomeAdErrorListener(StatusHomeActivity statusHomeActivity) {
        this.activity = statusHomeActivity;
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
