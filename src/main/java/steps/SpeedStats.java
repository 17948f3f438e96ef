/*
 * Process-wide static state with no locking. updateCurrent opens a Window on first use and counts
 * turning points in it. The windows deque is kept oldest first, since trim removes from its front.
 * The service fills in each window's counters, and toString gives the one-line summary written to
 * the data log.
 */
package steps;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Statistics of the software step detector, kept in windows of at most 3 s: how many swings were too small,
 * too quick, irregular, beyond the sensitivity or incomplete, and the steps counted. The counter service
 * summarises the oldest window in its data log when they change.
 */
public final class SpeedStats {
    public static final ArrayDeque<Window> windows = new ArrayDeque<>();
    public static Window current;
    /**
     * A shared flag with no logic of its own here; it is set and cleared by callers.
     */
    public static boolean changed;
    public static float sensitivity;
    public static float lastSensitivity;

    private SpeedStats() {
    }

    /** Makes sure a current window is open and counts one more turning point in it. */
    public static void updateCurrent() {
        if (current == null) {
            current = new Window();
            // Uses elapsedRealtime, so a window's age isn't changed by wall-clock changes.
            current.startTime = SystemClock.elapsedRealtime();
        }
        // Also counts the point that opened the window, so a new window starts at 1.
        current.peakCount++;
    }

    /** Keeps only the newest [keep] windows. */
    public static void trim(int keep) {
        // Drops from the front, meaning the oldest windows. For example, with 5 windows and keep
        // 3, two are removed. A keep of 0 or less empties the deque.
        while (windows.size() > keep) {
            windows.pollFirst();
        }
    }

    public static class Window {
        public long startTime;
        public float sensitivity;
        public float lastDiff;
        public int peakCount;
        public int stepCount;
        public int stepMillis;
        public float lowAvg;
        public int lowCount;
        public float midAvg;
        public int midCount;
        public float quickAvg;
        public int quickCount;
        public float overAvg;
        public int overCount;
        public int incompleteCount;
        public int fastSampleCount;

        @Override
        public String toString() {
            // Locale.ENGLISH keeps '.' as the decimal mark, and the averages show two decimals.
            return String.format(Locale.ENGLISH,
                    "sens %.2f steps %d in %d ms, peaks %d, low %d (%.2f), mid %d (%.2f), quick %d (%.2f), over %d (%.2f), incomplete %d, fast %d",
                    sensitivity, stepCount, stepMillis, peakCount, lowCount, lowAvg, midCount, midAvg, quickCount, quickAvg,
                    overCount, overAvg, incompleteCount, fastSampleCount);
        }
    }
}
