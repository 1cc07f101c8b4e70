/*
 * Click handler for the saved-status screen's action button; each click switches the activity's
 * delete mode through its static toggle.
 */
package app.ui.handlers;

import android.view.View;

import com.telsara.cloneappmessengerclassic.activity.SavedStatusActivity;

public class SavedStatusActionClickListener implements View.OnClickListener {
    public final SavedStatusActivity activity;

    public SavedStatusActionClickListener(SavedStatusActivity savedStatusActivity) {
        this.activity = savedStatusActivity;
    }

    @Override
    public void onClick(View v) {
        SavedStatusActivity.toggleDeleteMode(this.activity);
    }
}
