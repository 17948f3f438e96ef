/*
 * Holds no logic: the counter service reads and writes these public fields directly between sensor
 * events. Sample carries one event's result, Peak a single turning point, and PeakLog the recent
 * turning points. Nothing here is synchronized, so all access has to come from one thread.
 */
package steps;

import java.util.ArrayDeque;

/**
 * State of the software step detector the counter service runs on accelerometer samples (and of the hardware
 * step counter it reads): the last value, direction and swing, the extremes, the timing of steps.
 */
public class SoftDetector {
    public boolean softMode;
    public boolean dropSoftCheck;
    /**
     * -1 until the first sample is stored.
     */
    public long lastTimestamp = -1L;
    public float offset;
    /**
     * Two factors that both start at 1, so they change nothing until they are set.
     */
    public float[] scale = {1.0F, 1.0F};
    public float[] lastValue = new float[1];
    public float[] lastDirection = new float[1];
    public float[] lastDiff = new float[1];
    /**
     * Two rows of one value each, matching the single-value arrays above.
     */
    public float[][] extremes = new float[2][1];
    public PeakLog peakLog;
    /**
     * Starts at 10 until it is set.
     */
    public float sensitivity = 10.0F;
    public int stepStreak;
    public long lastStepTime;
    public long pendingMillis;
    public int missedIntervals;
    public long lastHardTime;
    /**
     * Starts at -1, the same value Sample.counter uses to mean no hardware reading.
     */
    public int lastCounter = -1;

    /** Steps counted from one sensor event, with the time they took. */
    public static class Sample {
        public int steps;
        public int millis;
        /** The hardware counter's reading, or -1 when the steps were not read from it. */
        public int counter = -1;
        public int zeroMillis;
        public int zeroTotal;
    }

    /** A turning point of the averaged acceleration: its value, 0 for a peak or 1 for a valley, and its time. */
    public static class Peak {
        public final float value;
        public final int direction;
        public final long time;

        public Peak(float value, int direction, long time) {
            this.value = value;
            this.direction = direction;
            this.time = time;
        }
    }

    /** The recent turning points (for the data log), and the time of the oldest one kept. */
    public static class PeakLog {
        /**
         * An unbounded deque with no locking; whoever adds peaks must remove the old ones.
         */
        public final ArrayDeque<Peak> peaks = new ArrayDeque<>();
        public long baseTime;
    }
}
