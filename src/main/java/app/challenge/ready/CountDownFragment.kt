/*
 * Runs an on-screen count-down, then signals the activity's shared ChallengeViewModel through
 * statusLiveData. s0 posts the creation of a Timer that ticks once per second. Each tick hops to
 * the main thread, decrements secondsLeft and calls updateCountDown, which shows a number or a
 * final text and fades it. q0 cancels and nulls the timer, so any tick already queued does
 * nothing.
 */
package app.challenge.ready

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsHolder
import base.BaseFragment
import challenge.viewmodel.ChallengeViewModel
import challenge.viewmodel.ChallengeViewModelFactory
import binding.bindView
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Timer
import java.util.TimerTask

class CountDownFragment : BaseFragment() {
    @JvmField
    var countDownTimer: Timer? = null
    /**
     * Decremented before each display, so starting at 4 shows 3, 2, 1, then the text at 0, and -1
     * ends the count-down; s0 never resets it.
     */
    private var secondsLeft = 4
    private val viewModel by lazy {
        // Scoped to the activity so its fragments share one ChallengeViewModel; activity!! throws
        // if this is first read while detached.
        ViewModelProvider(activity!!, ChallengeViewModelFactory())[ChallengeViewModel::class.java]
    }
    val tvCountNum: TextView by bindView(R.id.tv_count_num)

    override fun getLayoutId() = R.layout.fragment_challenge_count_down

    override fun initData() {}

    override fun initView() {
        tvCountNum.text = ""
    }

    override fun q0() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.q0()
    }

    override fun s0() {
        val r = Runnable {
            // Ticks run on the Timer's own thread; each posts its step to the main thread.
            countDownTimer = Timer().apply { schedule(CountDownTask(), 0L, 1000L) }
        }
        tvCountNum.post(r)
        super.s0()
    }

    inner class CountDownTask : TimerTask() {
        override fun run() {
            // 更新UI，需要在主线程中运行
            // A tick still queued when the count-down was stopped does nothing.
            Handler(Looper.getMainLooper()).post { if (countDownTimer != null) { secondsLeft--; updateCountDown() } }
        }
    }

    fun updateCountDown() {
        try {
            // Undoes the previous tick's fade so each new value starts fully visible and full
            // size.
            if (secondsLeft >= 0) {
                tvCountNum.alpha = 1f
                tvCountNum.scaleX = 1f
                tvCountNum.scaleY = 1f
            }
            when (secondsLeft) {
                -1 -> {
                    countDownTimer?.cancel()
                    countDownTimer = null

                    // 倒计时结束后通知 ViewModel
                    viewModel.statusLiveData.value = true
                }
                0 -> {
                    tvCountNum.text = getString(2131820924)
                    val analyzerMessageGo = getString(R.string.start)
                    AnalyticsHolder.logger?.log(analyzerMessageGo)
                }
                else -> {
                    tvCountNum.text = secondsLeft.toString()
                    val analyzerMessage = secondsLeft.toString()
                    AnalyticsHolder.logger?.log(analyzerMessage)
                }
            }

            // Only 3, 2 and 1 fade and shrink over 800 ms; the text shown at 0 stays until the
            // count-down ends.
            if (secondsLeft > 0) {
                tvCountNum.animate()
                    .alpha(0f)
                    .scaleX(0.5f)
                    .scaleY(0.5f)
                    .setDuration(800)
                    .start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
