/*
 * Gives the tests one path through the app: grant storage, start the launcher activity, let the
 * splash delay pass, and follow each started intent into the next activity. start checks that an
 * intent targets the expected class before building that activity through Robolectric's full
 * setup, so a wrong screen fails at once. All helpers share Robolectric's single application and
 * main looper, and idle advances that looper's clock to run delayed work.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;
import com.telsara.cloneappmessengerclassic.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Test helper: walks the app the way a user does, from the launcher on. */
public final class Screens {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The launcher intent's activity, created and resumed. */
    public static SplashActivity launch() {
        // Resolves the launcher intent from the manifest, so launch fails if SplashActivity is not
        // the launcher.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(SplashActivity.class, launcher);
    }

    /** Launcher, then the splash delay, with the storage permission granted. */
    public static AppHomeActivity home() {
        grantStorage();
        SplashActivity splash = launch();
        idle(SplashActivity.splashDelay);
        // The splash's started intent must lead to home, which start asserts.
        return start(AppHomeActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Taps a view and opens the activity it started, which must be cls. */
    public static <T extends Activity> T tap(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Fails if the intent names a different activity; an intent with no component throws here
        // instead.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The item view at position once a frame has laid the list out. */
    public static View item(RecyclerView list, int position) {
        // Lets the looper run a frame's worth of layout; without it the holder lookup can return
        // null.
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A file under external storage, changed ageMinutes ago. */
    public static File file(String dir, String name, long ageMinutes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        // Creates any absent parent folders; with an empty dir the file lands directly in the
        // storage root.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file's name is also its content, so the file is never empty.
            out.write(name.getBytes());
        }
        // Example: ageMinutes 10 sets the modification time 600000 ms before now.
        file.setLastModified(System.currentTimeMillis() - ageMinutes * 60_000);
        return file;
    }
}
