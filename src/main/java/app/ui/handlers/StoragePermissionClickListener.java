/*
 * Dialog button handler that closes its dialog and then asks the system for permission to write to
 * external storage.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

/**
 * The homeActivity argument is ignored; only activity is kept and used.
 */
public class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public StoragePermissionClickListener(StatusHomeActivity homeActivity, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Request code 100 identifies this request when the activity's permission-result callback
        // fires, so that handler must check the same number.
        android.support.v4.app.ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
    }
}
