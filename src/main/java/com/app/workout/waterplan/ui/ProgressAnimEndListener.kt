/*
 * Refreshes the goal page after the cup animation, then either hands a new
 * WaterTrackerFinishedFragment to the fragment's a or reveals the unlock button.
 */
package com.app.workout.waterplan.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import com.app.workout.waterplan.R
import com.zaldadex.workout.waterplan.fragment.WaterTrackerFinishedFragment
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment

/** A cup added on the goal page: the page shows it, and once [target] cups are drunk the plan goes on to its finished page. */
class ProgressAnimEndListener(val fragment: WaterTrackerGoalFragment, val target: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The animation can end after the page is gone, and requireView would throw at that point.
        if (!fragment.isAdded) return
        fragment.updateViews()
        // For example, with a target of 8, the eighth cup moves on, while seven cups shows the
        // unlock button instead.
        if (fragment.cupCount >= target) {
            fragment.a(WaterTrackerFinishedFragment())
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.wp_drink_unlock_btn).visibility = View.VISIBLE
        }
    }
}
