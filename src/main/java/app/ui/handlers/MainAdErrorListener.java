/*
 * Listens for ad events on the main screen and reacts only to errors, showing the ad library's
 * error message in a long toast. The other callbacks are empty.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.telsara.cloneappmessengerclassic.activity.MainActivity;

public class MainAdErrorListener implements AdListener {
    /**
     * Activity whose application context the error toast uses.
     */
    public final MainActivity activity;

    public MainAdErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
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
