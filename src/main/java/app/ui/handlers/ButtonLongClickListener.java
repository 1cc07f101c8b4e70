/*
 * Forwards a long press on a view to the main activity's button handler. It always reports the
 * event as consumed, so no ordinary click follows.
 */
package app.ui.handlers;

import android.view.View;

import com.telsara.cloneappmessengerclassic.activity.MainActivity;

public class ButtonLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public ButtonLongClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        this.activity.button_longClick(v);
        return true;
    }
}
