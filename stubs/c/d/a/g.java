// Stand-in for the rating-prompt library (not served anywhere), under the names that
// AppHomeActivity calls: the prompt's state, kept in SharedPreferences so that each start and each
// choice is remembered by the next start.
package c.d.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class g {
    /** Install date. */
    public static Date a;
    /** Launches counted since install or since the last "Later". */
    public static int b;
    /** Opted out: never ask again. */
    public static boolean c_4;
    /** Ask-later date; the install date until "Later" is chosen. */
    public static Date d;
    /** The config that AppHomeActivity sets. */
    public static a_2 e;
    /** The dialog on show. */
    public static WeakReference<AlertDialog> f;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rta_pref", Context.MODE_PRIVATE);
    }

    /** Loads the state, stores the install date on the first start and counts this launch. */
    public static void c(Context context) {
        SharedPreferences prefs = prefs(context);
        long install = prefs.getLong("install_date", new Date().getTime());
        a = new Date(install);
        d = new Date(prefs.getLong("ask_later_date", install));
        b = prefs.getInt("launch_times", 0) + 1;
        c_4 = prefs.getBoolean("opt_out", false);
        prefs.edit().putLong("install_date", install).putLong("ask_later_date", d.getTime())
                .putInt("launch_times", b).apply();
    }

    static void optOut(Context context) {
        c_4 = true;
        prefs(context).edit().putBoolean("opt_out", true).apply();
    }

    static void askLater(Context context) {
        d = new Date();
        b = 0;
        prefs(context).edit().putLong("ask_later_date", d.getTime()).putInt("launch_times", 0).apply();
    }

    /** The prompt's settings: the store URL, the day and launch thresholds, text overrides. */
    public static class a_2 {
        /** Store page opened by "Yes". */
        public String a;
        /** Days since install and since "Later" before asking. */
        public int b;
        /** Launches before asking. */
        public int c;
        /** Title, message, yes, no and later string ids; 0 keeps the default. */
        public int d, e, f, g, h;
        /** Whether the dialog can be cancelled. */
        public boolean i = true;

        public a_2(int days, int launches) {
            this.b = days;
            this.c = launches;
        }
    }
}
