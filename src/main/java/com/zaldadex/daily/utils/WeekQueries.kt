package com.zaldadex.daily.utils

import androidx.room.data.model.WeekWorkoutsInfo
import app.workout.WorkoutRepository
import core.shared.util.misc.helpers.ActivityUtils

/** Up to count weeks with workouts before the given one, the latest first. */
fun queryWeeksBefore(week: WeekWorkoutsInfo, count: Int): List<WeekWorkoutsInfo> =
    WorkoutRepository.getWeekWorkouts(week, count)

/** The month and year of this time, as the history's titles show them. */
fun Long.toMonthTitle(): String = ActivityUtils.formatMonthTitle(this, false, 1)
