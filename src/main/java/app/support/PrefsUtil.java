/*
 * Returns a SharedPreferences file by a fixed name, opened with mode 0, which is MODE_PRIVATE and
 * matches DEFAULT_MODE.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.StringDecoder;

public class PrefsUtil {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        StringDecoder.decode("", "");
    }

    public static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode("", ""), 0);
    }
}
