/*
 * Writes each animation frame's value as a percentage into the goal page's circle label.
 */
package com.app.workout.waterplan.ui

import android.animation.ValueAnimator
import android.widget.TextView
import com.app.workout.waterplan.R
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment

/** The goal page's percentage while it rises. */
class ProgressUpdateListener(val fragment: WaterTrackerGoalFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Frames can arrive after the fragment is detached, and requireView would throw at that
        // point.
        if (!fragment.isAdded) return
        fragment.requireView().findViewById<TextView>(R.id.circle_current_process).text = "${animation.animatedValue}%"
    }
}
