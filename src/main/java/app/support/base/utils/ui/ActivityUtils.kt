/*
 * UI helpers, most of which only forward: recent workouts come from WorkoutRepository, image paths
 * from ActionNames, dp and time conversion from their utilities, and snackbars from SnackbarUtil.
 * loadImage throws on a null activity. showToast instead builds a centered TextView inside a
 * FrameLayout container and makes the container visible.
 */
package app.support.base.utils.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.room.data.model.RecentWorkout
import app.workout.WorkoutRepository
import snackbar.SnackbarUtil
import android.content.Context
import android.graphics.drawable.Drawable
import app.actions.ActionNames
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import display.DensityUtils

object ActivityUtils {

    /** The recent workouts the database holds, the last done first. */
    @JvmStatic
    fun getRecentList(): List<RecentWorkout> = WorkoutRepository.getRecentWorkouts()

    /** Glide's request for the picture at [path]. */
    @JvmStatic
    fun loadImage(activity: Activity?, path: String): RequestBuilder<Drawable> = Glide.with(activity!!).load(path)

    /** The picture of an exercise: its first frame. */
    @JvmStatic
    fun actionImage(actionId: Int): String = ActionNames.getImagePath(actionId)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = DensityUtils.dpToPx(context, dp)

    /** Seconds as mm:ss. */
    @JvmStatic
    fun formatTime(seconds: Int): String = time.TimeFormatter.formatTime(seconds)

    /** A snackbar with [text] over [view], when there is one. */
    @JvmStatic
    fun showSnackbar(activity: Activity?, view: View?, text: String) {
        // A null view skips the snackbar without any error.
        if (view != null) SnackbarUtil.show(activity, view, text)
    }

    /** Shows [text] (with [iconRes] at its start) in the [container] the screen keeps for its toasts. */
    @JvmStatic
    fun showToast(activity: Activity?, container: View?, text: String, iconRes: Int, tag: Any?) {
        // Shows nothing when the activity is null or the container is not a FrameLayout, which
        // includes a null container.
        if (activity == null || container !is FrameLayout) return
        // Earlier toast views are removed first, so only the newest text shows.
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            this.text = text
            // An iconRes of 0 puts no icon, and tag is never read.
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        container.visibility = View.VISIBLE
    }
}
