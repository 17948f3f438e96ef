/*
 * When the sound-effect switch on SoundSettingActivity changes, stores the muted flag in
 * SoundConfig as the opposite of isChecked. It then turns the activity's voice state on or off to
 * match.
 */
package app.listeners3;

import android.widget.CompoundButton;

import databinding.SoundSettingBinding;
import app.strings.StringDecoder;
import app.tts.SoundConfig;
import app.tts.SoundManager;
import app.tts.TtsManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity;

public final class SoundEffectToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SoundSettingActivity activity;
    public final SoundSettingBinding binding;

    public SoundEffectToggleListener(SoundSettingBinding soundSettingBinding, SoundSettingActivity soundSettingActivity) {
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
        SoundConfig soundConfig = SoundConfig.INSTANCE;
        SoundConfig.setSoundMuted(!isChecked);
        // Turning off also stops all playing sounds and asks the TTS manager to speak a single
        // space with the flag true. Any exception there is printed and swallowed, so disableVoice
        // still runs.
        if (!isChecked) {
            try {
                SoundManager.getInstance(activity).stopAll();
                TtsManager.getInstance(activity).speak(activity, " ", true, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.disableVoice();
            return;
        }
        activity.enableVoice();
    }
}
