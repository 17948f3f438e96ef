/*
 * Saves the sound setting to WorkoutSp, but only when a switch change comes from a user press.
 */
package app.listeners3;

import android.widget.CompoundButton;

import com.zaldadex.workout.framework.data.WorkoutSp;

import databinding.SoundSettingBinding;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SoundSettingBinding binding;

    public SoundSwitchListener(SoundSettingBinding soundSettingBinding) {
        this.binding = soundSettingBinding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SoundSettingBinding binding = this.binding;
        KProperty<Object>[] properties = SoundSettingActivity.properties;
        Intrinsics.checkNotNullParameter(binding, StringDecoder.decode("", ""));
        // isPressed is false when the state changes through setChecked in code, so those changes
        // leave the saved setting alone.
        if (button.isPressed()) {
            WorkoutSp.instance.setSoundEnabled(isChecked);
        }
    }
}
