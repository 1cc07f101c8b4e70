/*
 * Handles the save button in the status viewer by acting on the status at the viewer's current
 * position.
 */
package app.ui.handlers;

import android.view.View;

import app.model.ModelStatus;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.activity.StatusInfo;

/**
 * Type 5 downloads the status at the current position; any other type shares it.
 */
public class StatusInfoSaveClickListener implements View.OnClickListener {
    public final StatusInfo info;
    public final ModelStatus status;

    public StatusInfoSaveClickListener(StatusInfo mActivity, ModelStatus modelStatus) {
        this.info = mActivity;
        this.status = modelStatus;
    }

    @Override
    public void onClick(View v) {
        // Reads the item by the activity's current position, not the status given to the
        // constructor, so the button follows the page swiped to.
        ModelStatus bean = (ModelStatus) StatusInfo.getStatuses(this.info).get(StatusInfo.getPosition(this.info));
        if (StatusInfo.getStatusType(this.info) == 5) {
            StatusInfo.downloadStatus(this.info, bean);
        } else {
            StatusFiles.shareFile(this.info, bean.filePath);
        }
    }
}
