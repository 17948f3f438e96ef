/*
 * Checks the instruction settings screen under Robolectric. One test launches it through its own
 * start method from a host activity; the others build it bare. Each test then drives its round
 * control or its voice and music switches. Voice and music volumes live in static managers, so
 * tests set them before building the screen and read them back from those managers rather than
 * from the screen.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.tts.TtsManager
import audio.BgMusicManager
import app.tts.TtsSpeaker
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The instruction settings sheet, opened as the instruction screens' settings icon opens it. */
@RunWith(RobolectricTestRunner::class)
class WorkoutInstructionSettingActivityTest {

    /** The voice volume is kept in a static field as well, which outlives a test. */
    @After
    fun restore() = TtsManager.setVolume(1f)

    @Test
    fun showsTheSettingsAndSavesAChange() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WorkoutInstructionSettingActivity.start(host, 100001L, 2, 22)
        // start launches the screen for a result from the host; the recorded intent is reused so
        // the screen gets the same extras.
        val intent = shadowOf(host).nextStartedActivityForResult.intent

        val screen = Robolectric.buildActivity(WorkoutInstructionSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rounds = screen.findViewById<TextView>(R.id.tv_round_num)
        val voice = screen.findViewById<SwitchCompat>(R.id.switch_voice)
        // The round count starts at 1; the tap on iv_more below raises it to 2.
        assertEquals("1", rounds.text.toString())
        assertTrue(voice.isChecked)
        assertTrue(screen.findViewById<SwitchCompat>(R.id.switch_counting_voice).isChecked)
        assertEquals("Normal", screen.findViewById<TextView>(R.id.tv_counting_voice).text.toString())

        screen.findViewById<android.view.View>(R.id.iv_more).performClick()
        // Setting the switch fires its listener as a user toggle would, and that mutes the voice.
        voice.isChecked = false

        assertEquals("2", rounds.text.toString())
        // The new round count is stored under the screen's workout id and round extra, so the
        // helper reads it back.
        assertEquals(2, ExerciseRoundHelper.getRound(screen.workoutId, screen.roundCountExtra))
        assertTrue(TtsSpeaker.isVoiceMuted())
    }

    @Test
    fun voiceSwitchedOffAndOnKeepsItsVolume() {
        // Unmuted and at 0.6 before launch, so the screen starts from that state.
        TtsSpeaker.setVoiceMuted(false)
        TtsManager.setVolume(0.6f)
        val screen = Robolectric.buildActivity(WorkoutInstructionSettingActivity::class.java).setup().get()
        val voice = screen.findViewById<SwitchCompat>(R.id.switch_voice)

        voice.isChecked = false
        voice.isChecked = true

        assertEquals(0.6f, TtsManager.volume)
        // The seek bar shows the volume as a percent: 0.6 becomes progress 60.
        assertEquals(60, screen.findViewById<SeekBar>(R.id.seekbar_voice).progress)
    }

    @Test
    fun musicSwitchedOffAndOnKeepsItsVolume() {
        // Set before launch so the switch starts from a known level.
        BgMusicManager.volume = 0.6f
        val screen = Robolectric.buildActivity(WorkoutInstructionSettingActivity::class.java).setup().get()
        val music = screen.findViewById<SwitchCompat>(R.id.switch_sound)

        music.isChecked = false
        music.isChecked = true

        // After the switch goes off and on, the music volume is back at 0.6.
        assertEquals(0.6f, BgMusicManager.volume)
    }
}
