/*
 * Static helpers over one private SharedPreferences file, opened on each call with no caching of
 * values.
 */
package downloadsupport;

import android.content.Context;

/** The preferences the workout downloads keep their versions and update config in. */
public class PrefsStore {
    private static final String NAME = "workout_download";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously, blocking the caller until the value is stored.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
