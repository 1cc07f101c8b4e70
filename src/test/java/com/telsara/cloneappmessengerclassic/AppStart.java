/*
 * Starts the app from its launcher intent under Robolectric and prints what a user would first
 * see. main hands this class to JUnitCore, prints the trace of each failure and turns the outcome
 * into the process exit code. The test reaches the home screen through Screens.home and prints the
 * label of each home row.
 */
package com.telsara.cloneappmessengerclassic;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telsara.cloneappmessengerclassic.activity.AppHomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -B -q test-compile exec:java): launches the app in Robolectric from the manifest's
 * launcher intent, grants the storage permission as a user would, lets the splash delay pass and
 * prints the screen it reached with the labels of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, so a calling script can tell success
        // from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        AppHomeActivity home = Screens.home();
        System.out.println("Reached " + home.getClass().getSimpleName() + ":");
        for (int id : new int[]{R.id.recent1, R.id.saved1, R.id.how_to1, R.id.cloneappmessanger, R.id.howitwork}) {
            // Each row is taken to be a ViewGroup whose first child is its TextView label; any
            // other layout fails the cast here.
            TextView label = (TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0);
            assertNotNull(label);
            System.out.println("  " + label.getText());
        }
    }
}
