/*
 * Shows a finished run's count against the best before it, both read from the extras that start
 * puts in the intent. onCreate sets the title and tip, starts the confetti only for a strict new
 * record, and shows 0. It starts the count-up only when the result is above 0. Once the shown
 * count reaches the result, displayCount runs UpdateTextRunnable. The runnables and click
 * listeners call back into this screen's public fields and getters, and onResume closes the screen
 * once interstitialShown is set.
 */
package com.zaldadex.workout_challenge_helper.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsHolder
import app.integrity.IntegrityChecker
import app.timeutil.DateUtils
import app.listeners2.ActionClickListener
import app.listeners2.ChallengeClickListener
import app.ui.listeners.DispatchClickListener
import app.ui.listeners.DispatchRunnable
import app.ui.listeners.ConfettiRunnable
import app.ui.listeners.PulseAnimationRunnable
import app.ui.listeners.TimerTickRunnable
import app.ui.listeners.UpdateTextRunnable
import com.google.gson.internal.c_2
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import databinding.ChallengeResultBinding
import dradavia.femalefitness.womenworkout.loseweight.R
import time.TimeFormatter
import java.util.Timer
import java.util.TimerTask

/**
 * A challenge's result (not in the first commit; the run opens it once its record is saved): the count or time counts
 * up to the result (TimerTickRunnable on [timer], about 400 ms in all), then the difference to the best before it
 * shows (UpdateTextRunnable), a new record with confetti (ConfettiRunnable); the button that pulses
 * (PulseAnimationRunnable) starts the challenge again
 * (DispatchClickListener), share (app.listeners2.ChallengeClickListener) hands the result's message to the host, done
 * (app.listeners2.ActionClickListener) shows the host's interstitial, the screen closing once back from it, or closes the
 * screen.
 */
class ChallengeResultActivity : AppCompatActivity() {

    lateinit var binding: ChallengeResultBinding

    /**
     * Read once, on first use; a missing extra gives 0.
     */
    val challengeId: Long by lazy { intent.getLongExtra(ARG_CHALLENGE_ID, 0L) }

    /** This run's count (or seconds), and the best record before it. */
    val resultCount: Int by lazy { intent.getIntExtra(ARG_RESULT, 0) }
    /**
     * With no best passed this is 0, so any result above 0 counts as a new record.
     */
    val previousCount: Int by lazy { intent.getIntExtra(ARG_BEST, 0) }

    /**
     * Looked up once, on first use, from the challenge id.
     */
    val challenge: ChallengeInfo by lazy { c_2.a(this, challengeId) }

    /** The timed challenges show seconds as mm:ss. */
    @JvmField
    val formatAsTime: Lazy<Boolean> = lazy { DateUtils.isTimerBased(challenge.type) }

    @JvmField
    var timer: Timer? = null

    /** The count shown so far, and the step that counts it up. */
    @JvmField
    var shownCount = 0

    @JvmField
    val countTask: TimerTask = object : TimerTask() {
        override fun run() {
            handler.post(TimerTickRunnable(this@ChallengeResultActivity, 0))
        }
    }

    @JvmField
    var interstitialShown = false

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_result)
        binding = ChallengeResultBinding(
            findViewById(R.id.ly_result_root), findViewById(R.id.tv_result_title), findViewById(R.id.tv_result_count),
            findViewById(R.id.tv_result_diff), findViewById(R.id.tv_result_tip), findViewById(R.id.tv_result_again),
            findViewById(R.id.ly_confetti), findViewById(R.id.tv_result_again), findViewById(R.id.tv_result_done)
        )
        binding.titleText.text = challenge.challengeName
        // A new record needs a strictly greater count: 30 against a best of 25 is one, while 25
        // against 25 shows the plain tip.
        binding.tipText.text = getString(if (resultCount > previousCount) R.string.challenge_new_record else R.string.challenge_result_tip)
        // Posting to the container runs the confetti on the UI thread after the views are
        // attached.
        if (resultCount > previousCount) binding.confettiContainer.post(ConfettiRunnable(this))
        // Shows 0 first. If the result is 0 this already reaches it, so UpdateTextRunnable runs
        // here and no count-up starts below.
        displayCount(0)
        // No event is logged when no logger is set.
        AnalyticsHolder.logger?.logEvent("chl_fin_show", IntegrityChecker.exerciseName(challengeId))
        // Runs at once on this thread rather than being posted.
        if (resultCount > 0) DispatchRunnable(this, 0).run()
        binding.pulseView.post(PulseAnimationRunnable(this))
        binding.againButton.setOnClickListener(DispatchClickListener(this, 0))
        binding.doneButton.setOnClickListener(ActionClickListener(this, 1))
        findViewById<View>(R.id.tv_result_share).setOnClickListener(ChallengeClickListener(this, 1))
    }

    fun getCurrentCount(): Int = resultCount

    fun getBestCount(): Int = previousCount

    /** The result's interstitial's name id: the challenge's. */
    fun getAdPlacement(): Long = challengeId

    fun displayCount(count: Int) {
        // Timed challenges go through TimeFormatter; the others show the plain number.
        binding.countText.text = if (formatAsTime.value) TimeFormatter.formatTime(count) else count.toString()
        // The test is >= rather than ==, so a count that steps past the result still triggers it.
        // Every call at or above the result runs the runnable again.
        if (count >= resultCount) UpdateTextRunnable(this, 0).run()
    }

    /** Done: the screen closes. */
    fun goNext() {
        finish()
    }

    /** Back from the interstitial that done showed: the screen goes on. */
    override fun onResume() {
        super.onResume()
        // Acts only on a return after interstitialShown has been set; goNext then finishes the
        // screen.
        if (interstitialShown) goNext()
    }

    override fun onDestroy() {
        // Stops the timer before the screen goes, so it schedules no further ticks.
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val COMPANION = this

        const val ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID"
        const val ARG_RESULT = "ARG_RESULT"
        const val ARG_BEST = "ARG_BEST"

        /**
         * Puts the three extras that the lazy fields above read; result and best are read back as
         * ints.
         */
        fun start(context: Context, challengeId: Long, result: Int, best: Int) {
            context.startActivity(Intent(context, ChallengeResultActivity::class.java)
                .putExtra(ARG_CHALLENGE_ID, challengeId).putExtra(ARG_RESULT, result).putExtra(ARG_BEST, best))
        }
    }
}
