// Stand-in for the Google Fit library's records and sync listeners (com.cylalor.fit, not served).
package com.cylalor.fit

/** A height in centimetres, entered at [time]. */
class HeightInfo {
    var height: Int = 0
    var time: Long = 0L
}

/** A weight in kilograms, entered at [time]. */
class WeightInfo {
    var weight: Float = 0f
    var time: Long = 0L
}

interface GoogleFitHeightSyncListener

interface GoogleFitWeightSyncListener
