/*
 * Copies one saved status file into the save directory on a background thread. On the main thread
 * it then posts a runnable one second later and shows a toast reporting the outcome.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.model.ModelSaved;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;

public class SaveStatusSaveTask extends AsyncTask<Void, Void, Boolean> {
    public final SaveStatusInfo info;
    public final ModelSaved item;

    public SaveStatusSaveTask(SaveStatusInfo mActivity, ModelSaved modelSavedStatus) {
        this.info = mActivity;
        this.item = modelSavedStatus;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // The boolean from copyToSaveDir is the whole result of the task.
        return StatusFiles.copyToSaveDir(this.item.filePath);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here because onPostExecute runs there. The delay is 1000 ms.
        new Handler().postDelayed(new SavedStatusDelayRunnable(this), 1000);
        Context applicationContext;
        String str;
        // Both branches use the application context; only the message differs.
        if (result) {
            applicationContext = this.info.getApplicationContext();
            str = "Status saved";
        } else {
            applicationContext = this.info.getApplicationContext();
            str = "Failed to save";
        }
        StatusFiles.showToast(applicationContext, str);
    }
}
