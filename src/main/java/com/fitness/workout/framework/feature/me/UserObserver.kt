/*
 * On each change it refreshes the account row in place: it fetches the row by id, sets picture,
 * title and sync state from WorkoutDataHelper, and writes it back with updateRow. The signed-in
 * value itself is not read; every change rereads the data. It stops early when the fragment is not
 * added or the row is not an AdSectionProvider.
 */
package com.fitness.workout.framework.feature.me

import androidx.lifecycle.Observer
import app.listeners.WorkoutDataHelper
import app.listeners4.AdSectionProvider
import com.fitness.workout.sync.SettingFactory
import com.zaldadex.workout.framework.feature.me.MeFragment
import dradavia.femalefitness.womenworkout.loseweight.R

/** The settings screen hears the user (signed in or not): the account row shows the user's picture, name and sync. */
class UserObserver(private val fragment: MeFragment) : Observer<Boolean> {
    override fun onChanged(signedIn: Boolean?) {
        if (!fragment.isAdded) return
        val row = fragment.containerView.findRow(R.id.setting_account) as? AdSectionProvider ?: return
        row.avatar = WorkoutDataHelper.getUserPhoto()
        // The user's name, or the backup label when signed out.
        row.titleDescriptor = SettingFactory.createTitle(fragment.getString(R.string.set_backup))
        row.syncStatus = WorkoutDataHelper.getSyncStatus()
        fragment.containerView.updateRow(R.id.setting_account, row)
    }
}
