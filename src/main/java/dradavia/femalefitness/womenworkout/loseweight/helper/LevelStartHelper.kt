/*
 * Keeps each plan's first start time in one JSON string preference, parsed and rewritten on every
 * call.
 */
package dradavia.femalefitness.womenworkout.loseweight.helper

import dradavia.femalefitness.womenworkout.loseweight.R
import org.json.JSONObject
import prefs.PrefsBase

/** When the user started each level plan (100001, 100002, 100003). */
object LevelStartHelper {

    /** The starts as one JSON object, plan id to time, under the key the backup (AppData.levelStartData) reads. */
    object LevelStartSp : PrefsBase() {
        override val prefsName: String
            get() = "level_start_sp"

        var levelStartData: String by jsonResPref("", R.string.level_start_data_key)
    }

    /** Records now as the start of plan [workoutId], unless a start is already recorded. */
    @JvmStatic
    fun initStartTime(workoutId: Long) {
        // An empty preference parses as an empty object.
        val starts = JSONObject(LevelStartSp.levelStartData.ifEmpty { "{}" })
        // optLong gives 0 for an absent or non-numeric key, so 0 means never started. For example,
        // {} with 100001 becomes {"100001": now}; a later call for 100001 keeps that first time.
        if (starts.optLong(workoutId.toString(), 0L) == 0L) {
            LevelStartSp.levelStartData = starts.put(workoutId.toString(), System.currentTimeMillis()).toString()
        }
    }
}
