/*
 * An eagerly created singleton whose refresh asks StepUtils to update the step counter service.
 */
package app.steps;

import android.content.Context;

/** Brings what shows the step count up to date after the counter was paused or resumed. */
public final class AdChoices {
    private static final AdChoices INSTANCE = new AdChoices();

    public static AdChoices getInstance() {
        return INSTANCE;
    }

    /** Asks the counter service to update its state; [reason] names the caller for the log. */
    public void refresh(Context context, String reason) {
        // reason is never read; only the context reaches StepUtils.
        StepUtils.requestServiceUpdate(context);
    }
}
