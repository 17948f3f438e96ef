/*
 * Lets callers veto a reminder when it is about to show, given the context and the time it was set
 * for.
 */
package com.zj.lib.reminder

import android.content.Context

/** A check the reminder receiver asks before it shows a reminder set for [setTime]. */
interface ReminderCondition {
    fun isAvailable(context: Context, setTime: Long): Boolean
}
