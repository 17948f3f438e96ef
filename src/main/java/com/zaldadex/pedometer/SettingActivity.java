package com.zaldadex.pedometer;

/**
 * The software step counter of the pedometer library's native part ("type 1" counter), used where the device has
 * no step sensor. That native part is not in this build: [available] is false and the counter service uses its
 * own accelerometer detector instead.
 */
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
