/*
 * A Runnable that sends the last entered height and its time, from WeightHistory.latestHeight, to
 * GoogleFitDataManager.syncHeight with a listener that overrides nothing.
 */
package branodor

import android.content.Context
import com.cylalor.fit.GoogleFitDataManager
import com.cylalor.fit.GoogleFitHeightSyncListener

class HeightSyncTask(val context: Context) : Runnable {
    override fun run() {
        val info = WeightHistory.latestHeight()
        GoogleFitDataManager.syncHeight(context, info, object : GoogleFitHeightSyncListener {})
    }
}
