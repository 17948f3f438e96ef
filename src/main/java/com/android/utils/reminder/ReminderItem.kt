package com.android.utils.reminder

import androidx.annotation.Keep

/** A daily workout reminder at [hour]:[minute]; [time] is when it was set. */
@Keep
data class ReminderItem @JvmOverloads constructor(
    var hour: Int,
    var minute: Int,
    var time: Long = 0L,
    var isSelected: Boolean = true,
)
