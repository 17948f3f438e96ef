/*
 * Holds a set of app settings and body-measurement records, each backed by one of several
 * preference stores, loaded when an instance is built and written back whenever a property is
 * assigned. Scalar settings are wrapped in ViewInflater pairs of value and save time, while the
 * three record lists go through WorkoutProgress2's loadRecords and saveRecords calls with indices
 * 0, 1 and 2. Every wrapped setter resolves its key from a string resource through the store's
 * context and picks a typed put by the value's runtime type. Other types fall back to JSON text
 * through Gson, then the setter writes the save time and finally updates the in-memory field.
 * Getters are plain field reads, so a store change made outside this object is not seen by an
 * existing instance.
 */
package dradavia.femalefitness.womenworkout.loseweight.model

import androidx.annotation.Keep

import com.chibatching.kotpref.Kotpref as PrefConfig

import syncvalue.ViewInflater

import java.io.Serializable

import org.json.JSONException

import app.settings.LanreDorPrefs

import app.strings.StringDecoder

import gsonsupport.gson

import app.progress.WorkoutProgress2
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.data.UserDataInfo
import dradavia.femalefitness.womenworkout.loseweight.helper.LevelStartHelper
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil

// Every value is read from and written to its preference store together with its save time.
@Keep
class AppData : Serializable {
    /**
     * Runs once per construction and reads the flag from AppSp, defaulting to false. With no
     * context the key is null, the default is used, and getSaveTime is still called with that null
     * key. Java deserialization of this Serializable class restores fields from the stream without
     * running these initializers.
     */
    var hasOpenStep: ViewInflater<Boolean?> = run {
        // The key text comes from a string resource, so it exists only once AppSp holds a context.
        // The setter repeats the same lookup rather than caching it, so both must keep the same
        // resource id.
        val key = AppSp.context?.getString(2131820940)
        val data: Boolean? = if (key != null) AppSp.getBoolean(key, false) else false
        ViewInflater(data, AppSp.getSaveTime(key))
    }
        set(value) {
            // The value is persisted before the field is replaced. If the Gson fallback throws,
            // neither the store nor the field has changed.
            val sp = AppSp
            // The store's own default decides whether the writes below are committed or applied,
            // and the value and its save time share that flag.
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820940)
            // With no context there is no key, so nothing is persisted, yet the field below is
            // still replaced and this instance then holds a value the store lacks.
            if (key != null) {
                val data: Any? = value.value
                // Dispatch uses the runtime type of the wrapped value, not the declared one. A
                // null value matches no typed branch and falls through to the JSON branch.
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        // Any other type, null included, is written as JSON text. Without a Gson
                        // set on Kotpref this throws IllegalStateException before anything is
                        // stored.
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                // The save time comes from the wrapper passed in, not the clock, so the caller
                // decides what time is recorded next to the value.
                sp.putSaveTime(key, value.time, commit)
            }
            // Assigned last, so this object exposes the new value only after the store writes have
            // been issued.
            field = value
        }

    /**
     * The goal of 5000 is used both when AppSp has no entry for the key and when no context exists
     * to build the key.
     */
    var stepGoal: ViewInflater<Int?> = run {
        val key = AppSp.context?.getString(2131821300)
        val data: Int? = if (key != null) AppSp.getInt(key, 5000) else 5000
        ViewInflater(data, AppSp.getSaveTime(key))
    }
        set(value) {
            val sp = AppSp
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821300)
            // Same write path as hasOpenStep. For example, ViewInflater(8000, t) takes the Int
            // branch, storing 8000 under the key and then t as its save time.
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Another AppSp flag defaulting to false. The initializer and the setter each look up the same
     * resource id, and changing only one would make them read and write different keys.
     */
    var hasShowFirstReminderDialogInfo: ViewInflater<Boolean?> = run {
        val key = AppSp.context?.getString(2131820944)
        val data: Boolean? = if (key != null) AppSp.getBoolean(key, false) else false
        ViewInflater(data, AppSp.getSaveTime(key))
    }
        set(value) {
            val sp = AppSp
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820944)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * The record list for index 0 is loaded once from WorkoutProgress2 when the instance is built,
     * and the getter returns that list without reloading.
     */
    var breastInfos: List<UserDataInfo> = WorkoutProgress2.loadRecords(0)
        /**
         * saveRecords may throw JSONException. The field is assigned after it, so a failed save
         * keeps the old list.
         */
        @Throws(JSONException::class)
        set(value) {
            // Must stay 0 to match loadRecords(0) above; waistInfos and hipInfos use 1 and 2.
            WorkoutProgress2.saveRecords(value, 0)
            field = value
        }

    /**
     * Float values in WorkoutProgress2 default to 0.0f, so a stored zero and a missing entry give
     * the same value here.
     */
    var breastStartInfo: ViewInflater<Float?> = run {
        val key = WorkoutProgress2.context?.getString(2131820631)
        val data: Float? = if (key != null) WorkoutProgress2.getFloat(key, 0.0f) else 0.0f
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820631)
            if (key != null) {
                val data: Any? = value.value
                // A Float value takes putFloat. For example, ViewInflater(88.5f, t) stores 88.5
                // and then t under the same key.
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Goal counterpart of breastStartInfo in the same store, with its own resource key and the
     * same 0.0f default.
     */
    var breastGoalInfo: ViewInflater<Float?> = run {
        val key = WorkoutProgress2.context?.getString(2131820629)
        val data: Float? = if (key != null) WorkoutProgress2.getFloat(key, 0.0f) else 0.0f
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820629)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Uses the same load-once, save-on-assign pattern as breastInfos, with record index 1 in both
     * the load and the save.
     */
    var waistInfos: List<UserDataInfo> = WorkoutProgress2.loadRecords(1)
        @Throws(JSONException::class)
        set(value) {
            WorkoutProgress2.saveRecords(value, 1)
            field = value
        }

    /**
     * Start value kept beside waistInfos in WorkoutProgress2. The key lookup is repeated in the
     * setter and must use the same resource id.
     */
    var waistStartInfo: ViewInflater<Float?> = run {
        val key = WorkoutProgress2.context?.getString(2131821401)
        val data: Float? = if (key != null) WorkoutProgress2.getFloat(key, 0.0f) else 0.0f
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821401)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Goal counterpart of waistStartInfo, with a separate key but the same store and 0.0f default.
     */
    var waistGoalInfo: ViewInflater<Float?> = run {
        val key = WorkoutProgress2.context?.getString(2131821399)
        val data: Float? = if (key != null) WorkoutProgress2.getFloat(key, 0.0f) else 0.0f
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821399)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * This Int lives in WorkoutProgress2 rather than AppSp and defaults to 0. Reading and writing
     * through the same store keeps the value and its save time together.
     */
    var bodyPart: ViewInflater<Int?> = run {
        val key = WorkoutProgress2.context?.getString(2131820623)
        val data: Int? = if (key != null) WorkoutProgress2.getInt(key, 0) else 0
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820623)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Record index 2 is loaded here and saved in the setter below, and the two indices have to
     * agree.
     */
    var hipInfos: List<UserDataInfo> = WorkoutProgress2.loadRecords(2)
        @Throws(JSONException::class)
        set(value) {
            // A JSONException from this save reaches the code doing the assignment, as with the
            // other two lists, and the field keeps its previous list.
            WorkoutProgress2.saveRecords(value, 2)
            field = value
        }

    /**
     * Start value beside hipInfos, defaulting to 0.0f when unset or when no context is available.
     */
    var hipStartInfo: ViewInflater<Float?> = run {
        val key = WorkoutProgress2.context?.getString(2131820954)
        val data: Float? = if (key != null) WorkoutProgress2.getFloat(key, 0.0f) else 0.0f
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820954)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Goal counterpart of hipStartInfo, stored under its own resource key in WorkoutProgress2.
     */
    var hipGoalInfo: ViewInflater<Float?> = run {
        val key = WorkoutProgress2.context?.getString(2131820952)
        val data: Float? = if (key != null) WorkoutProgress2.getFloat(key, 0.0f) else 0.0f
        ViewInflater(data, WorkoutProgress2.getSaveTime(key))
    }
        set(value) {
            val sp = WorkoutProgress2
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131820952)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Kept in LanreDorPrefs, so its commit behaviour follows that store's commitByDefault rather
     * than AppSp's.
     */
    var enableDrink: ViewInflater<Boolean?> = run {
        val key = LanreDorPrefs.context?.getString(2131821069)
        val data: Boolean? = if (key != null) LanreDorPrefs.getBoolean(key, false) else false
        ViewInflater(data, LanreDorPrefs.getSaveTime(key))
    }
        set(value) {
            val sp = LanreDorPrefs
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821069)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * String held in LikeAndDislikeHelper.LikeSp, defaulting to the empty string when unset or
     * when no context is present.
     */
    var likeData: ViewInflater<String?> = run {
        val key = LikeAndDislikeHelper.LikeSp.context?.getString(2131821041)
        val data: String? = if (key != null) LikeAndDislikeHelper.LikeSp.getString(key, "") else ""
        ViewInflater(data, LikeAndDislikeHelper.LikeSp.getSaveTime(key))
    }
        set(value) {
            val sp = LikeAndDislikeHelper.LikeSp
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821041)
            if (key != null) {
                val data: Any? = value.value
                // A non-null String takes putString, so only a null wrapped value reaches the JSON
                // branch for this property.
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * String held in IndexOrderUtil.IndexOrderSp and read once at construction, like the other
     * wrapped values.
     */
    var indexOrderData: ViewInflater<String?> = run {
        val key = IndexOrderUtil.IndexOrderSp.context?.getString(2131821114)
        val data: String? = if (key != null) IndexOrderUtil.IndexOrderSp.getString(key, "") else ""
        ViewInflater(data, IndexOrderUtil.IndexOrderSp.getSaveTime(key))
    }
        set(value) {
            val sp = IndexOrderUtil.IndexOrderSp
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821114)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            // the cached order is rebuilt from the new data
            IndexOrderUtil.cachedOrder = null
            // The cache is cleared before the field is replaced and whether or not a key was
            // found, so every assignment drops it.
            field = value
        }

    /**
     * String held in LevelStartHelper.LevelStartSp. Its setter follows the common path without the
     * cache step used by indexOrderData.
     */
    var levelStartData: ViewInflater<String?> = run {
        val key = LevelStartHelper.LevelStartSp.context?.getString(2131821009)
        val data: String? = if (key != null) LevelStartHelper.LevelStartSp.getString(key, "") else ""
        ViewInflater(data, LevelStartHelper.LevelStartSp.getSaveTime(key))
    }
        set(value) {
            val sp = LevelStartHelper.LevelStartSp
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821009)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            field = value
        }

    /**
     * Long in AppSp defaulting to 0L, so a stored id of zero and a missing id give the same value.
     */
    var lastProjectIdInfo: ViewInflater<Long?> = run {
        val key = AppSp.context?.getString(2131821005)
        val data: Long? = if (key != null) AppSp.getLong(key, 0L) else 0L
        ViewInflater(data, AppSp.getSaveTime(key))
    }
        set(value) {
            val sp = AppSp
            val commit = sp.commitByDefault
            val key = sp.context?.getString(2131821005)
            if (key != null) {
                val data: Any? = value.value
                when (data) {
                    is Long -> sp.putLong(key, data, commit)
                    is String -> sp.putString(key, data, commit)
                    is Int -> sp.putInt(key, data, commit)
                    is Boolean -> sp.putBoolean(key, data, commit)
                    is Float -> sp.putFloat(key, data, commit)
                    else -> {
                        // Given the declared Long? type, the typed branches cover every non-null
                        // value and only null lands here.
                        val gson = PrefConfig.gson ?: throw IllegalStateException(StringDecoder.decode("", ""))
                        sp.putJsonString(key, gson.toJson(data))
                    }
                }
                sp.putSaveTime(key, value.time, commit)
            }
            // Updated even when no key could be resolved, as in every wrapped setter above.
            field = value
        }
}
