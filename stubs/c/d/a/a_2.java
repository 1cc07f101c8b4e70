// Stand-in for the rating-prompt library (not served): its default string ids, whose strings
// live in the app's res.
package c.d.a;

import com.telsara.cloneappmessengerclassic.R;

public final class a_2 {
    public static final int rta_dialog_title = R.string.rta_dialog_title;
    public static final int rta_dialog_message = R.string.rta_dialog_message;
    public static final int rta_dialog_ok = R.string.rta_dialog_ok;
    public static final int rta_dialog_no = R.string.rta_dialog_no;
    public static final int rta_dialog_cancel = R.string.rta_dialog_cancel;
}
