/*
 * Static helpers that turn millisecond times into local calendar days for the step counter. They
 * all use Calendar's default time zone and take day starts from DateUtils.
 */
package progress;

import java.util.Calendar;

/** Day arithmetic of the step counter (local time). */
public final class TimerFragment {
    /** Held while the day boundaries are recomputed (time zone changes). */
    public static final Object lock = new Object();

    private TimerFragment() {
    }

    public static long getDayStart(long time) {
        return app.timeutil.DateUtils.getStartOfDayMillis(time);
    }

    public static long getNextDayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(System.currentTimeMillis()));
        // Adding a calendar day instead of 24 hours keeps the result at midnight across
        // daylight-saving changes.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** A number that grows by one each day: year * 1000 + day of the year. */
    public static int getDayIndex(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Example: a year's 32nd day gives that year times 1000 plus 32; at a new year the value
        // jumps to the next thousand plus 1.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /** 1 when [day] is the day before [today], -1 when it is after it, 0 otherwise (the same day or further back). */
    public static int compareDays(long day, long today) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(day));
        c.add(Calendar.DAY_OF_MONTH, 1);
        long next = c.getTimeInMillis();
        // Both times are reduced to day starts first, so the hour within a day never matters.
        if (next == getDayStart(today)) return 1;
        if (getDayStart(day) > getDayStart(today)) return -1;
        return 0;
    }
}
