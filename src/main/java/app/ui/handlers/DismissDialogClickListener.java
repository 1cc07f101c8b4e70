/*
 * Dialog button handler that cancels the dialog when pressed; it keeps no reference to the
 * activity it is built with.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(StatusHomeActivity homeActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
