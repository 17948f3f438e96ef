/*
 * Registers a receiver for the counter service's status action as soon as an instance is built.
 * Each broadcast's steps, seconds, calories and speed are copied into StepUtils' shared fields,
 * and the steps go to listener. The receiver stays registered until release or stop is called, so
 * the owner must call one before the activity is gone. The companion reads and writes the step
 * switch and goal in AppSp, and starts, stops or reconfigures the counter service to match.
 */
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
    /**
     * Read on each broadcast, so it can be set or swapped after construction; while it is null the
     * callback is skipped.
     */
    var listener: OnStepChangedListener? = null

    interface OnStepChangedListener {
        fun onStepChanged(step: Int)
    }

    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras default to 0, so a broadcast without data sets the totals to zero
            // rather than keeping the old ones.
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
        // API 33 added the receiver export flags; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(receiver, filter)
        }
    }

    fun stop() = release()

    /**
     * Nulling the receiver makes a second call do nothing, since unregistering a receiver twice
     * throws.
     */
    fun release() {
        receiver?.let { activity.unregisterReceiver(it) }
        receiver = null
    }

    companion object {
        /** The other version's names (its StepDataHelper and StepCounter): counting on, the counter service running
         * while counting and not paused, the goal, today's calories, a week's calories from the step records. */
        @JvmStatic
        fun isStepEnabled(context: Context?): Boolean = AppSp.hasOpenStep

        @JvmStatic
        fun syncStepData(context: Context?) {
            // Starts the service only when counting is on, not paused and not already running, so
            // repeated calls never start it twice; a null context does nothing.
            if (context != null && AppSp.hasOpenStep && !AppSp.isStepPaused && !StepUtils.isServiceRunning(context)) {
                StepUtils.startService(context, null)
            }
        }

        @JvmStatic
        fun getStepGoal(context: Context): Int = AppSp.stepGoal

        /** The step card on (the counter started) or off (stopped). */
        @JvmStatic
        fun setStepCardEnabled(context: Context, enabled: Boolean) {
            // The switch is saved before syncStepData reads it. In the reverse order, turning the
            // card on would see the old off value and not start the service.
            setGoalEnabled(context, enabled)
            if (enabled) syncStepData(context) else StepUtils.stopService(context)
        }

        @JvmStatic
        val todayCalories: Double get() = StepUtils.todayCalorie

        /** The page is left: the card's counter is let go with its view, nothing to stop here. */
        @JvmStatic
        fun pause(context: Context) = Unit

        /**
         * Gives one float per range from getWeekRanges: the sum of totalCalorie over the list
         * f_2.d gives for the range's start and last. A null list or a null entry counts as 0.
         */
        @JvmStatic
        fun getWeekCalories(context: Context, time: Long): List<Float> =
            app.timeutil.DateUtils.getWeekRanges(time).map { range ->
                com.bumptech.glide.f_2.d(context, range.start, range.last)?.sumOf { it?.totalCalorie ?: 0.0 }?.toFloat() ?: 0f
            }.toCollection(ArrayList())

        /** Turns the step counter card on or off. */
        @JvmStatic
        fun setGoalEnabled(context: Context, enabled: Boolean) {
            // Only the stored switch changes here; starting or stopping the service is left to
            // setStepCardEnabled.
            AppSp.hasOpenStep = enabled
        }

        /**
         * Keeps [goal] for the card and for the counter; while counting is on, the counter service starts with
         * it, or, already running, takes it as its new setting.
         */
        @JvmStatic
        fun setGoal(context: Context, goal: Int) {
            // The goal is written to both AppSp and the counter's preferences under key_goal
            // before any service step, so it is saved even while counting is off.
            AppSp.stepGoal = goal
            StepUtils.getCounterPrefs(context).edit().putInt("key_goal", goal).apply()
            // When counting is off or paused, only the stored goal changes.
            if (!AppSp.hasOpenStep || AppSp.hasStepPaused) return
            // A running service gets the new settings through a config broadcast filled by
            // StepUtils.putStepExtras; a stopped one is started instead.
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
