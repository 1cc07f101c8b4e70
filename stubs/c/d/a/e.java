// Stand-in for the rating-prompt library (not served): a cancelled prompt counts as "Later".
package c.d.a;

import android.content.Context;
import android.content.DialogInterface;

public class e implements DialogInterface.OnCancelListener {
    private final Context context;

    public e(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        g.askLater(context);
    }
}
