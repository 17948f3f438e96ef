/*
 * Forwards each click to the goal fragment's onDrinkButtonClick, ignoring which view was clicked.
 */
package com.app.workout.waterplan.ui

import android.view.View
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment

/** The goal page's drink button. */
class DrinkClickListener(val fragment: WaterTrackerGoalFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.onDrinkButtonClick()
}
