/*
 * Holds a nullable, process-wide reminder list that Java reaches through static accessors.
 */
package com.android.utils.reminder

/** The reminders once read; a restore of the backup's reminders drops it. Nothing fills it in the build. */
object ReminderSp {
    @JvmStatic
    var cachedReminders: List<ReminderItem>? = null
}
