/*
 * When run, moves from the splash screen to the app home screen and then finishes the splash
 * activity, so back navigation skips it.
 */
package app.ui.handlers;

import android.content.Intent;

import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;
import com.telsara.cloneappmessengerclassic.activity.SplashActivity;

public class SplashHomeTimerRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashHomeTimerRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, AppHomeActivity.class));
        this.activity.finish();
    }
}
