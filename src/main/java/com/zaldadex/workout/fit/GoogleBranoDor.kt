/*
 * On a Google Fit connection, starts height syncing and weight syncing on two separate threads and
 * returns at once without waiting for either.
 */
package com.zaldadex.workout.fit

import android.content.Context
import branodor.HeightSyncTask
import branodor.WeightSyncTask

/** Google Fit just connected: the last height and weight go to it. */
object GoogleBranoDor {
    @JvmStatic
    fun onConnected(context: Context) {
        Thread(HeightSyncTask(context)).start()
        Thread(WeightSyncTask(context)).start()
    }
}
