/*
 * When run, starts the app home activity from the splash screen and finishes the splash activity,
 * so it is removed from the back stack.
 */
package app.ui.handlers;

import android.content.Intent;

import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;
import com.telsara.cloneappmessengerclassic.activity.SplashActivity;

public class SplashHomeRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashHomeRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, AppHomeActivity.class));
        this.activity.finish();
    }
}
