/*
 * A Runnable that sends the latest recorded weight, from WeightHistory.latestWeight, to
 * GoogleFitDataManager.syncWeight with a listener that overrides nothing.
 */
package branodor

import android.content.Context
import com.cylalor.fit.GoogleFitDataManager
import com.cylalor.fit.GoogleFitWeightSyncListener

class WeightSyncTask(val context: Context) : Runnable {
    override fun run() {
        val info = WeightHistory.latestWeight()
        GoogleFitDataManager.syncWeight(context, info, object : GoogleFitWeightSyncListener {})
    }
}
