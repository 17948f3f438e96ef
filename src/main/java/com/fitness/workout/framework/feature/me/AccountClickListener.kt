/*
 * A function object taking the tapped row's id; it does nothing when the fragment has no activity,
 * as after detach, since the helper is given one.
 */
package com.fitness.workout.framework.feature.me

import com.zaldadex.workout.framework.feature.me.MeFragment

/** The settings screen's account group: a tap on the account row goes to the tab's helper, which opens the login sheet. */
class AccountClickListener(private val fragment: MeFragment) : (Int) -> Unit {
    override fun invoke(id: Int) {
        val activity = fragment.activity ?: return
        fragment.fitHelper.onItemClick(id, activity)
    }
}
