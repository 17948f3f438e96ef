/*
 * Supports a service keeper: it logs under one tag, checks by class name whether a service runs,
 * and restarts a service in this app's own package.
 */
package app.common.base.util.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.List;

/** The service keeper's helpers: its log, its error reports, and whether the watched service runs, and its restart. */
public final class KeeperUtils {
    private static final String TAG = "ServiceKeeper";

    private KeeperUtils() {
    }

    /**
     * The context is not used; messages go to Logcat at debug level.
     */
    public static void log(Context context, String message) {
        Log.d(TAG, message);
    }

    public static void reportError(Context context, Throwable error, int code) {
        Log.e(TAG, "error " + code, error);
    }

    /** True while the service [name] (a class name) runs. */
    public static boolean isProcessAlive(Context context, String name) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8 this returns only the caller's own services, so only services of this app
        // can be found.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            // The match is exact on the fully qualified class name.
            if (service.service.getClassName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the service [name] again, in the foreground from API 26; it takes its settings from what it kept. */
    public static void restartProcess(Context context, String name) {
        Intent intent = new Intent().setClassName(context.getPackageName(), name);
        if (Build.VERSION.SDK_INT >= 26) {
            // A service started this way must call startForeground soon after, or the system stops
            // it.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        log(context, "restart " + name);
    }
}
