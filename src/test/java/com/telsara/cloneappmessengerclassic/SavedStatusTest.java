/*
 * Checks the saved-statuses screen opened from the home row saved1, using real files written under
 * external storage. The tests cover which files are listed and in what order, delete mode and its
 * trash icon, pull to refresh, an absent save folder, opening the messenger, and the back button.
 * setUp makes AsyncTask background work run inline, so loading completes without a separate
 * executor; posted main-thread work still needs Screens.idle.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.model.ModelSaved;

import com.telsara.cloneappmessengerclassic.activity.SavedStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedStatusTest {
    /**
     * The save folder, relative to the external storage root.
     */
    static final String SAVED = "Pictures/Status Downloader";

    @Before
    public void setUp() {
        // Runnable::run as the executor runs each task's background step on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SavedStatusActivity saved() {
        return Screens.tap(Screens.home(), R.id.saved1, SavedStatusActivity.class);
    }

    static List<String> names(SavedStatusActivity saved) {
        List<String> names = new ArrayList<>();
        for (ModelSaved item : saved.statuses) {
            names.add(item.fileName);
        }
        return names;
    }

    static int trashIcon(SavedStatusActivity saved) {
        // Reads back which drawable resource the trash button's image was created from.
        return shadowOf(saved.deleteButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsSavedImagesAndVideosNewestFirst() throws Exception {
        // Ages of 30, 20 and 10 minutes: c.jpg is newest, so it comes first; notes.txt is neither
        // image nor video and is left out.
        Screens.file(SAVED, "a.jpg", 30);
        Screens.file(SAVED, "b.mp4", 20);
        Screens.file(SAVED, "c.jpg", 10);
        Screens.file(SAVED, "notes.txt", 5);
        SavedStatusActivity saved = saved();
        assertEquals(List.of("c.jpg", "b.mp4", "a.jpg"), names(saved));
        assertEquals(3, saved.adapter.getItemCount());
    }

    @Test
    public void trashTogglesDeleteModeAndItsIconAndDeleteRemovesTheFile() throws Exception {
        File first = Screens.file(SAVED, "a.jpg", 20);
        Screens.file(SAVED, "b.jpg", 10);
        SavedStatusActivity saved = saved();
        // The screen opens with delete mode on and the grey icon.
        assertTrue(saved.adapter.deleteMode);
        assertEquals(R.drawable.ic_trash_can_outline_grey600_36dp, trashIcon(saved));
        saved.deleteButton.performClick();
        assertFalse(saved.adapter.deleteMode);
        assertEquals(R.drawable.ic_trash_can_outline_white_36dp, trashIcon(saved));
        // With delete mode off, row 1's delete control is gone.
        assertEquals(View.GONE, Screens.item(saved.recyclerView, 1).findViewById(R.id.txtDelete).getVisibility());

        saved.deleteButton.performClick();
        assertEquals(R.drawable.ic_trash_can_outline_grey600_36dp, trashIcon(saved));
        View delete = Screens.item(saved.recyclerView, 1).findViewById(R.id.txtDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Newest first puts b.jpg at 0, so row 1 is a.jpg; its delete control removes both the
        // file and the entry.
        delete.performClick();
        assertFalse(first.exists());
        assertEquals(List.of("b.jpg"), names(saved));
        assertEquals(1, saved.adapter.getItemCount());
    }

    @Test
    public void pullToRefreshShowsFilesAddedMeanwhileAndStopsTheSpinner() throws Exception {
        Screens.file(SAVED, "a.jpg", 20);
        SavedStatusActivity saved = saved();
        Screens.file(SAVED, "b.jpg", 10);
        // SwipeRefreshLayout keeps its listener in a non-public field, so reflection fetches it to
        // trigger a refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(saved.refreshLayout)).onRefresh();
        // The refresh clears the list at once; the reloaded files arrive only when the main looper
        // runs.
        assertTrue(saved.statuses.isEmpty());
        Screens.idle(0);
        // b.jpg, written after the screen opened, now shows first because it is newer.
        assertEquals(List.of("b.jpg", "a.jpg"), names(saved));
        assertEquals(2, saved.adapter.getItemCount());
        // The spinner stops once the reload is done.
        assertFalse(saved.refreshLayout.isRefreshing());
    }

    @Test
    public void withoutASaveFolderTheListIsEmpty() throws Exception {
        // A plain file named Pictures keeps the save folder path from ever being a directory.
        Screens.file("", "Pictures", 0);
        SavedStatusActivity saved = saved();
        assertTrue(saved.statuses.isEmpty());
        assertEquals(0, saved.adapter.getItemCount());
    }

    @Test
    public void openWhatsAppToastsWhenMissingAndLaunchesItWhenInstalled() {
        SavedStatusActivity saved = saved();
        saved.findViewById(R.id.txtBtnOpenWhatsApp).performClick();
        // With no launchable package registered, the button only shows a toast.
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());

        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registering an activity with a MAIN/LAUNCHER filter lets the package manager find a
        // launch intent, which the button then starts.
        shadowOf(saved.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(saved.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        saved.findViewById(R.id.txtBtnOpenWhatsApp).performClick();
        assertEquals(whatsApp, shadowOf(saved).getNextStartedActivity().getComponent());
    }

    @Test
    public void backClosesTheScreen() {
        SavedStatusActivity saved = saved();
        saved.backButton.performClick();
        assertTrue(saved.isFinishing());
    }
}
