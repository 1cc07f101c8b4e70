/*
 * Thin wrapper over one private SharedPreferences file held in a static field, so the file is
 * opened from the first Context given and then shared by every instance.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public static SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Prefs(Context context) {

        if (prefs == null)
            prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {

        editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public boolean getBoolean(String key) {

        return prefs.getBoolean(key, false);
    }
}
