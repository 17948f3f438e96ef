/*
 * Stores the body settings in a multi-process preference sheet, each property delegated to a typed
 * preference with its own key and default. saveWeight keeps one JSON record per calendar day: it
 * replaces or appends that day's record and then clears the cache in WeightHistory, so the next
 * loadWeights reads the array again. Changing either unit goes through syncUnits, which keeps the
 * weight and height units paired.
 */
package branodor

import com.google.code.health.UserWeightInfo
import org.json.JSONArray
import org.json.JSONObject
import app.timeutil.PreferenceStore
import units.UnitFormatter
import java.math.BigDecimal
import java.util.Calendar

object HealthPrefs : PreferenceStore() {
    private const val PREFS_NAME = "health_sp"
    private const val multiProcess = true

    override fun isMultiProcess(): Boolean {
        return multiProcess
    }

    override fun getPrefsName(): String {
        return PREFS_NAME
    }

    /**
     * Weight unit 0 pairs with height unit 3, and weight unit 1 pairs with height unit 0 (see
     * syncUnits). The defaults 0 and 3 already form a pair.
     */
    var weightUnitValue by intPref(0, "weight_unit", commitByDefault = true)
    var heightUnitValue by intPref(3, "height_unit", commitByDefault = true)
    var lastInputHeightValue by floatPref(key = "last_input_height", commitByDefault = true)
    var lastInputWeightValue by floatPref(0f, "last_input_weight")
    /**
     * Read-only here: setLastInputHeight does not update it, and latestHeight reports it as the
     * height's time.
     */
    val lastInputHeightTime by longPref(key = "last_input_height__udt")
    var lastInputWeightTime by longPref(key = "weight_last_modified_time")
    /**
     * A JSON array of objects with date, weight and modifyTime. saveWeight writes date as the
     * start of the record's day.
     */
    var weights by stringPref("[]", "data_weight", false)
    var gender by intPref(1, "user_gender", commitByDefault = true)
    var age by intPref(key = "user_age", commitByDefault = true)
    var birthday by longPref(0L, "user_birthday", commitByDefault = true)
    var weightStart by floatPref(0f, "weight_start", commitByDefault = true)
    var weightGoal by floatPref(0f, "weight_goal", commitByDefault = true)

    var userBirthday: Long
        get() = birthday
        set(value) {
            birthday = value
        }

    fun getLastInputHeight(): Float = lastInputHeightValue

    fun getLastInputWeight(): Float = lastInputWeightValue

    fun getCurrentHeightUnit(): Int {
        return heightUnitValue
    }

    fun getCurrentWeightUnit(): Int {
        return weightUnitValue
    }

    /** The unit of the body measures (bust, waist, hips): lengths, in the height unit the body store converts them to. */
    fun getBodySizeUnit(): Int = getCurrentHeightUnit()

    fun getWeightGoal2(): Float {
        return weightGoal
    }

    fun getWeightStart2(): Float {
        return weightStart
    }

    /**
     * Metric units give the converted height rounded half up to one decimal, with the label if
     * asked. Other units give feet and inches such as 5'9", with the inches rounded to a whole
     * number, and isIncludeUnit has no effect there.
     */
    fun formatHeight(isIncludeUnit: Boolean): String {
        val heightUnit: Int = getCurrentHeightUnit()
        val height: Double = UnitFormatter.convertHeight(lastInputHeightValue, heightUnit)
        var result: String
        if (UnitFormatter.isMetricHeight(heightUnit)) {
            result = BigDecimal(height).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
            if (isIncludeUnit) {
                result = "$result ${UnitFormatter.heightUnitLabel(heightUnit)}"
            }
        } else {
            val p: Pair<*, *> = UnitFormatter.toFeetAndInches(height)
            val f = (p.first as Number).toInt()
            val i = (p.second as Number).toDouble()
            result = f.toString() + "'" + BigDecimal(i).setScale(0, BigDecimal.ROUND_HALF_UP)
                .toInt().toString() + "\""
        }
        return result
    }

    fun setLastInputHeight(height: Float) {
        lastInputHeightValue = height
    }

    /** The current weight, its save time and the weight records, under the names the backup's settings use. */
    fun setWeight(weight: Float) {
        // Stores only the value. Unlike setLastInputWeight, it leaves lastInputWeightTime
        // unchanged.
        lastInputWeightValue = weight
    }

    var weightModifyTime: Long
        get() = lastInputWeightTime
        set(value) {
            lastInputWeightTime = value
        }

    var weightHistory: String
        get() = weights
        set(value) {
            weights = value
        }

    fun setLastInputWeight(weight: Float) {
        lastInputWeightValue = weight
        lastInputWeightTime = System.currentTimeMillis()
    }

    /**
     * Saves one weight per calendar day. A time of 15:30 becomes newTime, 00:00 of that day, which
     * is the record's key. A zero weight is ignored. A time later than lastInputWeightTime also
     * updates the current weight, and that time is then stamped with the clock, not with time. A
     * failed parse is only printed: the array stays unchanged, but the current weight may already
     * be updated.
     */
    fun saveWeight(weight: Double, time: Long) {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        val newTime = c.timeInMillis
        if (weight == 0.0) {
            return
        }
        if (time > lastInputWeightTime) {
            setLastInputWeight(weight.toFloat())
        }
        val data = weights
        var index = -1
        val list: MutableList<UserWeightInfo> = mutableListOf()
        try {
            var arr = JSONArray(data)
            val count = arr.length()
            for (i in 0 until count) {
                val obj = arr.getJSONObject(i)
                val t = obj.getLong("date")
                val w = obj.getDouble("weight")
                val udt = if (obj.has("modifyTime")) obj.getLong("modifyTime") else 0L
                // If several stored entries fall on this day, the last one found is the one
                // replaced.
                if (WeightHistory.isSameDay(t, newTime)) {
                    index = i
                }
                // Every entry is kept, including those with weight zero. An entry without
                // modifyTime is rewritten with 0.
                list.add(UserWeightInfo(w, t, udt))
            }
            if (index == -1) {
                arr.put(
                    JSONObject().put("date", newTime).put("weight", weight)
                        .put("modifyTime", time)
                )
            } else {
                // replace the entry of the same day and rebuild the stored array
                list.removeAt(index)
                // The replacement goes to the end of the list. With four entries and a match at
                // index 1, the day's record moves to index 3 of the stored array.
                list.add(UserWeightInfo(weight, newTime, time))
                arr = JSONArray()
                for ((w, t, udt) in list) {
                    arr.put(
                        JSONObject().put("date", t).put("weight", w)
                            .put("modifyTime", udt)
                    )
                }
            }
            weights = arr.toString()
            // Emptying the cache makes the next WeightHistory.loadWeights parse the updated array.
            WeightHistory.weightRecords.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: setting weight unit 1 while the height unit is 3 also switches the height unit to
     * 0.
     */
    fun changeWeightUnit(unit: Int) {
        setWeightUnit(unit)
        syncUnits(true)
    }

    /** The other version's weight and unit sheets' names (WeightPrefs, UnitPreferences): today's weight, the unit, its text. */
    fun saveWeight(weight: Double) = saveWeight(weight, System.currentTimeMillis())

    fun saveUnit(unit: Int) = changeWeightUnit(unit)

    fun getWeightText(isIncludeUnit: Boolean): String = formatWeight(isIncludeUnit)

    /**
     * Rounds the converted weight half up to one decimal, so 70.25 gives "70.3", with the label
     * appended if asked.
     */
    fun formatWeight(isIncludeUnit: Boolean): String {
        val weightUnit = getCurrentWeightUnit()
        val weight: Double = UnitFormatter.convertWeight(lastInputWeightValue, weightUnit)
        var result = BigDecimal(weight).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        if (isIncludeUnit) {
            result = "$result ${UnitFormatter.weightUnitLabel(weightUnit)}"
        }
        return result
    }

    fun changeHeightUnit(unit: Int) {
        setHeightUnit(unit)
        syncUnits(false)
    }

    /**
     * With syncWeight the weight unit leads; otherwise the height unit leads. Units outside the
     * two pairs leave the other unit as it is. Example: height unit 3 with weight unit 1 sets the
     * weight unit to 0.
     */
    fun syncUnits(syncWeight: Boolean) {
        val wUnit = weightUnitValue
        val hUnit = heightUnitValue
        if (syncWeight) {
            if (wUnit == 1) {
                if (hUnit != 0) {
                    setHeightUnit(0)
                    setWeightUnit(1)
                }
            }
            if (wUnit == 0) {
                if (hUnit != 3) {
                    setHeightUnit(3)
                    setWeightUnit(0)
                }
            }
        } else {
            if (hUnit == 0) {
                if (wUnit != 1) {
                    setHeightUnit(0)
                    setWeightUnit(1)
                }
            }
            if (hUnit == 3) {
                if (wUnit != 0) {
                    setHeightUnit(3)
                    setWeightUnit(0)
                }
            }
        }
    }

    fun setHeightUnit(heightUnit: Int) {
        this.heightUnitValue = heightUnit
    }

    fun setWeightUnit(unit: Int) {
        weightUnitValue = unit
    }
}
