/*
 * Runs a WeightSyncTask on a new thread on every call, so the caller never waits and overlapping
 * calls run side by side.
 */
package com.workout.app.data

import android.content.Context
import branodor.WeightSyncTask

/** After the profile's weight changes: it goes on to Google Fit, as the app's other weight saves do (WeightSyncTask). */
object ProfileUtils {
    @JvmStatic
    fun onProfileChanged(context: Context) {
        Thread(WeightSyncTask(context)).start()
    }
}
