/*
 * Reports whether the system exempts this app's package from battery optimizations, returning
 * false when the power service cannot be obtained.
 */
package app.support;

import android.content.Context;
import android.os.PowerManager;

import app.strings.StringDecoder;

public class BatteryOptimizationUtil {
    public static boolean isBatteryOptimizationIgnored(Context context) {
        boolean ignored = false;
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decode("", ""));
        // isIgnoringBatteryOptimizations exists only from API 23 on.
        if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName)) {
            ignored = true;
        }
        return ignored;
    }
}
