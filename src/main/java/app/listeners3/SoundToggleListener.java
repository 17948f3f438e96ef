/*
 * Reacts to the TTS switch on SoundSettingActivity. It stores the voice-muted flag as the opposite
 * of isChecked, tells the activity TTS was enabled or disabled, and locks or unlocks the dependent
 * voice switch to match.
 */
package app.listeners3;

import android.widget.CompoundButton;

import com.zaldadex.workout.framework.data.WorkoutSp;

import databinding.SoundSettingBinding;
import app.strings.StringDecoder;
import app.tts.TtsSpeaker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SoundSettingActivity activity;
    public final SoundSettingBinding binding;

    public SoundToggleListener(SoundSettingBinding soundSettingBinding, SoundSettingActivity soundSettingActivity) {
        this.binding = soundSettingBinding;
        this.activity = soundSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SoundSettingBinding binding = this.binding;
        SoundSettingActivity activity = this.activity;
        KProperty<Object>[] properties = SoundSettingActivity.properties;
        Intrinsics.checkNotNullParameter(binding, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        TtsSpeaker.setVoiceMuted(!isChecked);
        // On enable, the voice switch is unlocked and shown at full opacity. Its checked state is
        // restored from WorkoutSp rather than forced on.
        if (isChecked) {
            activity.onTtsEnabled();
            binding.voiceSwitch.setEnabled(true);
            binding.voiceSwitch.setAlpha(1.0f);
            binding.voiceSwitch.setChecked(WorkoutSp.instance.isSoundEnabled());
            return;
        }
        // On disable, the switch is locked, unchecked and dimmed to half opacity. The WorkoutSp
        // setting is not written here, so turning TTS back on restores the earlier choice.
        binding.voiceSwitch.setEnabled(false);
        binding.voiceSwitch.setChecked(false);
        binding.voiceSwitch.setAlpha(0.5f);
        activity.onTtsDisabled();
    }
}
