package app.daily.main.detail.workouts

import androidx.room.data.model.WeekWorkoutsInfo
import app.workout.WorkoutRepository

/** The history loads whole weeks until a page holds at least this many workouts. */
const val HISTORY_PAGE = 10

/** The weeks after the given one (the latest first, all when null), whole weeks until a page's worth. */
fun loadHistoryWeeks(after: WeekWorkoutsInfo?, workouts: Int = HISTORY_PAGE): MutableList<WeekWorkoutsInfo> =
    WorkoutRepository.getWeekWorkoutsWithDetails(after, workouts).toMutableList()
