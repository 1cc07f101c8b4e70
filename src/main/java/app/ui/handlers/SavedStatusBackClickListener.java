/*
 * Click handler for the saved-status screen's back button. It sends the click to the activity's
 * own back handling, as a back press would.
 */
package app.ui.handlers;

import android.view.View;

import com.telsara.cloneappmessengerclassic.activity.SavedStatusActivity;

public class SavedStatusBackClickListener implements View.OnClickListener {
    public final SavedStatusActivity activity;

    public SavedStatusBackClickListener(SavedStatusActivity savedStatusActivity) {
        this.activity = savedStatusActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
