/*
 * Divides a by b, rounds to digits places with WorkoutDataHelper.roundDouble and adds c: a 5, b
 * 10, digits 1 and c 60 give 60.5.
 */
package app.listeners2;

import app.listeners.WorkoutDataHelper;

/** The body pickers' sums: a wheel's tenths [a] / [b], rounded to [digits], added to the whole value [c]. */
public final class StringFormatter {

    public static double computeFloored(double a, int b, int digits, double c) {
        return WorkoutDataHelper.roundDouble(a / b, digits) + c;
    }
}
