package com.common.base.sync

import android.content.Context
import app.listeners.WorkoutDataHelper

/**
 * Starts the backup sync of the user's data after a reminder change. The sync itself (app.feedback2.UserDataSync,
 * area account) is not in the build yet, and it runs only for a signed-in user: nobody is signed in here.
 */
object DataSyncHelper {
    @JvmStatic
    fun sync(context: Context) {
        if (!WorkoutDataHelper.isLoggedIn()) return
    }
}
