package app.support

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.steps.StepUtils
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

/**
 * The app's side of the step counter: while held, it hears the counter service's status broadcast, keeps
 * StepUtils' today totals with it and tells [listener] of the steps; the step goal and the counter's switch.
 */
class StepManager(private val activity: Activity) {
    var listener: OnStepChangedListener? = null

    interface OnStepChangedListener {
        fun onStepChanged(step: Int)
    }

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val steps = intent.getIntExtra("bundle_key_steps", 0)
            StepUtils.todaySteps = steps
            StepUtils.todaySeconds = intent.getIntExtra("bundle_key_seconds", 0)
            StepUtils.todayCalorie = intent.getDoubleExtra("bundle_key_calorie", 0.0)
            StepUtils.nowSpeed = intent.getDoubleExtra("bundle_key_now_speed", 0.0)
            listener?.onStepChanged(steps)
        }
    }

    init {
        val filter = IntentFilter("com.zaldadex.pedometer.BROADCAST_STATUS")
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, filter)
        }
    }

    fun stop() = release()

    fun release() {
        receiver?.let { activity.unregisterReceiver(it) }
        receiver = null
    }

    companion object {
        /** Turns the step counter card on or off. */
        @JvmStatic
        fun setGoalEnabled(context: Context, enabled: Boolean) {
            AppSp.hasOpenStep = enabled
        }

        /**
         * Keeps [goal] for the card and for the counter; while counting is on, the counter service starts with
         * it, or, already running, takes it as its new setting.
         */
        @JvmStatic
        fun setGoal(context: Context, goal: Int) {
            AppSp.stepGoal = goal
            StepUtils.getCounterPrefs(context).edit().putInt("key_goal", goal).apply()
            if (!AppSp.hasOpenStep || AppSp.hasStepPaused) return
            if (StepUtils.isCounterServiceRunning(context)) {
                val intent = Intent("com.zaldadex.pedometer.BROADCAST_CONFIG")
                StepUtils.putStepExtras(context, intent)
                context.sendBroadcast(intent)
            } else {
                StepUtils.startCounterService(context, null)
            }
        }
    }
}
