/*
 * Only progress changes the user makes set the voice volume; touch start and stop do nothing.
 */
package listeners

import android.widget.SeekBar
import app.tts.TtsManager
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity

/** The sound settings' voice level: the voice engine's volume (TtsManager.volume, 0 to 1). */
class SoundSeekBarListener(private val activity: SoundSettingActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress is scaled by 100, so progress 75 gives volume 0.75.
        if (fromUser) TtsManager.setVolume(progress / 100f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
