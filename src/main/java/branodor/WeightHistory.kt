/*
 * Keeps an in-memory cache of the weight records parsed from HealthPrefs.weights and builds the
 * height and weight snapshots that the sync tasks send. loadWeights fills the cache and keeps
 * returning it until HealthPrefs.saveWeight clears it. The cache list itself is returned, so a
 * caller that changes the list changes the cache.
 */
package branodor

import com.google.code.health.UserWeightInfo
import com.cylalor.fit.HeightInfo
import com.cylalor.fit.WeightInfo
import java.util.Calendar
import java.util.Collections
import org.json.JSONArray

object WeightHistory {
    var weightRecords: MutableList<UserWeightInfo> = mutableListOf()

    /** The cache under the name the backup's settings clear it by. */
    val sLoadedWeights: MutableList<UserWeightInfo>?
        get() = weightRecords

    fun latestHeight(): HeightInfo {
        return HeightInfo().apply {
            // The float height is truncated, so 175.9 becomes 175.
            height = HealthPrefs.lastInputHeightValue.toInt()
            time = HealthPrefs.lastInputHeightTime
        }
    }

    /**
     * Takes the last record after loadWeights sorts by date, which is the latest day. Its
     * modifyTime, not its date, becomes the time. With no records, the WeightInfo keeps its
     * defaults.
     */
    fun latestWeight(): WeightInfo {
        val records = loadWeights()
        return WeightInfo().apply {
            if (records.isNotEmpty()) {
                // pounds to kilograms
                weight = (records[records.size - 1].weight * 0.45359237).toFloat()
                time = records[records.size - 1].modifyTime
            }
        }
    }

    @Synchronized
    fun loadWeights(): MutableList<UserWeightInfo> {
        // An empty cache counts as not loaded, so while no positive weight is stored, every call
        // parses the array again.
        if (weightRecords != null && weightRecords.size > 0) {
            return weightRecords
        }
        weightRecords = mutableListOf()
        val data = HealthPrefs.weights
        try {
            val arr = JSONArray(data)
            val count = arr.length()
            for (i in 0 until count) {
                val obj = arr.getJSONObject(i)
                val time = obj.getLong("date")
                val weight = obj.getDouble("weight")
                val udt = if (obj.has("modifyTime")) obj.getLong("modifyTime") else 0L
                // Records with a weight of 0 or below are left out of the cache.
                if (weight > 0) {
                    weightRecords.add(UserWeightInfo(weight, time, udt))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Collections.sort(weightRecords, DateComparator())
        return weightRecords
    }

    class DateComparator : Comparator<UserWeightInfo?> {
        override fun compare(o1: UserWeightInfo?, o2: UserWeightInfo?): Int {
            if (o1 == null || o2 == null) return 0
            return if (o1.date >= o2.date) 1 else -1
        }
    }

    /**
     * Compares year, month and day of month in the default calendar's time zone.
     */
    fun isSameDay(c1: Long, c2: Long): Boolean {
        val cc1 = Calendar.getInstance()
        cc1.timeInMillis = c1
        val cc2 = Calendar.getInstance()
        cc2.timeInMillis = c2
        return cc1[Calendar.YEAR] == cc2[Calendar.YEAR] && cc1[Calendar.MONTH] == cc2[Calendar.MONTH] && cc1[Calendar.DAY_OF_MONTH] == cc2[Calendar.DAY_OF_MONTH]
    }
}
