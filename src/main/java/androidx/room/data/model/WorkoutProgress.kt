package androidx.room.data.model

import androidx.annotation.Keep

/** A plan's progress as the backup carries it: each day's progress (by day index) with the time it was saved. */
@Keep
class WorkoutProgress(val dayProgress: LinkedHashMap<Long, DayProgress> = linkedMapOf())

/** One day's progress in percent and when it was saved. */
@Keep
class DayProgress(val progress: Int, val saveTime: Long)
