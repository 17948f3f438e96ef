/*
 * Keeps three levels (0, 1 and 2) of measurements through delegated properties: a latest value
 * with its timestamp, a JSON array string of dated records, and resource-backed targets and
 * thresholds. Writes come in through recordValue or saveRecords, which call the matching
 * saveLevelN. That call moves the latest value only for a newer timestamp and merges the value
 * into the level's JSON string through updateRecords. Reads go through getRecords, which parses
 * that string into recordCache, keeps positive values and sorts by date. Writers clear the cached
 * list so the next read parses again.
 */
package app.progress

import app.listeners.WorkoutDataHelper
import app.support.ChallengeFragment
import app.timeutil.PrefModel
import dates.CalendarUtils
import branodor.HealthPrefs
import branodor.WeightHistory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.strings.StringDecoder
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.data.UserDataInfo
import java.io.Serializable
import java.util.Calendar
import java.util.Comparator

/**
 * A single shared instance whose properties are delegated to helpers inherited from PrefModel,
 * keyed by decoded strings or, for targets and thresholds, by resource ids.
 */
object WorkoutProgress2 : PrefModel(), Serializable {

    var initialized: Boolean by booleanPref(
        key = StringDecoder.decode("", ""), commitByDefault = true, autoInflate = true
    )

    var selectedLevel: Int by intPref(0, StringDecoder.decode("", ""), autoInflate = true)

    /**
     * Latest value of each level, set only by the matching saveLevelN when a strictly newer time
     * arrives; 0 means nothing is set and makes getCurrentValue fall back to records.
     */
    var level1Value: Float by floatPref(0.0f, StringDecoder.decode("", ""))
        private set

    var level0Value: Float by floatPref(0.0f, StringDecoder.decode("", ""))
        private set

    var level2Value: Float by floatPref(0.0f, StringDecoder.decode("", ""))
        private set

    /**
     * Timestamp of the value held in the matching levelNValue; saveLevelN compares each incoming
     * time against it.
     */
    var level1Time: Long by longPref(key = StringDecoder.decode("", ""))
        private set

    var level0Time: Long by longPref(key = StringDecoder.decode("", ""))
        private set

    var level2Time: Long by longPref(key = StringDecoder.decode("", ""))
        private set

    var monthlyTimestamp: Long by longPref(key = StringDecoder.decode("", ""))

    var weeklyTimestamp: Long by longPref(key = StringDecoder.decode("", ""))

    var dailyTimestamp: Long by longPref(key = StringDecoder.decode("", ""))

    /**
     * The mapping is crossed: primaryRecords holds level 1, secondaryRecords level 0 and
     * tertiaryRecords level 2, as saveLevelN and saveRecords write them.
     */
    var primaryRecords: String by stringPref(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
        private set

    var secondaryRecords: String by stringPref(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
        private set

    var tertiaryRecords: String by stringPref(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
        private set

    /**
     * Per-level thresholds and targets with a 0 default and a resource id each, read through
     * getThreshold and getTarget.
     */
    var level1Threshold: Float by resFloatPref(0.0f, 2131821399, autoInflate = true)

    var level0Threshold: Float by resFloatPref(0.0f, 2131820629, autoInflate = true)

    var level2Threshold: Float by resFloatPref(0.0f, 2131820952, autoInflate = true)

    var level0Target: Float by resFloatPref(0.0f, 2131820631, autoInflate = true)

    var level1Target: Float by resFloatPref(0.0f, 2131821401, autoInflate = true)

    var level2Target: Float by resFloatPref(0.0f, 2131820954, autoInflate = true)

    /**
     * Parsed records keyed by data key. getRecords fills an entry, and writers clear it. Callers
     * receive these same mutable lists, not copies.
     */
    @JvmField
    var recordCache: MutableMap<String, MutableList<UserDataInfo>> = mutableMapOf()

    override fun prefName(): String = StringDecoder.decode("", "")

    /**
     * The one level holding a nonzero value, or -1 when none or several do. Example: level0=0,
     * level1=55.2, level2=0 gives 1; level0=3 with level1=55.2 gives -1.
     */
    val activeLevel: Int get() = when {
        isOnlyFirstNonZero(level0Value, level2Value, level1Value) -> 0
        isOnlyFirstNonZero(level2Value, level0Value, level1Value) -> 2
        isOnlyFirstNonZero(level1Value, level2Value, level0Value) -> 1
        else -> -1
    }

    /**
     * When the stored value is 0, uses the last entry of getRecords, which is the newest because
     * that list is sorted by ascending date. Converts with the current height unit and rounds to
     * one decimal. Any level other than 0 or 1 reads level 2.
     */
    fun getCurrentValue(level: Int): Float {
        var value = when (level) {
            0 -> level0Value
            1 -> level1Value
            else -> level2Value
        }
        // Fall back to the latest stored record when no current value is set
        if (value == 0f) {
            val records = getRecords(level)
            value = if (records.isNotEmpty()) records[records.size - 1].data.toFloat() else 0f
        }
        return WorkoutDataHelper.roundDouble(
            UnitFormatter.convertTo(value, HealthPrefs.getCurrentHeightUnit()), 1
        ).toFloat()
    }

    /**
     * Unlike getCurrentValue, there is no record fallback and unknown levels give 0. It converts
     * with unit 3 whenever the current height unit is nonzero, and otherwise keeps the raw value.
     */
    fun getDisplayValue(level: Int): Float {
        val raw = when (level) {
            0 -> level0Value
            1 -> level1Value
            2 -> level2Value
            else -> 0f
        }
        val converted = if (HealthPrefs.getCurrentHeightUnit() != 0) {
            UnitFormatter.convertTo(raw, 3).toFloat()
        } else raw
        return WorkoutDataHelper.roundFloat(converted, 1).toFloat()
    }

    /**
     * Any level other than 0 or 1 reads level 2's timestamp.
     */
    fun getTime(level: Int): Long = when (level) {
        0 -> level0Time
        1 -> level1Time
        else -> level2Time
    }

    fun getTarget(level: Int): Float {
        val raw = when (level) {
            0 -> level0Target
            1 -> level1Target
            else -> level2Target
        }
        return WorkoutDataHelper.roundDouble(
            UnitFormatter.convertTo(raw, HealthPrefs.getCurrentHeightUnit()), 1
        ).toFloat()
    }

    fun getThreshold(level: Int): Float {
        val raw = when (level) {
            0 -> level0Threshold
            1 -> level1Threshold
            else -> level2Threshold
        }
        return WorkoutDataHelper.roundDouble(
            UnitFormatter.convertTo(raw, HealthPrefs.getCurrentHeightUnit()), 1
        ).toFloat()
    }

    fun isOnlyFirstZero(first: Float, second: Float, third: Float): Boolean =
        first == 0f && second != 0f && third != 0f

    /**
     * Uses exact float comparison, so any nonzero value counts as set.
     */
    fun isOnlyFirstNonZero(first: Float, second: Float, third: Float): Boolean =
        first != 0f && second == 0f && third == 0f

    /**
     * Returns the cached list only when it is non-empty, so a level with no positive records is
     * parsed again on every call. Synchronized so parsing and cache filling cannot interleave
     * between threads.
     */
    @Synchronized
    fun getRecords(level: Int): List<UserDataInfo> {
        val key = ChallengeFragment.getDataKey(level)
        if (recordCache[key] != null && recordCache[key]!!.size > 0) {
            return recordCache[key]!!
        }
        recordCache[key] = ArrayList()
        // The data key chooses the JSON string; any key matching neither of the first two reads
        // secondaryRecords.
        val recordsJson = when (key) {
            StringDecoder.decode("", "") -> primaryRecords
            StringDecoder.decode("", "") -> tertiaryRecords
            else -> secondaryRecords
        }
        // A malformed string or entry stops the loop there; entries already added are kept and
        // still sorted below.
        try {
            val array = JSONArray(recordsJson)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                val date = obj.getLong(StringDecoder.decode("", ""))
                val data = obj.getDouble(key)
                // Entries without a modify time get 0.
                val modifyTime = if (obj.has(StringDecoder.decode("", ""))) obj.getLong(StringDecoder.decode("", "")) else 0L
                // Zero and negative values are dropped, so reads never return them.
                if (data > 0.0) {
                    recordCache[key]!!.add(UserDataInfo(data, date, modifyTime))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        java.util.Collections.sort(recordCache[key]!!, DateComparator())
        return recordCache[key]!!
    }

    /** The body chart's name of [getRecords]: a part's records, oldest first. */
    fun getUserData(level: Int): List<UserDataInfo> = getRecords(level)

    /**
     * A 0 value is skipped but reported as success. The record list is updated whatever the time,
     * so older days can still be backfilled. It returns false only when updateRecords throws, and
     * by then the latest value may already be changed.
     */
    fun saveLevel0(value: Double, time: Long): Boolean {
        if (value == 0.0) return true
        if (time > level0Time) {
            level0Value = value.toFloat()
            level0Time = time
        }
        return try {
            secondaryRecords = updateRecords(secondaryRecords, StringDecoder.decode("", ""), value, time).toString()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Same steps as saveLevel0, for level 1 and primaryRecords.
     */
    fun saveLevel1(value: Double, time: Long): Boolean {
        if (value == 0.0) return true
        if (time > level1Time) {
            level1Value = value.toFloat()
            level1Time = time
        }
        return try {
            primaryRecords = updateRecords(primaryRecords, StringDecoder.decode("", ""), value, time).toString()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Same steps as saveLevel0, for level 2 and tertiaryRecords.
     */
    fun saveLevel2(value: Double, time: Long): Boolean {
        if (value == 0.0) return true
        if (time > level2Time) {
            level2Value = value.toFloat()
            level2Time = time
        }
        return try {
            tertiaryRecords = updateRecords(tertiaryRecords, StringDecoder.decode("", ""), value, time).toString()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * When the caller's unit differs from the current height unit, toggleUnit first switches the
     * units. The value is converted with convertFrom before saving. Levels outside 0 to 2 are
     * ignored.
     */
    fun recordValue(value: Double, level: Int, time: Long, unit: Int) {
        if (unit != HealthPrefs.getCurrentHeightUnit()) {
            toggleUnit()
        }
        val normalized = UnitFormatter.convertFrom(value, unit)
        when (level) {
            0 -> saveLevel0(normalized, time)
            1 -> saveLevel1(normalized, time)
            2 -> saveLevel2(normalized, time)
        }
    }

    // Replaces the entry for the same day as [time], or appends a new one
    @Throws(JSONException::class)
    fun updateRecords(recordsJson: String, key: String, value: Double, time: Long): JSONArray {
        // Moves time to the start of its day. Hour and minute are zeroed here, and further fields
        // are set through CalendarUtils, so each day maps to one stored date.
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(time)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        val startOfDay = CalendarUtils.setFieldsAndGetMillis(calendar, 13, 0, 14, 0)
        val records = ArrayList<UserDataInfo>()
        var array = JSONArray(recordsJson)
        var existingIndex = -1
        // Scans every entry; when several fall on the same day, existingIndex ends on the last of
        // them.
        for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            val date = obj.getLong(StringDecoder.decode("", ""))
            val data = obj.getDouble(key)
            val modifyTime = if (obj.has(StringDecoder.decode("", ""))) obj.getLong(StringDecoder.decode("", "")) else 0L
            if (WeightHistory.isSameDay(date, startOfDay)) {
                existingIndex = i
            }
            records.add(UserDataInfo(data, date, modifyTime))
        }
        // A new day is appended at the end with startOfDay as its date and the real time as its
        // modify time. Order is not kept here; getRecords sorts on read.
        if (existingIndex == -1) {
            array.put(
                JSONObject().put(StringDecoder.decode("", ""), startOfDay).put(key, value)
                    .put(StringDecoder.decode("", ""), time)
            )
        } else {
            // For the same day, the old entry is removed, the replacement goes to the end and the
            // array is rebuilt. Example: with entries for day 1 and day 2, a save on day 1 yields
            // day 2, then day 1.
            records.removeAt(existingIndex)
            records.add(UserDataInfo(value, startOfDay, time))
            array = JSONArray()
            for (record in records) {
                array.put(
                    JSONObject().put(StringDecoder.decode("", ""), record.date).put(key, record.data)
                        .put(StringDecoder.decode("", ""), record.modifyTime)
                )
            }
        }
        // Clears the cached list under the given JSON key so the next getRecords parses the new
        // string.
        if (recordCache[key] != null) {
            recordCache[key]!!.clear()
        }
        return array
    }

    /**
     * Switches between two unit pairs: a nonzero height unit becomes height 0 with weight 1, and
     * height 0 becomes height 3 with weight 0.
     */
    fun toggleUnit() {
        if (HealthPrefs.getCurrentHeightUnit() != 0) {
            HealthPrefs.changeHeightUnit(0)
            HealthPrefs.changeWeightUnit(1)
        } else {
            HealthPrefs.changeHeightUnit(3)
            HealthPrefs.changeWeightUnit(0)
        }
    }

    /** getRecords, as the backup's app data (AppData) reads a level's records. */
    fun loadRecords(level: Int): List<UserDataInfo> = getRecords(level)

    /**
     * Replaces a level's whole record list. The input is sorted in place by date, so it must be
     * mutable. An empty list returns without changes, though initialized is set only after that
     * check.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun saveRecords(records: List<UserDataInfo>, level: Int) {
        java.util.Collections.sort(records, DateComparator())
        if (records.isEmpty()) return
        initialized = true
        val key: String = ChallengeFragment.getDataKey(level)
        val latest = records.last()
        val mostRecentValue = latest.data
        val postDate = latest.modifyTime
        // The newest record, passed with its modify time, goes through saveLevelN. That call also
        // merges into the JSON string, which is then overwritten below.
        when (level) {
            0 -> saveLevel0(mostRecentValue, postDate)
            1 -> saveLevel1(mostRecentValue, postDate)
            2 -> saveLevel2(mostRecentValue, postDate)
        }
        val array = JSONArray()
        for (record in records) {
            val data = record.data
            val date = record.date
            val modifyTime = record.modifyTime
            array.put(
                JSONObject().put(StringDecoder.decode("", ""), date).put(key, data)
                    .put(StringDecoder.decode("", ""), modifyTime)
            )
        }
        // Stores the full input list as given, including zero values, which getRecords later
        // drops.
        when (level) {
            0 -> secondaryRecords = array.toString()
            1 -> primaryRecords = array.toString()
            2 -> tertiaryRecords = array.toString()
        }
        if (recordCache[key] != null) {
            recordCache[key]!!.clear()
        }
    }

    /**
     * Orders by ascending date; a null on either side compares as equal.
     */
    class DateComparator : Comparator<UserDataInfo?> {
        override fun compare(a: UserDataInfo?, b: UserDataInfo?): Int {
            if (a == null || b == null) return 0
            return if (a.date >= b.date) 1 else -1
        }
    }

}
