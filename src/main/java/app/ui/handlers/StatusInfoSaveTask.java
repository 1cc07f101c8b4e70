/*
 * Copies one status file into the save directory on a background thread. On the main thread it
 * then posts a runnable one second later and shows a toast reporting success or failure.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.model.ModelStatus;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.activity.StatusInfo;

public class StatusInfoSaveTask extends AsyncTask<Void, Void, Boolean> {
    public final StatusInfo statusInfo;

    public final ModelStatus status;

    public StatusInfoSaveTask(StatusInfo activity, ModelStatus model) {
        this.statusInfo = activity;
        this.status = model;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // The boolean from copyToSaveDir is the task's entire result.
        return StatusFiles.copyToSaveDir(this.status.filePath);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The no-argument Handler uses the calling thread's looper, which is the main thread
        // because onPostExecute runs there. The delay is 1000 ms.
        new Handler().postDelayed(new ResultDelayRunnable(this), 1000);
        Context applicationContext;
        String str;
        // Both branches use the application context; only the message text changes.
        if (result) {
            applicationContext = this.statusInfo.getApplicationContext();
            str = "Status saved";
        } else {
            applicationContext = this.statusInfo.getApplicationContext();
            str = "Failed to save";
        }
        StatusFiles.showToast(applicationContext, str);
    }
}
