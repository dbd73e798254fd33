package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cached app lists and the times they were fetched.
 */
public class PrefHelper {
    public final SharedPreferences prefs;

    public PrefHelper(Context context) {
        prefs = context.getSharedPreferences("app_list", Context.MODE_PRIVATE);
    }

    public static PrefHelper getInstance(Context context) {
        return new PrefHelper(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
