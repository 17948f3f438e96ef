/*
 * Checks sign-in on every call, so callers may invoke it after any change without checking
 * themselves.
 */
package com.common.base.sync

import android.content.Context
import app.feedback2.UserDataSync
import app.listeners.WorkoutDataHelper

/** Starts the backup sync of the user's data after a reminder change (UserDataSync), for a signed-in user only. */
object DataSyncHelper {
    @JvmStatic
    fun sync(context: Context) {
        if (!WorkoutDataHelper.isLoggedIn()) return
        UserDataSync.syncUserData(context, null)
    }
}
