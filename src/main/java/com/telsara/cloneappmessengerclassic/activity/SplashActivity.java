/*
 * Shows a splash screen and, after splashDelay milliseconds, runs one of three runnables that each
 * receive this activity. On Android 6 and later it first checks the external-storage write
 * permission and asks for it with request code 1 when it is missing. The delay starts at once when
 * the permission is already held, or from onRequestPermissionsResult once it is granted, and the
 * activity finishes when it is refused. onDestroy drops every pending callback, so leaving the
 * splash early cancels the timed step.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import app.ui.handlers.SplashHomeDelayRunnable;
import app.ui.handlers.SplashHomeRunnable;
import app.ui.handlers.SplashHomeTimerRunnable;

import com.telsara.cloneappmessengerclassic.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds before the posted runnable runs; it is static, so changing it affects
     * every later splash.
     */
    public static int splashDelay = 3000;
    /**
     * Created on the main thread, so posted runnables run there; onDestroy clears it.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);

        // Before Android 6 permissions are granted at install time, so the delay starts without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean proceed = false;
            int writePermissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (listPermissionsNeeded.isEmpty()) {
                proceed = true;
            } else {
                // Nothing is posted on this path; the timer starts only from
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            }
            if (proceed) {
                handler.postDelayed(new SplashHomeDelayRunnable(this), (long) splashDelay);
            }
        } else {
            handler.postDelayed(new SplashHomeRunnable(this), (long) splashDelay);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing triggers onDestroy, which removes the pending runnable.
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] gr) {
        super.onRequestPermissionsResult(requestCode, permissions, gr);
        Log.i("requestcode", String.valueOf(gr));
        switch (requestCode) {
            case 1:
                // Rather than reading gr, the grant is checked again with checkSelfPermission, so
                // a cancelled request with empty arrays still ends in finish unless the permission
                // is held.
                if (permissions.length != gr.length) {
                    finish();
                    return;
                } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") ==
                        PackageManager.PERMISSION_GRANTED) {
                    handler.postDelayed(new SplashHomeTimerRunnable(this),
                            (long) splashDelay);
                    return;
                } else {
                    finish();
                    return;
                }
            default:
                return;
        }
    }
}
