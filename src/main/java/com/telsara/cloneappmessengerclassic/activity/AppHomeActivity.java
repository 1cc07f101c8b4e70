/*
 * Home screen that sends taps on five option tiles to other screens or to a Custom Tab, shows a
 * banner and an interstitial ad, and on each start decides whether to show the app-rate dialog.
 * onCreate builds the Custom Tabs intent and the config in g.e that onClick and onStart rely on,
 * so it must run before them. Back needs two presses within two seconds, tracked by exitPending
 * and reset by ExitResetTask, and onDestroy releases both ads.
 */
package com.telsara.cloneappmessengerclassic.activity;

import android.support.v7.app.AlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ui.handlers.AppHomeAdErrorListener;
import app.ui.handlers.AppHomeInterstitialListener;

import c.d.a.b_2;
import c.d.a.c_2;
import c.d.a.d_2;
import c.d.a.e;
import c.d.a.f;
import c.d.a.g;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telsara.cloneappmessengerclassic.R;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppHomeActivity extends Activity implements View.OnClickListener {
    public RelativeLayout recentLayout, savedLayout, howToLayout, cloneLayout, howItWorkLayout;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    /**
     * Set by the first back press and cleared by ExitResetTask two seconds later; a press while it
     * is true exits.
     */
    public boolean exitPending = false;


    public String bannerPlacementId="YOUR_BANNER_PLACEMENT_ID";
    public String interstitialPlacementId="YOUR_INTERSTITIAL_PLACEMENT_ID";
    /**
     * Built once in onCreate and reused by onClick, which overwrites its intent data on each tap.
     */
    public android.support.customtabs.CustomTabsIntent customTabsIntent;
    public android.support.customtabs.CustomTabsIntent.Builder tabsBuilder;

    /**
     * Returns the activity's interstitial field, which stays null until onCreate creates it.
     */
    public static InterstitialAd getInterstitialAd(AppHomeActivity activity) {
        return activity.interstitialAd;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        android.support.customtabs.CustomTabsIntent.Builder builder;
        setContentView(R.layout.activity_homes);

        // CUSTOM TAB INITIALIZE
        builder = new android.support.customtabs.CustomTabsIntent.Builder();
        tabsBuilder = builder;
        builder.setToolbarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        builder.setShowTitle(true);
        customTabsIntent = builder.build();
        // setPackage limits the tab intent to that one browser package, so onClick's page opens
        // only there.
        customTabsIntent.intent.setPackage("com.android.chrome");

        // APP RATE INIT
        g.a_2 config = new g.a_2(3, 5);

        config.a= "https://play.google.com/store/apps/details?id=" + getPackageName();
        g.e = config;

        initViews();// Initialize option views

        // ADS INITIALIZATION- BANNER,INTERSTITIONAL

        // For banner ads
        bannerAd = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AppHomeAdErrorListener(this));
        bannerAd.loadAd();

        // Interstitial Ads Load
        interstitialAd = new InterstitialAd(this, interstitialPlacementId);
        interstitialAd.setAdListener(new AppHomeInterstitialListener(AppHomeActivity.this));
        interstitialAd.loadAd();
    }

    @Override
    public void onStart(){
        super.onStart();

        g.c(this);
        // App Rate logic: show once launch times reach the threshold,
        // otherwise only after both the install and remind intervals have passed
        boolean shouldShow;
        // g.c_4 being true suppresses the dialog outright. In the time branch one interval from
        // g.e.b serves both checks; a value of 3 makes millis 259,200,000, so both g.a and g.d
        // must lie at least that far in the past.
        if (!g.c_4){

            if (g.b < g.e.c){
                long millis = TimeUnit.DAYS.toMillis(g.e.b);
                Date date=new Date();
                shouldShow = date.getTime()-g.a.getTime()>=millis && date.getTime()-g.d.getTime()>=millis;
            }
            else {
                shouldShow = true;
            }
        } else {
            shouldShow = false;
        }

        // START DRAWING APP RATER
        if (shouldShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle2);
            // A zero in any of g.e's text fields means no override, so the matching default string
            // resource from c.d.a.a_2 is used.
            int title=g.e.d == 0 ? c.d.a.a_2.rta_dialog_title : g.e.d;
            int message=g.e.e == 0 ? c.d.a.a_2.rta_dialog_message : g.e.e ;
            int cancelText=g.e.h == 0 ? c.d.a.a_2.rta_dialog_cancel : g.e.h;
            int noText=g.e.g == 0 ? c.d.a.a_2.rta_dialog_no : g.e.g;
            int yesText=g.e.f == 0 ? c.d.a.a_2.rta_dialog_ok : g.e.f;
            boolean cancelable= g.e.i;

            // The weak reference to the last shown dialog stops a second one stacking on top while
            // the first is still reachable; once its referent is gone, a new dialog is built.
            WeakReference<AlertDialog> dialogWeakReference = g.f;
            if (dialogWeakReference == null || dialogWeakReference.get() == null) {

                AlertDialog.Builder params = builder;
                params.setTitle(params.getContext().getText(title));
                params.setMessage(params.getContext().getText(message));
                params.setCancelable(cancelable);
                b_2 yesListener = new b_2(this);
                params.setPositiveButton(params.getContext().getText(yesText), yesListener);
                c_2 cancelListener = new c_2(this);
                params.setNeutralButton(params.getContext().getText(cancelText), cancelListener);
                d_2 noListener = new d_2(this);
                params.setNegativeButton(params.getContext().getText(noText), noListener);
                params.setOnCancelListener(new e(this));
                params.setOnDismissListener(new f());
                // show() both displays the dialog and returns it, so the stored reference points
                // at the visible dialog.
                g.f = new WeakReference<>(builder.show());
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the tapped tile's id; ids without a case are ignored.
        switch (v.getId()) {

            case R.id.recent1:

                Intent recent = new Intent(AppHomeActivity.this, StatusHomeActivity.class);
                startActivity(recent);

                break;

            case R.id.saved1:

                Intent saved = new Intent(AppHomeActivity.this, SavedStatusActivity.class);
                startActivity(saved);

                break;

            case R.id.how_to1:
                Intent howto = new Intent(this, MainActivity.class);
                startActivity(howto);
                break;

            case R.id.cloneappmessanger:
                Log.d("MainActivity", "openWebLink: started");
                // Reuses the shared Custom Tabs intent, sets its data to the fixed page, and
                // launches it with the builder's start animation bundle.
                android.support.customtabs.CustomTabsIntent tabIntent = this.customTabsIntent;
                Uri ct = Uri.parse("https://web.whatsapp.com/%F0%9F%8C%90/en");
                tabIntent.intent.setData(ct);
                android.support.v4.content.ContextCompat.startActivity(this, tabIntent.intent, tabIntent.startAnimationBundle);
                Log.d("MainActivity", "openWebLink: ended");
                break;

            case R.id.howitwork:
                Intent intent = new Intent(this, HowtouseActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout exists;
     * each of the five tiles routes to onClick.
     */
    public void initViews() {
        recentLayout = findViewById(R.id.recent1);
        savedLayout = findViewById(R.id.saved1);
        howToLayout = findViewById(R.id.how_to1);
        cloneLayout = findViewById(R.id.cloneappmessanger);
        howItWorkLayout = findViewById(R.id.howitwork);

        recentLayout.setOnClickListener(this);
        savedLayout.setOnClickListener(this);
        howToLayout.setOnClickListener(this);
        cloneLayout.setOnClickListener(this);
        howItWorkLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if(exitPending) {
            super.onBackPressed();
        } else {
            // The first press arms exit and posts ExitResetTask for 2000 ms; only a press within
            // that window reaches super.onBackPressed.
            exitPending = true;
            Toast.makeText(this, "Click again to go Back", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ExitResetTask(), 2000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // AD DESTROY WHEN APP DESTROY
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Releases both ad objects created in onCreate; each is checked for null on its own.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static task so that it can clear the enclosing activity's exitPending flag.
     */
    class ExitResetTask implements Runnable {
        public ExitResetTask() {}

        @Override
        public void run() {
            exitPending = false;
        }
    }
}
