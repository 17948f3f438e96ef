/*
 * Maps animation progress onto a curve given as samples spaced evenly over 0 to 1, interpolating
 * between the two samples around the input.
 */
package interpolator;

import android.view.animation.Interpolator;

import app.listeners2.MathUtil;

/**
 * Interpolates between evenly spaced sample values.
 */
public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        // Spacing between samples; with five values, step is 0.25. At least two samples are needed
        // for a neighbor pair to exist.
        step = 1.0F / (values.length - 1);
    }

    @Override
    public float getInterpolation(float v) {
        // Inputs at or beyond either end are pinned to exactly 0 and 1, regardless of the first
        // and last samples.
        if (v >= 1) return 1f;
        if (v <= 0) return 0f;
        // For example, with five values and v = 0.6, idx is 2 and f is (0.6 - 0.5) / 0.25 = 0.4.
        // The min keeps idx + 1 inside the array.
        int idx = Math.min((int) ((values.length - 1) * v), values.length - 2);
        float f = (v - idx * step) / step;
        return MathUtil.scale(values[idx + 1], values[idx], f, values[idx]);
    }
}
