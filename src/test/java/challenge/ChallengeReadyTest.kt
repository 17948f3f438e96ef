/*
 * Starts ChallengeActivity for challenge 600003, which the assertions show to be push-ups, and
 * checks the first page and the move to the count-down. The first test clears isClickedDrinkAd so
 * the how-to sheet opens by itself, then expects the flag to be set. The second installs a
 * recording voice, starts the count-down, waits on the looper for spoken numbers and mutes partway
 * through. Both tests pause the screen so no count-down keeps running into the next test.
 */
package challenge

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.challenge.ready.ChallengeReadyFragment
import app.challenge.ready.CountDownFragment
import app.howto.HowToDialog
import app.tts.TtsManager
import com.zaldadex.workout_challenge_helper.activity.ChallengeActivity
import dradavia.femalefitness.womenworkout.loseweight.R
import host.idleUntil
import host.readyVoice
import lib.modules.video.storage.VideoFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import s8.ChallengeSettings

/** The challenge's ready page, as the run shows it first: the exercise, its how-to sheet once, start to the count-down, said aloud. */
@RunWith(RobolectricTestRunner::class)
class ChallengeReadyTest {
    @Test
    fun theReadyPageShowsTheExerciseAndStartsTheCountDown() {
        // Cleared first: the sheet's opening depends on this flag, which must be set once the
        // sheet has shown.
        ChallengeSettings.isClickedDrinkAd = false
        val screen = Robolectric.buildActivity(ChallengeActivity::class.java,
            Intent().putExtra("ARG_CHALLENGE_ID", 600003L)).setup()
        val run = screen.get()
        // Runs the queued fragment work so the ready page is in the container.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(run.supportFragmentManager.findFragmentById(R.id.fragment_container) is ChallengeReadyFragment)
        assertEquals(run.getString(R.string.challenge_pushup), run.findViewById<TextView>(R.id.tv_title).text.toString())
        val howTo = run.findViewById<TextView>(R.id.tv_how_to)
        assertEquals(View.VISIBLE, howTo.visibility)
        // Push-ups' first time: the how-to sheet opens by itself, once.
        assertTrue(ShadowDialog.getLatestDialog() is HowToDialog && ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ChallengeSettings.isClickedDrinkAd)
        run.findViewById<TextView>(R.id.tv_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(run.supportFragmentManager.findFragmentById(R.id.fragment_container) is CountDownFragment)
        // Paused, the count-down stops its timer thread, whose ticks would be said in later tests.
        screen.pause()
    }

    @Test
    fun theCountDownIsSaidAloudThroughTheStartsHandlerUnlessTheVoiceIsMuted() {
        // The recording voice's lastSpokenText is what this test reads.
        val tts = readyVoice(RuntimeEnvironment.getApplication())
        try {
            val screen = Robolectric.buildActivity(ChallengeActivity::class.java,
                Intent().putExtra("ARG_CHALLENGE_ID", 600003L)).setup()
            val run = screen.get()
            run.findViewById<TextView>(R.id.tv_start).performClick()
            // The count-down says "3" first.
            idleUntil { tts.lastSpokenText == "3" }
            assertEquals("3", tts.lastSpokenText)

            // Once muted, later numbers are not spoken: the cleared text stays null through the
            // tick that shows 1.
            app.tts.TtsSpeaker.setVoiceMuted(true)
            tts.clearLastSpokenText()
            idleUntil { run.findViewById<TextView>(R.id.tv_count_num).text.toString() == "1" }
            assertEquals(null, tts.lastSpokenText)
            screen.pause()
        } finally {
            // Runs whatever happens in the test, so no TtsManager instance from this test is kept.
            TtsManager.getInstance(RuntimeEnvironment.getApplication()).shutdownTts()
            TtsManager.instance = null
        }
    }
}
