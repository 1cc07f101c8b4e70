/*
 * Handles the dialog button that sends the user to this app's details screen in system settings.
 * It closes the dialog first, then starts an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data
 * names the activity's own package.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telsara.cloneappmessengerclassic.activity.StatusHomeActivity;

/**
 * Android no longer asks once the permission was refused for good, so Grant opens this app's
 * settings page, where the user can allow it.
 */
public class GrantPermissionClickListener implements DialogInterface.OnClickListener {
    public final StatusHomeActivity activity;

    public GrantPermissionClickListener(StatusHomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Uri.fromParts with a null fragment gives the URI "package:" followed by this app's
        // package name.
        this.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.activity.getPackageName(), null)));
    }
}
