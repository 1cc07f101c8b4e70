/*
 * Checks the two-tab status screen opened from the home row recent1. Tab 0 lists files from the
 * statuses folder and tab 1 lists the save folder; the tests fill both folders with files of
 * chosen ages and read each page's statuses list. They also cover tab selection, opening the
 * viewer, clearing downloads, and the permission flow when storage is refused. setUp clears
 * Prefs.prefs and makes AsyncTask work run inline before each test.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.fragments.MoreFragment;
import app.fragments.StatusFragment;
import app.model.ModelSaved;
import app.storage.Prefs;
import app.storage.StatusFiles;

import com.facebook.ads.AdView;
import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;
import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;
import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusHomeTest {
    /**
     * The folder the Status tab reads, relative to the external storage root.
     */
    static final String STATUSES = "WhatsApp/Media/.Statuses";
    static final String SAVED = "Pictures/Status Downloader";

    @Before
    public void setUp() {
        Prefs.prefs = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static StatusHomeActivity statusHome() {
        StatusHomeActivity statusHome = Screens.tap(Screens.home(), R.id.recent1, StatusHomeActivity.class);
        // Runs the work the screen posted on creation, so both pages are loaded.
        Screens.idle(0);
        return statusHome;
    }

    static StatusFragment page(StatusHomeActivity statusHome, int index) {
        // instantiateItem returns the pager's existing fragment for that index, so its list
        // reflects what the screen loaded.
        return (StatusFragment) statusHome.pagerAdapter.instantiateItem(statusHome.viewPager, index);
    }

    static List<String> names(StatusFragment page) {
        List<String> names = new ArrayList<>();
        for (ModelSaved item : page.statuses) {
            names.add(item.fileName);
        }
        return names;
    }

    static TextView tabText(StatusHomeActivity statusHome, int index) {
        return (TextView) statusHome.tabLayout.getTabAt(index).getCustomView();
    }

    @Test
    public void statusTabListsUnsavedStatusesOfTheLastDayNewestFirstAndMoreTheSaveFolder() throws Exception {
        Screens.file(STATUSES, "a.jpg", 10);
        Screens.file(STATUSES, "b.mp4", 5);
        // One minute more than a day old, so the Status tab drops it.
        Screens.file(STATUSES, "old.jpg", 24 * 60 + 1);
        Screens.file(STATUSES, "notes.txt", 1);
        // kept.jpg is also in the save folder, so it shows under More but not under Status.
        Screens.file(STATUSES, "kept.jpg", 1);
        Screens.file(SAVED, "kept.jpg", 1);
        StatusHomeActivity statusHome = statusHome();
        assertEquals("Status", statusHome.tabLayout.getTabAt(0).getText());
        assertEquals("More", statusHome.tabLayout.getTabAt(1).getText());
        assertTrue(((FrameLayout) statusHome.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // b.mp4 at 5 minutes is newer than a.jpg at 10 minutes, so it comes first.
        assertEquals(List.of("b.mp4", "a.jpg"), names(page(statusHome, 0)));
        assertTrue(page(statusHome, 1) instanceof MoreFragment);
        assertEquals(List.of("kept.jpg"), names(page(statusHome, 1)));
        assertEquals("Clear", statusHome.toolbar.getMenu().findItem(R.id.menu_clear_downloads).getTitle());
    }

    @Test
    public void withoutASaveFolderStatusListsEveryRecentStatusAndMoreIsEmpty() throws Exception {
        Screens.file("", "Pictures", 0);
        Screens.file(STATUSES, "a.jpg", 10);
        StatusHomeActivity statusHome = statusHome();
        assertEquals(List.of("a.jpg"), names(page(statusHome, 0)));
        assertTrue(page(statusHome, 1).statuses.isEmpty());
    }

    @Test
    public void selectingATabShowsItsPageRestylesTheTabsAndReloads() throws Exception {
        StatusHomeActivity statusHome = statusHome();
        Screens.file(SAVED, "new.jpg", 1);
        // Selecting a tab moves the pager, makes the chosen tab bold and white, greys the other
        // with tab_unselected, and reloads the page, which is why new.jpg appears.
        statusHome.tabLayout.getTabAt(1).select();
        assertEquals(1, statusHome.viewPager.getCurrentItem());
        assertEquals(Typeface.BOLD, tabText(statusHome, 1).getTypeface().getStyle());
        assertEquals(statusHome.getResources().getColor(R.color.white), tabText(statusHome, 1).getCurrentTextColor());
        assertEquals(statusHome.getResources().getColor(R.color.tab_unselected), tabText(statusHome, 0).getCurrentTextColor());
        assertEquals(List.of("new.jpg"), names(page(statusHome, 1)));
        // Tab 0 reloads on reselection too, so it picks up fresh.mp4.
        Screens.file(STATUSES, "fresh.mp4", 1);
        statusHome.tabLayout.getTabAt(0).select();
        assertEquals(List.of("fresh.mp4"), names(page(statusHome, 0)));
    }

    @Test
    public void tapOnAStatusOpensTheViewerThere() throws Exception {
        Screens.file(STATUSES, "a.jpg", 10);
        Screens.file(STATUSES, "b.jpg", 5);
        StatusHomeActivity statusHome = statusHome();
        RecyclerView list = (RecyclerView) page(statusHome, 0).getView();
        // Row 1 is a.jpg, the older file; the viewer gets that position, type 5 and the full list
        // of two.
        Screens.item(list, 1).performClick();
        Intent viewer = shadowOf(statusHome).getNextStartedActivity();
        assertEquals(SaveStatusInfo.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(5, viewer.getIntExtra("status", -1));
        assertEquals(2, ((ArrayList<?>) viewer.getSerializableExtra("model_saved")).size());
    }

    @Test
    public void clearDownloadsAsksFirstAndYesEmptiesTheSaveFolder() throws Exception {
        Screens.file(STATUSES, "kept.jpg", 1);
        Screens.file(SAVED, "kept.jpg", 1);
        StatusHomeActivity statusHome = statusHome();
        // kept.jpg is already saved, so it is hidden from the Status tab.
        assertTrue(page(statusHome, 0).statuses.isEmpty());
        shadowOf(statusHome).clickMenuItem(R.id.menu_clear_downloads);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without touching the save folder.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(1, page(statusHome, 1).statuses.size());

        shadowOf(statusHome).clickMenuItem(R.id.menu_clear_downloads);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals("Successfully cleared", ShadowToast.getTextOfLatestToast());
        // After Yes the save folder is empty, so kept.jpg is no longer saved and returns to the
        // Status tab.
        assertEquals(0, StatusFiles.getSaveDir().list().length);
        assertEquals(List.of("kept.jpg"), names(page(statusHome, 0)));
    }

    @Test
    public void withoutPermissionAsksTheSystemThenOffersSettingsThenExplains() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        AppHomeActivity home = Screens.home();
        // Home was reached with the permission granted; revoking it now makes each visit below
        // start without it.
        shadowOf(Screens.app()).denyPermissions(storage);

        StatusHomeActivity first = Screens.tap(home, R.id.recent1, StatusHomeActivity.class);
        // The first visit asks the system with request code 100 and sets no pager adapter, though
        // the banner still shows.
        assertEquals(100, shadowOf(first).getLastRequestedPermission().requestCode);
        assertNull(first.viewPager.getAdapter());
        assertTrue(((FrameLayout) first.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        StatusHomeActivity refused = Screens.tap(home, R.id.recent1, StatusHomeActivity.class);
        // The second visit, still refused and with no rationale flagged, shows a dialog instead of
        // asking again; its positive button opens this app's settings page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        Intent settings = shadowOf(refused).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        assertNull(refused.viewPager.getAdapter());

        // With a rationale flagged, the screen explains first and asks the system with code 100
        // only after the positive button.
        shadowOf(Screens.app().getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        StatusHomeActivity rationale = Screens.tap(home, R.id.recent1, StatusHomeActivity.class);
        assertNull(shadowOf(rationale).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals(100, shadowOf(rationale).getLastRequestedPermission().requestCode);
        assertNull(rationale.viewPager.getAdapter());
    }
}
