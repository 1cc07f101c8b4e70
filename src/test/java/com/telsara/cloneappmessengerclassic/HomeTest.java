/*
 * Checks the launch path and the home screen from the user's side. The tests cover the splash
 * delay and its storage-permission gate, where each home row leads, the two-press back exit, the
 * ad banner and interstitial, and the rating prompt. The prompt tests count starts of
 * AppHomeActivity and move the install and ask-later dates in the rta_pref preferences into the
 * past to test day rules without waiting.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.handlers.AppHomeAdErrorListener;
import c.d.a.g;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;
import com.telsara.cloneappmessengerclassic.activity.HowtouseActivity;
import com.telsara.cloneappmessengerclassic.activity.MainActivity;
import com.telsara.cloneappmessengerclassic.activity.SavedStatusActivity;
import com.telsara.cloneappmessengerclassic.activity.SplashActivity;
import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The permission the splash requests and that the tests grant or deny.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void forgetPrompt() {
        g.f = null;
    }

    @Test
    public void launcherShowsSplashThenHomeAfterTheDelay() {
        Screens.grantStorage();
        SplashActivity splash = Screens.launch();
        // 100 ms before the delay nothing has started; the remaining 100 ms makes the splash start
        // home and finish.
        Screens.idle(SplashActivity.splashDelay - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.idle(100);
        Screens.start(AppHomeActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksForStorageAndGoesOnOnlyWhenGranted() {
        SplashActivity splash = Screens.launch();
        // Without the permission granted, the splash asks at once with request code 1.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        Screens.grantStorage();
        // The test delivers the permission result itself by calling the callback with a grant.
        splash.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.idle(SplashActivity.splashDelay);
        Screens.start(AppHomeActivity.class, shadowOf(splash).getNextStartedActivity());

        shadowOf(Screens.app()).denyPermissions(STORAGE);
        // A second splash, built directly rather than from the launcher, after the permission is
        // revoked.
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        refused.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial closes the splash immediately.
        assertTrue(refused.isFinishing());
        Screens.idle(SplashActivity.splashDelay);
        // Drains every started intent; none may name a component, so after the delay the refused
        // splash has opened no explicit screen.
        for (Intent next; (next = shadowOf(refused).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        AppHomeActivity home = Screens.home();
        Screens.tap(home, R.id.recent1, StatusHomeActivity.class);
        Screens.tap(home, R.id.saved1, SavedStatusActivity.class);
        Screens.tap(home, R.id.how_to1, MainActivity.class);
        HowtouseActivity howto = Screens.tap(home, R.id.howitwork, HowtouseActivity.class);
        // The how-to layout is expected as content root, then ScrollView, then TextView.
        TextView text = (TextView) ((ScrollView) ((ViewGroup) howto.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(howto.getString(R.string.howto_text), text.getText().toString());

        // The web row must start a custom-tab style view intent pinned to a browser package,
        // tinted colorPrimaryDark.
        home.findViewById(R.id.cloneappmessanger).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("com.android.chrome", web.getPackage());
        assertTrue(web.getDataString().startsWith("https://web.whatsapp.com/"));
        assertEquals(home.getResources().getColor(R.color.colorPrimaryDark),
                web.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        // TITLE_VISIBILITY 1 asks the tab to show the page title.
        assertEquals(1, web.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        AppHomeActivity home = Screens.home();
        // The first press only warns.
        home.onBackPressed();
        assertEquals("Click again to go Back", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After 2000 ms the warning has lapsed, so this press counts as a new first press and
        // again does not leave.
        Screens.idle(2000);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Screens.idle(1500);
        // 1500 ms after the previous press is inside the window, so this press finishes the
        // activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeCarriesBannerAndShowsInterstitialAndAdErrors() {
        AppHomeActivity home = Screens.home();
        LinearLayout container = home.findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The interstitial is proven shown only by the log line under tag MainActivity.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
        // Feeds an ad error straight to the listener, whose message appears as a toast prefixed
        // with "Error: ".
        new AppHomeAdErrorListener(home).onError(home.bannerAd, new AdError("No fill"));
        assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts home directly, without the launcher or splash, which counts as one more start for the
     * prompt.
     */
    static AppHomeActivity startHome() {
        return Robolectric.buildActivity(AppHomeActivity.class).setup().get();
    }

    static AlertDialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is an AlertDialog and still showing counts as the prompt; anything
        // else gives null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** Starts home from the launcher, then four more times; the fifth start asks. */
    static AppHomeActivity fifthStart() {
        Screens.home();
        // i runs 2, 3, 4: the starts after the launcher one, none of which may show the prompt.
        for (int i = 2; i < 5; i++) {
            startHome();
            assertNull(prompt());
        }
        return startHome();
    }

    /**
     * Sets install_date and ask_later_date to whole days before now; (10, 2) means installed ten
     * days ago and Later pressed two days ago.
     */
    static void datesDaysAgo(int install, int later) {
        long now = System.currentTimeMillis();
        Screens.app().getSharedPreferences("rta_pref", Context.MODE_PRIVATE).edit()
                .putLong("install_date", now - TimeUnit.DAYS.toMillis(install))
                .putLong("ask_later_date", now - TimeUnit.DAYS.toMillis(later)).commit();
    }

    @Test
    public void promptOnFifthStartYesOpensTheStoreAndNeverAsksAgain() {
        AppHomeActivity home = fifthStart();
        AlertDialog dialog = prompt();
        assertEquals("Rate now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("No, thanks", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        // Rate now opens the app's store page, found by package name.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        // Even with both dates a month old and six more starts, the prompt never returns after
        // Rate now.
        datesDaysAgo(30, 30);
        for (int i = 0; i < 6; i++) {
            startHome();
            assertNull(prompt());
        }
    }

    @Test
    public void noStopsAskingEvenWhenLaunchesAndDaysPass() {
        fifthStart();
        // No, thanks works the same way: the prompt does not return however many starts and days
        // pass.
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        datesDaysAgo(30, 30);
        for (int i = 0; i < 6; i++) {
            startHome();
            assertNull(prompt());
        }
    }

    @Test
    public void laterAndCancelAskAgainOnlyOnceTheDaysPassSinceInstallAndLater() {
        fifthStart();
        // Later hides the prompt until enough days have passed since both the install and the
        // Later press.
        prompt().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Screens.idle(0);
        startHome();
        assertNull(prompt());
        // Traced: 10 days since install but 2 since Later stays silent, 2 and 10 stays silent, and
        // 3 and 3 asks, so both gaps must reach three days.
        datesDaysAgo(10, 2);
        startHome();
        assertNull(prompt());
        datesDaysAgo(2, 10);
        startHome();
        assertNull(prompt());
        datesDaysAgo(3, 3);
        startHome();
        // Cancelling does not stop the prompt for good: it stays silent at (10, 0) and shows again
        // at (10, 3).
        prompt().cancel();
        datesDaysAgo(10, 0);
        startHome();
        assertNull(prompt());
        datesDaysAgo(10, 3);
        startHome();
        assertTrue(prompt().isShowing());
    }
}
