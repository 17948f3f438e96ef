/*
 * Static helpers for Java callers that build the account row's icon, title and subtitle; the title
 * falls back to the given text, and the subtitle is AdSectionProvider's text for
 * WorkoutDataHelper's sync status.
 */
package com.fitness.workout.sync

import app.listeners.WorkoutDataHelper
import app.listeners4.AdSectionProvider
import dradavia.femalefitness.womenworkout.loseweight.R

/** The account row's parts on the settings screen: its placeholder picture, its title (the user's name) and its sync. */
object SettingFactory {
    @JvmStatic
    fun createIcon(): Int = R.drawable.icon_user_default

    /** The signed-in user's name, else [fallback]. */
    @JvmStatic
    fun createTitle(fallback: String): CharSequence? = WorkoutDataHelper.getDisplayName(fallback)

    /** The last sync's state (none before a sync). */
    @JvmStatic
    fun createSubTitle(): CharSequence? = AdSectionProvider.syncText(WorkoutDataHelper.getSyncStatus())
}
