/*
 * Handles the save button in the saved-status viewer by acting on the status at the viewer's
 * current position.
 */
package app.ui.handlers;

import android.view.View;

import app.model.ModelSaved;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;

/**
 * Type 5 downloads the status at the pager's current position; any other type shares it.
 */
public class SaveButtonClickListener implements View.OnClickListener {
    public final ModelSaved item;
    public final SaveStatusInfo info;

    public SaveButtonClickListener(SaveStatusInfo mActivity, ModelSaved modelSavedStatus) {
        this.info = mActivity;
        this.item = modelSavedStatus;
    }

    @Override
    public void onClick(View v) {
        // Looks the item up by the activity's current position, not the item given to the
        // constructor, so the button follows whichever page the user has swiped to.
        ModelSaved bean = (ModelSaved) SaveStatusInfo.getStatuses(this.info).get(SaveStatusInfo.getPosition(this.info));
        if (SaveStatusInfo.getStatusType(this.info) == 5) {
            SaveStatusInfo.downloadStatus(this.info, bean);
        } else {
            StatusFiles.shareFile(this.info, bean.filePath);
        }
    }
}
