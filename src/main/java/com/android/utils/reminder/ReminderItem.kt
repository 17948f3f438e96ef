package com.android.utils.reminder

import androidx.annotation.Keep

/**
 * A workout reminder at [hour]:[minute]; [time] is when it was set. [repeat] holds the days it rings on, Sunday first
 * (Calendar.DAY_OF_WEEK - 1); none kept means every day.
 */
@Keep
data class ReminderItem @JvmOverloads constructor(
    var hour: Int,
    var minute: Int,
    var time: Long = 0L,
    var isSelected: Boolean = true,
    var repeat: BooleanArray? = null,
)
