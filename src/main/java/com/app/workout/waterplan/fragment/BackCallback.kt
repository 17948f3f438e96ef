/*
 * Closes the host activity when run; if the fragment is already detached, its activity is null and
 * nothing happens.
 */
package com.app.workout.waterplan.fragment

import com.zaldadex.workout.waterplan.fragment.WaterTrackerFinishedFragment

/** Back on the finished page, once the app's UnlockHandler is done: the plan closes. */
class BackCallback(val fragment: WaterTrackerFinishedFragment) : Runnable {
    override fun run() {
        fragment.activity?.finish()
    }
}
