package framework.base.fit

import android.app.Activity
import branodor.HeightSyncTask
import branodor.WeightSyncTask

/** What follows a Google Fit connection: the last height and weight entered are sent to Google Fit. */
object FitHelper {
    fun onFitConnected(activity: Activity) {
        Thread(HeightSyncTask(activity.applicationContext)).start()
        Thread(WeightSyncTask(activity.applicationContext)).start()
    }
}
