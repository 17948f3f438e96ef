/*
 * Returns the app's named SharedPreferences through a PreferencesWrapper cached behind a weak
 * reference. On API 24 and above the file lives in device-protected storage, so it can be read
 * before the user unlocks the device; existing data is moved there from the normal storage context
 * first.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.strings.StringDecoder;
import app.util3.PreferencesWrapper;

public class PrefsProvider {

    public static final String prefsName;

    /**
     * Weakly held, so after the wrapper is collected the next call builds a new one and repeats
     * the move step.
     */
    public static WeakReference<PreferencesWrapper> cachedPrefs;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        prefsName = StringDecoder.decode("", "");
        cachedPrefs = null;
    }

    /**
     * Synchronized so concurrent callers do not build two wrappers or run the move twice at once.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        PreferencesWrapper preferencesWrapper = cachedPrefs != null ? cachedPrefs.get() : null;

        if (preferencesWrapper == null) {
            // A context that is already device-protected skips the move and is used directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
                final Context appContext = context.createDeviceProtectedStorageContext();

                // A failed move only logs a warning; the device-protected file is used regardless.
                if (!appContext.moveSharedPreferencesFrom(context, prefsName)) {
                    Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }

                context = appContext;
            }

            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            preferencesWrapper = new PreferencesWrapper(preferences);
            cachedPrefs = new WeakReference<>(preferencesWrapper);
        }

        return preferencesWrapper;
    }

}
