/*
 * Implements the suspend function type a coroutine body has, so it can be launched directly; it
 * reads today's cup count, stores it on the fragment and then redraws.
 */
package com.app.workout.waterplan.ui

import com.zaldadex.workout.lanredor.data.DrinkRepository
import com.zaldadex.workout.waterplan.fragment.WaterTrackerGoalFragment
import kotlinx.coroutines.CoroutineScope

/** The goal page's start: today's cups from the records, then its views. */
class ProgressCoroutineBlock(val fragment: WaterTrackerGoalFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.cupCount = DrinkRepository.instance.getTodayDrinkCount(fragment.requireContext())
        fragment.updateViews()
    }
}
