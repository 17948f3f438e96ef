// Stand-in for the Google Fit library's data manager (com.cylalor.fit, not served; Google Fit itself is a
// Google service that needs a signed-in account). It keeps what the app sends it, the last height and
// weight with their times, in its own preferences file "google_fit", where a reader finds them.
package com.cylalor.fit

import android.content.Context

object GoogleFitDataManager {
    const val STORE = "google_fit"

    @JvmStatic
    fun syncHeight(context: Context, info: HeightInfo, listener: GoogleFitHeightSyncListener) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
            .putInt("height", info.height).putLong("height_time", info.time).apply()
    }

    @JvmStatic
    fun syncWeight(context: Context, info: WeightInfo, listener: GoogleFitWeightSyncListener) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
            .putFloat("weight", info.weight).putLong("weight_time", info.time).apply()
    }
}
