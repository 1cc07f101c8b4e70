// Stand-in for the rating-prompt library (not served): "Later" asks again once the days pass.
package c.d.a;

import android.content.Context;
import android.content.DialogInterface;

public class c_2 implements DialogInterface.OnClickListener {
    private final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        g.askLater(context);
    }
}
