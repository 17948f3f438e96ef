// Stand-in for the software step counter of the pedometer library's native part (the "type 1" counter, used where
// the device has no step sensor), which can't be had: it reports itself unavailable, and the counter service uses
// its own accelerometer detector instead.
package com.zaldadex.pedometer;

public class SettingActivity {
    public static boolean available = false;

    public void init(int heightCm, int weightKg, int callStyle) {
    }

    public void start() {
    }

    public void stop() {
    }

    /** Steps counted so far. */
    public long getSteps() {
        return 0L;
    }

    /** Steps estimated after [seconds], given [counted] steps so far. */
    public long estimateSteps(int seconds, int counted) {
        return counted;
    }
}
