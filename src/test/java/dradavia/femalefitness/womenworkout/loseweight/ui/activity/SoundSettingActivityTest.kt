/*
 * Flips the voice, counting-voice and sound switches on SoundSettingActivity. Each change is
 * checked against what WorkoutSp and TtsSpeaker report, what a fresh MyReadyFragment reads, and
 * the state of the controls that depend on it. The test then opens MusicActivity from the intent
 * the screen started, mutes the music there, and closes the settings with their button. The @After
 * step puts back the counting voice and the music, since those values persist between tests.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import app.tts.TtsSpeaker
import audio.BgMusicManager
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.fragment.MyReadyFragment
import dradavia.femalefitness.womenworkout.loseweight.utils.MySoundUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sound settings: each switch turns its sound off, the workout's pages read it, and the music sheet opens. */
@RunWith(RobolectricTestRunner::class)
class SoundSettingActivityTest {

    /** The preference objects outlive a test: put the counting voice and the music back on. */
    @After
    fun restore() {
        WorkoutSp.setCountingVoiceEnabled(true)
        BgMusicManager.muted = false
    }

    @Test
    fun switchesTurnTheWorkoutSoundsOffAndTheMusicSheetOpens() {
        val screen = Robolectric.buildActivity(SoundSettingActivity::class.java).setup().get()
        val voice = screen.findViewById<SwitchCompat>(R.id.switch_voice)
        val counting = screen.findViewById<SwitchCompat>(R.id.switch_counting_voice)
        val sound = screen.findViewById<SwitchCompat>(R.id.switch_sound)
        // The fragment is never attached; its isTipSoundOn and isSoundOn are read without
        // attaching it.
        val page = MyReadyFragment()
        assertTrue(voice.isChecked && counting.isChecked && sound.isChecked)
        assertTrue(page.isTipSoundOn() && page.isSoundOn())

        // Marks the switch pressed before clicking it, as a touch would.
        counting.isPressed = true
        counting.performClick()
        assertFalse(WorkoutSp.isCountingVoiceEnabled())

        // Muting the voice is expected to disable both the counting-voice switch and the voice
        // seek bar.
        voice.performClick()
        assertTrue(TtsSpeaker.isVoiceMuted())
        assertFalse(page.isTipSoundOn())
        assertFalse(counting.isEnabled)
        assertFalse(screen.findViewById<SeekBar>(R.id.seekbar_voice).isEnabled)

        // Turning the sound off mutes all speech, makes MySoundUtil report sound as disabled, and
        // drops the sound seek bar to 0.
        sound.performClick()
        assertTrue(TtsSpeaker.isAllSoundMuted())
        assertFalse(page.isSoundOn())
        assertTrue(MySoundUtil(screen).soundDisabled)
        assertEquals(0, screen.findViewById<SeekBar>(R.id.seekbar_sound).progress)

        // Voice back on enables the counting switch again, but it keeps the off state set earlier.
        voice.performClick()
        assertFalse(TtsSpeaker.isVoiceMuted())
        assertTrue(counting.isEnabled)
        assertFalse(counting.isChecked)

        // A click on the first child of the content view is expected to start MusicActivity; its
        // recorded intent is replayed into a new controller.
        screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        val music = Robolectric.buildActivity(MusicActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val musicSwitch = music.findViewById<SwitchCompat>(R.id.switch_music)
        assertTrue(musicSwitch.isChecked)
        musicSwitch.performClick()
        assertTrue(BgMusicManager.muted)

        // The screen's button is expected to finish it.
        screen.findViewById<android.view.View>(R.id.tv_btn).performClick()
        assertTrue(screen.isFinishing)
    }
}
