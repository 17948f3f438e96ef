/*
 * One shared instance asks ActivityManager for a fresh MemoryInfo on each call and returns its
 * lowMemory flag; when the service is unavailable it answers false.
 */
package app.network;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the device is short of memory, as the system tells it. */
public class MemoryMonitor {
    private static final MemoryMonitor INSTANCE = new MemoryMonitor();

    public static MemoryMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isLowMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.lowMemory;
    }
}
