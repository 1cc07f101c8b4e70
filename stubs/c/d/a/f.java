// Stand-in for the rating-prompt library (not served): a dismissed prompt is forgotten.
package c.d.a;

import android.content.DialogInterface;

public class f implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        g.f = null;
    }
}
