package app.support.base.utils.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.room.data.model.RecentWorkout
import app.workout.WorkoutRepository

object ActivityUtils {

    /** The recent workouts the database holds, the last done first. */
    @JvmStatic
    fun getRecentList(): List<RecentWorkout> = WorkoutRepository.getRecentWorkouts()

    /** Shows [text] (with [iconRes] at its start) in the [container] the screen keeps for its toasts. */
    @JvmStatic
    fun showToast(activity: Activity?, container: View?, text: String, iconRes: Int, tag: Any?) {
        if (activity == null || container !is FrameLayout) return
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            this.text = text
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        container.visibility = View.VISIBLE
    }
}
