package com.zaldadex.workout_challenge_helper.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsHolder
import app.integrity.IntegrityChecker
import app.timeutil.DateUtils
import app.ui.listeners.PulseAnimationRunnable
import app.ui.listeners.TimerTickRunnable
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
 * shows; the button that pulses (PulseAnimationRunnable) starts the challenge again, done closes the screen.
 */
class ChallengeResultActivity : AppCompatActivity() {

    lateinit var binding: ChallengeResultBinding

    val challengeId: Long by lazy { intent.getLongExtra(ARG_CHALLENGE_ID, 0L) }

    /** This run's count (or seconds), and the best record before it. */
    val resultCount: Int by lazy { intent.getIntExtra(ARG_RESULT, 0) }
    val previousCount: Int by lazy { intent.getIntExtra(ARG_BEST, 0) }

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
        binding.tipText.text = getString(if (resultCount > previousCount) R.string.challenge_new_record else R.string.challenge_result_tip)
        displayCount(0)
        AnalyticsHolder.logger?.logEvent("chl_fin_show", IntegrityChecker.exerciseName(challengeId))
        // DispatchRunnable case 0 (its other case is another version's ready page, not in the build): the count-up.
        if (resultCount > 0) {
            timer = Timer().apply { schedule(countTask, 0, 400L / resultCount) }
        }
        binding.pulseView.post(PulseAnimationRunnable(this))
        // DispatchClickListener case 0 and app.listeners2.ActionClickListener's result case (their other cases are
        // the ready page and the dashboard, not in the build): again, and done.
        binding.againButton.setOnClickListener {
            AnalyticsHolder.logger?.logEvent("chl_fin_again_click", IntegrityChecker.exerciseName(challengeId))
            startActivity(Intent(this, ChallengeActivity::class.java).putExtra("ARG_CHALLENGE_ID", challengeId))
            finish()
        }
        binding.doneButton.setOnClickListener { goNext() }
    }

    fun getCurrentCount(): Int = resultCount

    fun getBestCount(): Int = previousCount

    fun displayCount(count: Int) {
        binding.countText.text = if (formatAsTime.value) TimeFormatter.formatTime(count) else count.toString()
        if (count >= resultCount) showDiff()
    }

    /** The count-up is over: the difference to the best before shows (UpdateTextRunnable case 0's work). */
    private fun showDiff() {
        if (previousCount == 0) return
        val diff = resultCount - previousCount
        val value = if (formatAsTime.value) TimeFormatter.formatTime(Math.abs(diff)) else Math.abs(diff).toString()
        binding.diffText.text = (if (diff < 0) "-" else "+") + value
        binding.diffText.visibility = android.view.View.VISIBLE
    }

    /** Done: the screen closes. */
    fun goNext() {
        finish()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val COMPANION = this

        const val ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID"
        const val ARG_RESULT = "ARG_RESULT"
        const val ARG_BEST = "ARG_BEST"

        fun start(context: Context, challengeId: Long, result: Int, best: Int) {
            context.startActivity(Intent(context, ChallengeResultActivity::class.java)
                .putExtra(ARG_CHALLENGE_ID, challengeId).putExtra(ARG_RESULT, result).putExtra(ARG_BEST, best))
        }
    }
}
