/*
 * Debug switch listener that copies its checked state into the static ProgressConfig.showProgress
 * field, so every reader of that field sees the change.
 */
package app.listeners3;

import android.widget.CompoundButton;

import app.progress.ProgressConfig;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;

public final class ToggleFlagListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The listener holds no state, so one shared instance is enough.
     */
    public static final ToggleFlagListener INSTANCE = new ToggleFlagListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KProperty<Object>[] delegates = DebugActivity.propertyDelegates;
        ProgressConfig.showProgress = isChecked;
    }
}
