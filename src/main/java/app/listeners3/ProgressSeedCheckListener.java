/*
 * Debug switch listener. When checked, it writes progress for workout 100001 on days 0 through 29,
 * each with the values 1 and 1; unchecking writes and clears nothing.
 */
package app.listeners3;

import android.widget.CompoundButton;

import androidx.lifecycle.helper.utils.WorkoutProgressSp;

import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;

public final class ProgressSeedCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The listener holds no state, so one shared instance can serve every switch.
     */
    public static final ProgressSeedCheckListener INSTANCE = new ProgressSeedCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KProperty<Object>[] delegates = DebugActivity.propertyDelegates;
        if (isChecked) {
            for (int day = 0; day < 30; day++) {
                WorkoutProgressSp.saveProgress(100001L, day, 1, 1);
            }
        }
    }
}
