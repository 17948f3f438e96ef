/*
 * Keeps one process-wide instance that passes stride, step duration and weight on to StepConfig.
 * It also offers static helpers that build action strings from the app's package name.
 */
package views;

import android.content.Context;

import steps.StepConfig;

/** The step counter's app-specific actions, and the stride, step duration and weight it hands the counter. */
public final class ViewInflater {
    private static ViewInflater instance;
    private final Context context;

    private ViewInflater(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ViewInflater getInstance(Context context) {
        // Only the first caller's context is ever used; contexts passed on later calls are
        // ignored.
        if (instance == null) instance = new ViewInflater(context);
        return instance;
    }

    /** The app's own broadcast action ending in [suffix]. */
    public static String getAction(Context context, String suffix) {
        // The package name and suffix are joined as they stand, so the suffix must bring its own
        // separator; a suffix of ".STEP" gives "<package>.STEP".
        return context.getPackageName() + suffix;
    }

    /** The app's own action ending in [suffix], under the name the step screen calls. */
    public static String of(Context context, String suffix) {
        return getAction(context, suffix);
    }

    public void updateParams(float stride, float stepDuration, float weight) {
        StepConfig.getInstance(context).update(stride, stepDuration, weight);
    }
}
