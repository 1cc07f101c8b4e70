/*
 * Empties the status save directory on a background thread. Back on the main thread, it shows a
 * success or failure toast and tells the pager's current page, through its Callback, that the work
 * is done.
 */
package app.ui.handlers;

import android.os.AsyncTask;

import app.storage.Callback;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

public class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
    public final StatusHomeActivity activity;

    public ClearCacheTask(StatusHomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean result;
        try {
            org.apache.commons.io.FileUtils.cleanDirectory(StatusFiles.getSaveDir());
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        this.activity.showToast(result ? "Successfully cleared" : "Failed to cleared");
        // The item the adapter returns for the current index must implement Callback, or the cast
        // throws.
        if (StatusHomeActivity.getViewPager(this.activity).getCurrentItem() >= 0) {
            ((Callback) this.activity.pagerAdapter.instantiateItem(StatusHomeActivity.getViewPager(this.activity), StatusHomeActivity.getViewPager(this.activity).getCurrentItem())).onDone();
        }
    }
}
