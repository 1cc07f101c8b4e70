/*
 * Robolectric tests for the two status viewers, SaveStatusInfo and StatusInfo. The viewers are
 * reached the way a user reaches them: from the saved list, from the status tab, or from a
 * hand-built intent. The tests cover paging, sharing, downloading, video playback, a bad start
 * position and recreation. Files are laid out with Screens.file under STATUSES or SAVED before
 * each screen opens. Static app state and FileProvider's root cache are reset before every test,
 * because both outlive a test in the same JVM. AsyncTask work runs inline, and posted results
 * appear once the main looper is idled.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import app.fragments.SaveStatusFragment;
import app.model.ModelSaved;
import app.model.ModelStatus;
import app.storage.Prefs;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;
import com.telsara.cloneappmessengerclassic.activity.SavedStatusActivity;
import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;
import com.telsara.cloneappmessengerclassic.activity.StatusInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static final String STATUSES = "WhatsApp/Media/.Statuses";
    static final String SAVED = "Pictures/Status Downloader";

    @Before
    public void setUp() throws Exception {
        // Statics survive between tests, so a share flag left set by an earlier test would make
        // the first tap here look like a repeat, and prefs bound to an earlier app instance would
        // be reused.
        StatusFiles.shareInProgress = false;
        Prefs.prefs = null;
        // Background work of every AsyncTask runs on the calling thread. Results posted back to
        // the main looper still wait, which is why tests call Screens.idle after a download tap
        // before reading the toast.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps its roots across tests, and each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, hence setAccessible and get(null).
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** From the saved list, a tap on the item at position. */
    static SaveStatusInfo fromSaved(int position) {
        // Goes the whole route a user takes: home, then the saved1 button, then the list item. The
        // viewer is then built from the intent the list actually fired, so its extras are the
        // list's own.
        SavedStatusActivity saved = Screens.tap(Screens.home(), R.id.saved1, SavedStatusActivity.class);
        Screens.item(saved.recyclerView, position).performClick();
        SaveStatusInfo viewer = Screens.start(SaveStatusInfo.class, shadowOf(saved).getNextStartedActivity());
        Screens.idle(100);
        return viewer;
    }

    static SaveStatusFragment page(SaveStatusInfo viewer, int position) {
        // The adapter hands back the page for that position. The cast holds only while every page
        // of this pager is a SaveStatusFragment.
        return (SaveStatusFragment) viewer.pager.getAdapter().instantiateItem(viewer.pager, position);
    }

    static int buttonIcon(SaveStatusInfo viewer) {
        // Robolectric records which resource a drawable was created from. The tests use it to tell
        // the share icon, shown when opened from the saved list, from the download icon shown from
        // the status tab.
        return shadowOf(viewer.downloadButton.getDrawable()).getCreatedFromResId();
    }

    static int videoState(SaveStatusInfo viewer, int position) {
        // Reads the start/pause state that ShadowVideoView records for the page's VideoView.
        return shadowOf(page(viewer, position).videoView).getCurrentVideoState();
    }

    @Test
    public void savedItemOpensTheViewerThereWithShareAndSwipeAndUpWork() throws Exception {
        Screens.file(SAVED, "a.jpg", 30);
        Screens.file(SAVED, "b.jpg", 20);
        Screens.file(SAVED, "c.jpg", 10);
        SaveStatusInfo viewer = fromSaved(1);
        // The viewer opens on the tapped position.
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(R.drawable.ic_share_variant_white_48dp, buttonIcon(viewer));
        assertNotNull(((ImageView) page(viewer, 1).getView()).getDrawable());
        viewer.pager.setCurrentItem(2);
        // A swipe must also update the activity's own position field, which the share button
        // reads.
        assertEquals(2, viewer.position);
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareSendsAContentUriOfTheShownFileAndIgnoresASecondTapWithinASecond() throws Exception {
        Screens.file(SAVED, "a.mp4", 20);
        Screens.file(SAVED, "b.jpg", 10);
        SaveStatusInfo viewer = fromSaved(0);
        viewer.pager.setCurrentItem(1);
        viewer.downloadButton.performClick();
        viewer.downloadButton.performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());

        // Moves past the one-second guard, so the next tap shares again.
        Screens.idle(1000);
        viewer.pager.setCurrentItem(0);
        viewer.downloadButton.performClick();
        send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.telsara.cloneappmessengerclassic.fileprovider", uri.getAuthority());
        // Querying through the resolver reaches the app's FileProvider, which reports the real
        // file's name and length.
        try (Cursor file = viewer.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("b.jpg", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The length is 5 bytes even though the file was made with 10, so that argument is not
            // the size.
            assertEquals(5, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void downloadFromTheStatusTabSavesOnceAndReportsAGoneFile() throws Exception {
        Screens.file(STATUSES, "a.jpg", 20);
        File gone = Screens.file(STATUSES, "b.jpg", 10);
        StatusHomeActivity statusHome = StatusHomeTest.statusHome();
        // Item 1 of the first status page is a.jpg, the file the first save below produces.
        Screens.item((RecyclerView) StatusHomeTest.page(statusHome, 0).getView(), 1).performClick();
        SaveStatusInfo viewer = Screens.start(SaveStatusInfo.class, shadowOf(statusHome).getNextStartedActivity());
        assertEquals(R.drawable.ic_arrow_down_circle_outline_white_48dp, buttonIcon(viewer));
        viewer.downloadButton.performClick();
        // Runs the posted result of the save, which shows the toast.
        Screens.idle(0);
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StatusFiles.getSaveDir(), "a.jpg").exists());
        viewer.downloadButton.performClick();
        // This answer comes with no idle, so the repeat check happens at the tap, before any
        // background work.
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());

        // Deleting b.jpg after the list was built leaves its page pointing at a missing file, so
        // saving it must fail.
        gone.delete();
        viewer.pager.setCurrentItem(0);
        viewer.downloadButton.performClick();
        Screens.idle(0);
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysWhenItsPageIsSelectedAndPausesWhenLeft() throws Exception {
        Screens.file(SAVED, "a.mp4", 20);
        Screens.file(SAVED, "b.jpg", 10);
        SaveStatusInfo viewer = fromSaved(1);
        // Opening straight onto a video page starts it. Leaving the page pauses it and coming back
        // starts it again.
        assertEquals(ShadowVideoView.START, videoState(viewer, 1));
        viewer.pager.setCurrentItem(0);
        assertEquals(ShadowVideoView.PAUSE, videoState(viewer, 1));
        viewer.pager.setCurrentItem(1);
        assertEquals(ShadowVideoView.START, videoState(viewer, 1));
    }

    @Test
    public void startOutsideTheListToastsAndCloses() {
        ArrayList<ModelSaved> one = new ArrayList<>();
        one.add(new ModelSaved(1, "/nowhere/a.jpg", "a.jpg"));
        // Position 3 lies outside a one-item list. Status 6 is the type the saved list passes, as
        // the recreation test shows.
        Intent intent = new Intent(Screens.app(), SaveStatusInfo.class)
                .putExtra("model_saved", one).putExtra("position", 3).putExtra("status", 6);
        SaveStatusInfo viewer = Robolectric.buildActivity(SaveStatusInfo.class, intent).setup().get();
        // The viewer rejects the start position during setup, shows the toast and finishes.
        assertEquals("Something went wrong try again", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    static StatusInfo statusInfo(int position, int status, ModelStatus... items) {
        // Builds StatusInfo directly with the same extras as SaveStatusInfo, except that the list
        // travels under "model_status".
        Intent intent = new Intent(Screens.app(), StatusInfo.class).putExtra("position", position)
                .putExtra("model_status", new ArrayList<>(Arrays.asList(items))).putExtra("status", status);
        return Robolectric.buildActivity(StatusInfo.class, intent).setup().get();
    }

    @Test
    public void statusInfoStartOutsideTheListToastsAndCloses() {
        StatusInfo info = statusInfo(3, 6, new ModelStatus(1, "/nowhere/a.jpg", "a.jpg"));
        assertEquals("Something went wrong try again", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void statusInfoSharesThePageShownAfterASwipe() throws Exception {
        File a = Screens.file(SAVED, "a.jpg", 20);
        File b = Screens.file(SAVED, "b.jpg", 10);
        StatusInfo info = statusInfo(0, 6, new ModelStatus(1, a.getPath(), "a.jpg"), new ModelStatus(1, b.getPath(), "b.jpg"));
        // Starts on a.jpg and swipes to b.jpg. The shared URI must follow the page shown, not the
        // start position.
        info.pager.setCurrentItem(1);
        info.downloadButton.performClick();
        Intent send = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("b.jpg", uri.getLastPathSegment());
    }

    @Test
    public void recreationKeepsTheListPageAndType() throws Exception {
        Screens.file(SAVED, "a.jpg", 30);
        Screens.file(SAVED, "b.jpg", 20);
        Screens.file(SAVED, "c.jpg", 10);
        SavedStatusActivity saved = Screens.tap(Screens.home(), R.id.saved1, SavedStatusActivity.class);
        Screens.item(saved.recyclerView, 0).performClick();
        ActivityController<SaveStatusInfo> controller =
                Robolectric.buildActivity(SaveStatusInfo.class, shadowOf(saved).getNextStartedActivity()).setup();
        controller.get().pager.setCurrentItem(2);
        // recreate destroys the activity and builds a new one from its saved state. The list of
        // three, page 2 and type 6 must all come back.
        SaveStatusInfo viewer = controller.recreate().get();
        assertEquals(3, viewer.statuses.size());
        assertEquals(2, viewer.position);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(6, viewer.statusType);
    }
}
