/*
 * Handles a choice from a list dialog of phone entries by passing the cleaned-up entry to the main
 * activity.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.telsara.cloneappmessengerclassic.activity.MainActivity;

public class ItemDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Entries in the order the dialog lists them, indexed by which.
     */
    public final String[] items;

    public ItemDialogClickListener(MainActivity mainActivity, String[] strArr) {
        this.activity = mainActivity;
        this.items = strArr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Keeps only digits and plus signs, so "+1 (555) 010-2000" becomes "+15550102000".
        this.activity.fillFields(this.items[which].replaceAll("[^+0-9]", ""), null);
    }
}
