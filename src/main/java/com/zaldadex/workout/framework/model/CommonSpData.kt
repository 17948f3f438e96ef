/*
 * Gathers a set of user settings from several preference stores into one serializable snapshot,
 * and writes such a snapshot back. The init block reads each setting together with its stored
 * modification time and wraps the pair in a ViewInflater. The setters do the reverse: they write
 * the value and its time back to the store it came from, then replace the field. Most settings use
 * HealthPrefs, DailySp or WorkoutSp under keys read from string resources, while the new-user
 * flag, the weight list and the reminders use their own stores. Getters only return cached fields,
 * so a value read at construction stays as it was until its setter is called on this instance.
 */
package com.zaldadex.workout.framework.model

import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.room.data.model.Workout
import appcontext.AppContext as ContextProvider
import com.android.utils.reminder.ReminderSp
import com.zaldadex.workout.framework.data.WorkoutSp
import com.google.code.health.UserWeightInfo
import com.google.gson.reflect.TypeToken
import app.strings.StringDecoder
import gsonsupport.KotprefGson as GsonProvider
import java.io.Serializable
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reminder.ReminderStore as ReminderSync
import com.chibatching.kotpref.Kotpref as GsonConfig
import syncvalue.ViewInflater
import branodor.HealthPrefs
import branodor.WeightHistory
import app.prefs2.PrefsUtils

@Keep
class CommonSpData : Serializable {
    /**
     * Each ViewInflater field pairs a setting's value with a modify time, built in init from the
     * store's value and getUpdateTime for the same key.
     */
    private var isNewUserInfo: ViewInflater<Boolean>
    private var ageInfo: ViewInflater<Int>
    private var genderInfo: ViewInflater<Int>
    private var birthdayInfo: ViewInflater<Long>
    private var weightStartInfo: ViewInflater<Float>
    private var weightGoalInfo: ViewInflater<Float>
    private var heightInfo: ViewInflater<Float>
    private var weightUnit: ViewInflater<Int>
    private var heightUnit: ViewInflater<Int>
    /**
     * The weight history is a plain list with no wrapper time; each UserWeightInfo carries its own
     * modifyTime, which setWeightInfos writes into the JSON.
     */
    private var weightInfos: List<UserWeightInfo>
    private var dailyConfigInfo: ViewInflater<DailyCardConfig>
    private var hasUnlockWeightInfo: ViewInflater<Boolean>
    private var hasSetReminderInfo: ViewInflater<Boolean>
    private var lastExerciseTimeInfo: ViewInflater<Long>
    private var lastWorkoutInfo: ViewInflater<Workout>
    private var addRestTimeInfo: ViewInflater<Int>
    /**
     * Holds the raw reminders string from reminder_sp, empty when none is stored, with
     * reminders_update_time as its modify time.
     */
    private var remindersInfo: ViewInflater<String>
    init {
        val newUserKey = StringDecoder.decode("", "")
        // The default of true makes a missing entry count as a new user. The modify time sits
        // under a companion key and defaults to 0 when absent.
        val isNewUser = PrefsUtils.getPrefs().getBoolean(newUserKey, true)
        val newUserModifyTime = PrefsUtils.getPrefs().getLong(newUserKey + "", 0L)
        StringDecoder.decode("", "")
        isNewUserInfo = ViewInflater(isNewUser, newUserModifyTime)

        // The preference keys of the Sp objects are kept in string resources
        val ageKey = HealthPrefs.context()?.getString(2131820997)
        // Each resource-backed setting follows one pattern: if the context is unavailable the key
        // is null and the default is used, while getUpdateTime still receives that null key.
        ageInfo = ViewInflater(
            if (ageKey != null) HealthPrefs.getInt(ageKey, 0) else 0,
            HealthPrefs.getUpdateTime(ageKey)
        )

        val genderKey = HealthPrefs.context()?.getString(2131820999)
        genderInfo = ViewInflater(
            if (genderKey != null) HealthPrefs.getInt(genderKey, 0) else 0,
            HealthPrefs.getUpdateTime(genderKey)
        )
        val birthdayKey = HealthPrefs.context()?.getString(2131820998)
        birthdayInfo = ViewInflater(
            if (birthdayKey != null) HealthPrefs.getLong(birthdayKey, 0L) else 0L,
            HealthPrefs.getUpdateTime(birthdayKey)
        )
        val weightStartKey = HealthPrefs.context()?.getString(2131821001)
        weightStartInfo = ViewInflater(
            if (weightStartKey != null) HealthPrefs.getFloat(weightStartKey, 0.0F) else 0.0F,
            HealthPrefs.getUpdateTime(weightStartKey)
        )
        val weightGoalKey = HealthPrefs.context()?.getString(2131821000)
        weightGoalInfo = ViewInflater(
            if (weightGoalKey != null) HealthPrefs.getFloat(weightGoalKey, 0.0F) else 0.0F,
            HealthPrefs.getUpdateTime(weightGoalKey)
        )
        val heightKey = HealthPrefs.context()?.getString(2131820991)
        heightInfo = ViewInflater(
            if (heightKey != null) HealthPrefs.getFloat(heightKey, 0.0F) else 0.0F,
            HealthPrefs.getUpdateTime(heightKey)
        )
        val weightUnitKey = HealthPrefs.context()?.getString(2131821002)
        weightUnit = ViewInflater(
            if (weightUnitKey != null) HealthPrefs.getInt(weightUnitKey, 0) else 0,
            HealthPrefs.getUpdateTime(weightUnitKey)
        )
        // Height unit is the only health setting whose default is 3 rather than 0. It applies both
        // when the key cannot be resolved and when no entry is stored.
        val heightUnitKey = HealthPrefs.context()?.getString(2131820987)
        heightUnit = ViewInflater(
            if (heightUnitKey != null) HealthPrefs.getInt(heightUnitKey, 3) else 3,
            HealthPrefs.getUpdateTime(heightUnitKey)
        )
        // The weight list comes from WeightHistory instead of a single key-value pair, so it has
        // no update time of its own.
        weightInfos = WeightHistory.loadWeights()

        val dailyConfigKey = StringDecoder.decode("", "")
        // prefsHandle may be null, in which case no JSON is read and the config stays null.
        val dailyConfigJson = DailySp.prefsHandle()?.let { it.preferences.getString(dailyConfigKey, null) }
        val dailyConfig: DailyCardConfig? = if (dailyConfigJson != null) {
            // Gson is fetched only when JSON was found. If no Gson is available, an
            // IllegalStateException is thrown, so the whole constructor fails instead of leaving
            // the config null.
            val gson = GsonProvider.gsonFor(GsonConfig)
                ?: throw IllegalStateException(StringDecoder.decode("", ""))
            // The anonymous TypeToken subclass keeps the full target type for Gson's
            // deserialization.
            gson.fromJson<DailyCardConfig>(dailyConfigJson, object : TypeToken<DailyCardConfig>() {}.type)
        } else {
            null
        }
        // The wrapper may hold a null config while still carrying the stored update time.
        dailyConfigInfo = ViewInflater(dailyConfig, DailySp.getUpdateTime(dailyConfigKey))

        // The unlock-weight flag defaults to false, so an absent entry and an explicit false read
        // the same.
        val unlockWeightKey = DailySp.context()?.getString(2131820986)
        hasUnlockWeightInfo = ViewInflater(
            if (unlockWeightKey != null) DailySp.getBoolean(unlockWeightKey, false) else false,
            DailySp.getUpdateTime(unlockWeightKey)
        )
        // Unlike the other flags, this one defaults to true, both when the key is missing and when
        // no entry is stored.
        val setReminderKey = WorkoutSp.context()?.getString(2131820985)
        hasSetReminderInfo = ViewInflater(
            if (setReminderKey != null) WorkoutSp.getBoolean(setReminderKey, true) else true,
            WorkoutSp.getUpdateTime(setReminderKey)
        )
        val lastExerciseTimeKey = WorkoutSp.context()?.getString(2131820990)
        lastExerciseTimeInfo = ViewInflater(
            if (lastExerciseTimeKey != null) WorkoutSp.getLong(lastExerciseTimeKey, 0L) else 0L,
            WorkoutSp.getUpdateTime(lastExerciseTimeKey)
        )

        val lastWorkoutKey = StringDecoder.decode("", "")
        // Follows the same JSON path as the daily config, but reads from WorkoutSp and decodes
        // into a Workout.
        val lastWorkoutJson = WorkoutSp.prefsHandle()?.let { it.preferences.getString(lastWorkoutKey, null) }
        val lastWorkout: Workout? = if (lastWorkoutJson != null) {
            val gson = GsonProvider.gsonFor(GsonConfig)
                ?: throw IllegalStateException(StringDecoder.decode("", ""))
            gson.fromJson<Workout>(lastWorkoutJson, object : TypeToken<Workout>() {}.type)
        } else {
            null
        }
        lastWorkoutInfo = ViewInflater(lastWorkout, WorkoutSp.getUpdateTime(lastWorkoutKey))

        // The rest-time setting defaults to 0 when missing.
        val restTimeKey = WorkoutSp.context()?.getString(2131820982)
        addRestTimeInfo = ViewInflater(
            if (restTimeKey != null) WorkoutSp.getInt(restTimeKey, 0) else 0,
            WorkoutSp.getUpdateTime(restTimeKey)
        )

        // Reminders skip the Sp helpers and read SharedPreferences straight from the application
        // context in private mode.
        val reminderSp = ContextProvider.getContext().getSharedPreferences("reminder_sp", Context.MODE_PRIVATE)
        remindersInfo = ViewInflater(reminderSp.getString("reminders", ""),
                reminderSp.getLong("reminders_update_time", 0L)
        )

    }

    /**
     * Like every getter here, this returns the cached wrapper as loaded or last set and does not
     * read storage again.
     */
    fun isNewUserInfo(): ViewInflater<Boolean> {
        return isNewUserInfo
    }

    /**
     * The flag and its modify time go into one editor. apply() updates the in-memory prefs at once
     * and writes to disk in the background, so the file may be written after this method returns.
     */
    fun setNewUserInfo(isNewUserInfo: ViewInflater<Boolean>) {
        val field_name = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val age_sv = isNewUserInfo.value
        val age_modify_time = isNewUserInfo.modifyTime
        val editor: SharedPreferences.Editor = PrefsUtils.getPrefs().edit()
        with(editor) {
            // The value must be non-null: !! throws NullPointerException before apply runs, so
            // nothing is stored and the field keeps its old wrapper.
            putBoolean(field_name, age_sv!!)
            putLong(field_name + "", age_modify_time)
        }
        editor.apply()
        this.isNewUserInfo = isNewUserInfo
    }

    fun getAgeInfo(): ViewInflater<Int> {
        return ageInfo
    }

    /**
     * The value is stored only if the resource key resolves. With a null key nothing is written,
     * yet the field is still replaced, so memory and storage can differ.
     */
    fun setAgeInfo(ageInfo: ViewInflater<Int>) {
        // The commit flag from HealthPrefs is passed to each typed put and to putUpdateTime.
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131820997)
        if (key != null) {
            // The branch is chosen by the value's runtime type, checked in order Long, String,
            // Int, Boolean, Float. For age 30 the Int branch runs. A null value matches no check
            // and falls into else.
            when (val value: Any? = ageInfo.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    // Gson is fetched only for values of other types. If it is missing, the throw
                    // happens before the update time is written, and the field is not replaced.
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            // The modify time is written after the value under the same key, the key that init
            // passes to getUpdateTime.
            HealthPrefs.putUpdateTime(key, ageInfo.modifyTime, commit)
        }
        this.ageInfo = ageInfo
    }

    fun getGenderInfo(): ViewInflater<Int> {
        return genderInfo
    }

    /**
     * Same steps as setAgeInfo with the gender resource key. An Int value such as 1 takes the Int
     * branch and is stored with putInt.
     */
    fun setGenderInfo(genderInfo: ViewInflater<Int>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131820999)
        if (key != null) {
            when (val value: Any? = genderInfo.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, genderInfo.modifyTime, commit)
        }
        this.genderInfo = genderInfo
    }

    fun getBirthdayInfo(): ViewInflater<Long> {
        return birthdayInfo
    }

    /**
     * Birthday is a Long, so a value such as 5000L goes through putLong. The key lookup and update
     * time follow setAgeInfo.
     */
    fun setBirthdayInfo(birthdayInfo: ViewInflater<Long>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131820998)
        if (key != null) {
            when (val value: Any? = birthdayInfo.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, birthdayInfo.modifyTime, commit)
        }
        this.birthdayInfo = birthdayInfo
    }

    fun getWeightStartInfo(): ViewInflater<Float> {
        return weightStartInfo
    }

    /**
     * A Float value such as 70.5F reaches the Float branch only after failing the Long, String,
     * Int and Boolean checks. The first match decides the put method.
     */
    fun setWeightStartInfo(weightStartInfo: ViewInflater<Float>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131821001)
        if (key != null) {
            when (val value: Any? = weightStartInfo.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, weightStartInfo.modifyTime, commit)
        }
        this.weightStartInfo = weightStartInfo
    }

    fun getWeightGoalInfo(): ViewInflater<Float> {
        return weightGoalInfo
    }

    /**
     * Stored in HealthPrefs beside the start weight, but under its own resource key, so each keeps
     * a separate modify time.
     */
    fun setWeightGoalInfo(weightGoalInfo: ViewInflater<Float>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131821000)
        if (key != null) {
            when (val value: Any? = weightGoalInfo.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, weightGoalInfo.modifyTime, commit)
        }
        this.weightGoalInfo = weightGoalInfo
    }

    fun getHeightInfo(): ViewInflater<Float> {
        return heightInfo
    }

    /**
     * Height uses the same Float path. Its unit lives in heightUnit, and this method leaves that
     * unit unchanged.
     */
    fun setHeightInfo(heightInfo: ViewInflater<Float>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131820991)
        if (key != null) {
            when (val value: Any? = heightInfo.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, heightInfo.modifyTime, commit)
        }
        this.heightInfo = heightInfo
    }

    fun getWeightUnit(): ViewInflater<Int> {
        return weightUnit
    }

    /**
     * Only the unit value is written. Nothing here touches weightStartInfo, weightGoalInfo or
     * weightInfos, so stored weights keep their numbers.
     */
    fun setWeightUnit(weightUnit: ViewInflater<Int>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131821002)
        if (key != null) {
            when (val value: Any? = weightUnit.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, weightUnit.modifyTime, commit)
        }
        this.weightUnit = weightUnit
    }

    fun getHeightUnit(): ViewInflater<Int> {
        return heightUnit
    }

    /**
     * On read, a missing entry yields 3 rather than 0, so an explicitly written 0 can be told
     * apart from no entry at all.
     */
    fun setHeightUnit(heightUnit: ViewInflater<Int>) {
        val commit = HealthPrefs.shouldCommit()
        val key = HealthPrefs.context()?.getString(2131820987)
        if (key != null) {
            when (val value: Any? = heightUnit.value) {
                is Long -> HealthPrefs.putLong(key, value, commit)
                is String -> HealthPrefs.putString(key, value, commit)
                is Int -> HealthPrefs.putInt(key, value, commit)
                is Boolean -> HealthPrefs.putBoolean(key, value, commit)
                is Float -> HealthPrefs.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    HealthPrefs.putString(key, gson.toJson(value))
                }
            }
            HealthPrefs.putUpdateTime(key, heightUnit.modifyTime, commit)
        }
        this.heightUnit = heightUnit
    }

    fun getWeightInfos(): List<UserWeightInfo> {
        return weightInfos
    }

    /**
     * JSONException comes from org.json rejecting a value while the array is built. By then the
     * current weight and its modify time have been set, but the history string and this field have
     * not.
     */
    @Throws(JSONException::class)
    fun setWeightInfos(weightInfos: List<UserWeightInfo>) {
        // Locking on the WeightHistory object keeps the sort, the writes and the cache clear
        // together against other code that synchronizes on the same object.
        synchronized(WeightHistory) {
            // Collections.sort reorders the given list in place, so the caller's list changes too,
            // and it must be mutable at runtime or the sort throws.
            Collections.sort(weightInfos, WeightHistory.DateComparator())
            // An empty list skips every write and leaves the stored weight and history untouched,
            // while the field is still set to the empty list.
            if (!weightInfos.isEmpty()) {
                // The entry the comparator places last becomes the current weight and weight
                // modify time. For three entries sorted A, B, C, C's weight is stored.
                val selectedInfo = weightInfos.last()
                HealthPrefs.setWeight(selectedInfo.weight.toFloat())
                HealthPrefs.weightModifyTime = selectedInfo.modifyTime

                val dataArray = JSONArray()
                for (info in weightInfos) {
                    // Destructuring binds by position through component1 to component3, so these
                    // local names follow that order rather than the property names.
                    val (weight, date, modifyTime) = info
                    dataArray.put(
                        JSONObject().put("date", date).put("weight", weight)
                            .put("modifyTime", modifyTime)
                    )
                }
                // The whole history is stored as one string. Two entries become a JSON array of
                // two objects, each with date, weight and modifyTime keys.
                HealthPrefs.weightHistory = dataArray.toString()

                // Clearing the loaded-weights list, when it exists, drops entries that were loaded
                // before this write.
                WeightHistory.sLoadedWeights?.clear()
            }
        }
        this.weightInfos = weightInfos
    }

    fun getDailyConfigInfo(): ViewInflater<DailyCardConfig> {
        return dailyConfigInfo
    }

    /**
     * Unlike the resource-keyed setters, this key comes from StringDecoder and is not nullable, so
     * there is no null-key skip and the value is always handed to DailySp.
     */
    fun setDailyConfigInfo(dailyConfigInfo: ViewInflater<DailyCardConfig>) {
        val key = StringDecoder.decode("", "")
        val commit = DailySp.shouldCommit()
        // A DailyCardConfig matches none of the checked types, so it reaches the else branch and
        // is stored as Gson JSON, the form init parses back with fromJson.
        when (val value: Any? = dailyConfigInfo.value) {
            is Long -> DailySp.putLong(key, value, commit)
            is String -> DailySp.putString(key, value, commit)
            is Int -> DailySp.putInt(key, value, commit)
            is Boolean -> DailySp.putBoolean(key, value, commit)
            is Float -> DailySp.putFloat(key, value, commit)
            else -> {
                val gson = GsonProvider.gsonFor(GsonConfig)
                    ?: throw IllegalStateException(StringDecoder.decode("", ""))
                DailySp.putString(key, gson.toJson(value))
            }
        }
        // The update time goes to DailySp under the decoded key, the same key init passes to
        // getUpdateTime.
        DailySp.putUpdateTime(key, dailyConfigInfo.modifyTime, commit)
        this.dailyConfigInfo = dailyConfigInfo
    }

    fun getHasUnlockWeightInfo(): ViewInflater<Boolean> {
        return hasUnlockWeightInfo
    }

    /**
     * A Boolean value takes the Boolean branch into DailySp. Reading back with no entry gives
     * false.
     */
    fun setHasUnlockWeightInfo(hasUnlockWeightInfo: ViewInflater<Boolean>) {
        val commit = DailySp.shouldCommit()
        val key = DailySp.context()?.getString(2131820986)
        if (key != null) {
            when (val value: Any? = hasUnlockWeightInfo.value) {
                is Long -> DailySp.putLong(key, value, commit)
                is String -> DailySp.putString(key, value, commit)
                is Int -> DailySp.putInt(key, value, commit)
                is Boolean -> DailySp.putBoolean(key, value, commit)
                is Float -> DailySp.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    DailySp.putString(key, gson.toJson(value))
                }
            }
            DailySp.putUpdateTime(key, hasUnlockWeightInfo.modifyTime, commit)
        }
        this.hasUnlockWeightInfo = hasUnlockWeightInfo
    }

    fun getHasSetReminderInfo(): ViewInflater<Boolean> {
        return hasSetReminderInfo
    }

    /**
     * Written to WorkoutSp, not DailySp. Because the read default is true, only an explicit false
     * reads back as false.
     */
    fun setHasSetReminderInfo(hasSetReminderInfo: ViewInflater<Boolean>) {
        val commit = WorkoutSp.shouldCommit()
        val key = WorkoutSp.context()?.getString(2131820985)
        if (key != null) {
            when (val value: Any? = hasSetReminderInfo.value) {
                is Long -> WorkoutSp.putLong(key, value, commit)
                is String -> WorkoutSp.putString(key, value, commit)
                is Int -> WorkoutSp.putInt(key, value, commit)
                is Boolean -> WorkoutSp.putBoolean(key, value, commit)
                is Float -> WorkoutSp.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    WorkoutSp.putString(key, gson.toJson(value))
                }
            }
            WorkoutSp.putUpdateTime(key, hasSetReminderInfo.modifyTime, commit)
        }
        this.hasSetReminderInfo = hasSetReminderInfo
    }

    fun getLastExerciseTimeInfo(): ViewInflater<Long> {
        return lastExerciseTimeInfo
    }

    /**
     * A Long timestamp such as 1200L goes through putLong. The separate modifyTime comes from the
     * wrapper, not from this value.
     */
    fun setLastExerciseTimeInfo(lastExerciseTimeInfo: ViewInflater<Long>) {
        val commit = WorkoutSp.shouldCommit()
        val key = WorkoutSp.context()?.getString(2131820990)
        if (key != null) {
            when (val value: Any? = lastExerciseTimeInfo.value) {
                is Long -> WorkoutSp.putLong(key, value, commit)
                is String -> WorkoutSp.putString(key, value, commit)
                is Int -> WorkoutSp.putInt(key, value, commit)
                is Boolean -> WorkoutSp.putBoolean(key, value, commit)
                is Float -> WorkoutSp.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    WorkoutSp.putString(key, gson.toJson(value))
                }
            }
            WorkoutSp.putUpdateTime(key, lastExerciseTimeInfo.modifyTime, commit)
        }
        this.lastExerciseTimeInfo = lastExerciseTimeInfo
    }

    fun getLastWorkoutInfo(): ViewInflater<Workout> {
        return lastWorkoutInfo
    }

    /**
     * A Workout falls into the else branch and is stored in WorkoutSp as a Gson JSON string.
     */
    fun setLastWorkoutInfo(lastWorkoutInfo: ViewInflater<Workout>) {
        val commit = WorkoutSp.shouldCommit()
        val key = WorkoutSp.context()?.getString(2131820992)
        if (key != null) {
            when (val value: Any? = lastWorkoutInfo.value) {
                is Long -> WorkoutSp.putLong(key, value, commit)
                is String -> WorkoutSp.putString(key, value, commit)
                is Int -> WorkoutSp.putInt(key, value, commit)
                is Boolean -> WorkoutSp.putBoolean(key, value, commit)
                is Float -> WorkoutSp.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    WorkoutSp.putString(key, gson.toJson(value))
                }
            }
            WorkoutSp.putUpdateTime(key, lastWorkoutInfo.modifyTime, commit)
        }
        this.lastWorkoutInfo = lastWorkoutInfo
    }

    fun getAddRestTimeInfo(): ViewInflater<Int> {
        return addRestTimeInfo
    }

    /**
     * An Int such as 10 is written with putInt. Reading back with no entry gives 0.
     */
    fun setAddRestTimeInfo(addRestTimeInfo: ViewInflater<Int>) {
        val commit = WorkoutSp.shouldCommit()
        val key = WorkoutSp.context()?.getString(2131820982)
        if (key != null) {
            when (val value: Any? = addRestTimeInfo.value) {
                is Long -> WorkoutSp.putLong(key, value, commit)
                is String -> WorkoutSp.putString(key, value, commit)
                is Int -> WorkoutSp.putInt(key, value, commit)
                is Boolean -> WorkoutSp.putBoolean(key, value, commit)
                is Float -> WorkoutSp.putFloat(key, value, commit)
                else -> {
                    val gson = GsonProvider.gsonFor(GsonConfig)
                        ?: throw IllegalStateException(StringDecoder.decode("", ""))
                    WorkoutSp.putString(key, gson.toJson(value))
                }
            }
            WorkoutSp.putUpdateTime(key, addRestTimeInfo.modifyTime, commit)
        }
        this.addRestTimeInfo = addRestTimeInfo
    }

    fun getRemindersInfo(): ViewInflater<String> {
        return remindersInfo
    }

    /**
     * Writes the reminders string with commit(), which writes to disk synchronously before
     * returning, unlike the apply() used for the new-user flag.
     */
    fun setRemindersInfo(remindersInfo: ViewInflater<String>) {
        ContextProvider.getContext().getSharedPreferences("reminder_sp", Context.MODE_PRIVATE).edit()
            .putString(
                "reminders",
                remindersInfo.value
            ).commit()
        // Setting ReminderSp.cachedReminders to null drops the in-memory copy, so it cannot
        // disagree with the string just written.
        ReminderSp.cachedReminders = null
        // The update time goes through ReminderSync rather than this editor, and only after the
        // string commit has finished.
        ReminderSync.saveUpdateTime(ContextProvider.getContext(), remindersInfo.modifyTime)
        this.remindersInfo = remindersInfo
    }
}
