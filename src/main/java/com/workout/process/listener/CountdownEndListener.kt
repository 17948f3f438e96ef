/*
 * Holds the rest page it is built with and, when the CountDownView reports its end, calls that
 * page's skipRest.
 */
package com.workout.process.listener

import com.cylalor.workoutprocesslib.ui.BaseRestFragment
import com.cylalor.workoutprocesslib.view.CountDownView

/** The rest ran out: the next exercise comes, as if skipped. */
class CountdownEndListener(private val fragment: BaseRestFragment) : CountDownView.OnCountdownEndListener {
    override fun onCountdownEnd() {
        fragment.skipRest()
    }
}
