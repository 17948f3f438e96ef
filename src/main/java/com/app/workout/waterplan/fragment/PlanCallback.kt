/*
 * Makes the fragment's root view visible when run, checking isAdded first so that a detached
 * fragment is left alone.
 */
package com.app.workout.waterplan.fragment

import com.zaldadex.workout.waterplan.fragment.WaterTrackerFinishedFragment

/** The finished page unlocked by the app's UnlockHandler: the page stays, its toolbar shows again. */
class PlanCallback(val fragment: WaterTrackerFinishedFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) fragment.requireView().visibility = android.view.View.VISIBLE
    }
}
