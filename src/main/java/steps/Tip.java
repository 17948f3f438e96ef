/*
 * Keeps a static running total in lastDistance. calcDistance adds to it and reset sets it back to
 * 0, so a new count must call reset first.
 */
package steps;

import android.content.Context;

import app.steps.StepUtils;

/** The distance walked since the counter started (km). */
public final class Tip {
    public static double lastDistance;

    private Tip() {
    }

    public static void reset() {
        lastDistance = 0.0;
    }

    /** Adds the distance of [steps] (walked in [millis]) with the user's stride, and returns the total. */
    public static double calcDistance(Context context, int steps, int millis) {
        float stride = StepUtils.getStride(context);
        // Unit type 0 reads the stride as cm; any other type reads it as inches and multiplies by
        // 2.54.
        double strideCm = StepUtils.getUnitType(context) == 0 ? stride : stride * 2.54;
        // Divides by 100000 because a km has that many cm. For example, 1000 steps of 70 cm add
        // 0.7 km.
        lastDistance += steps * strideCm / 100000.0;
        return lastDistance;
    }
}
