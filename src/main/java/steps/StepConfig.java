/*
 * Lazily created and shared process-wide. The fields stay 0 until the first update. update
 * overwrites a value only when the new one is positive. For example, update(70, 0, -1) changes
 * only the stride.
 */
package steps;

import android.content.Context;

/** The stride (cm), step duration and weight (kg) the counter service counts with. */
public final class StepConfig {
    private static StepConfig instance;
    public float stepStride;
    public float stepDuration;
    public float weight;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized StepConfig getInstance(Context context) {
        if (instance == null) instance = new StepConfig();
        return instance;
    }

    public void update(float stepStride, float stepDuration, float weight) {
        if (stepStride > 0) this.stepStride = stepStride;
        if (stepDuration > 0) this.stepDuration = stepDuration;
        if (weight > 0) this.weight = weight;
    }
}
