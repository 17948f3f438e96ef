/*
 * Small static helpers for a scaled value rounded by WorkoutDataHelper and for a text-plus-int
 * string.
 */
package app.listeners2;

import app.listeners.WorkoutDataHelper;

public final class NumberFormatUtils {

    /**
     * Returns a / b + c rounded to d places; for example, 7, 2, 0.25 and 1 gives 3.75 before
     * rounding.
     */
    public static double computeRounded(double a, double b, double c, int d) {
        return WorkoutDataHelper.roundDouble((a / b + c), d);
    }
    public static double computeRounded(double a, int b, double c, int d) {
        return computeRounded(a, (double) b, c, d);
    }

    /**
     * cap only sizes the builder's initial buffer; the result is a followed by b.
     */
    public static String concatWithCapacity(int cap, String a, int b) {
        StringBuilder sb = new StringBuilder(cap);
        return sb.append(a).append(b).toString();
    }
}
