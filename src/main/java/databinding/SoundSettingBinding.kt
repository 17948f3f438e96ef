package databinding

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** The views of activity_sound_setting (the sound settings), as view binding gave them; BindingFactory finds them. */
class SoundSettingBinding(
    val root: ConstraintLayout,
    val ivMusic: ImageView,
    val ivSound1: ImageView,
    val ivSound2: ImageView,
    val ivVoice1: ImageView,
    val ivVoice2: ImageView,
    val lineLeft: Guideline,
    val lineRight: Guideline,
    val rootLayout: ConstraintLayout,
    val seekbarSound: SeekBar,
    val seekbarVoice: SeekBar,
    val space1: Space,
    val space11: Space,
    val space2: Space,
    val space3: Space,
    val space4: Space,
    val space5: Space,
    val switchCountingVoice: SwitchCompat,
    val switchSound: SwitchCompat,
    val switchVoice: SwitchCompat,
    val tvBtn: TextView,
    val tvCountingVoice: TextView,
    val tvMusic: TextView,
    val tvSound: TextView,
    val tvTitle: TextView,
    val tvVoice: TextView,
    val viewBg: View
) {
    /** The counting voice's switch, under the voice switch listener's name. */
    @JvmField
    val voiceSwitch: SwitchCompat = switchCountingVoice
}
