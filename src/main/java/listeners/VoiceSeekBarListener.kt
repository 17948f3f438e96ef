/*
 * User drags set SoundPrefs.volume, the sound effects' level rather than the voice engine's;
 * program changes and touch start or stop do nothing.
 */
package listeners

import android.widget.SeekBar
import app.sound2.SoundPrefs
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity

/** The sound settings' sound level: the sound effects' volume (SoundPrefs.volume, 0 to 1). */
class VoiceSeekBarListener(private val activity: SoundSettingActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // For example, progress 40 stores 0.4.
        if (fromUser) SoundPrefs.volume = progress / 100f
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
