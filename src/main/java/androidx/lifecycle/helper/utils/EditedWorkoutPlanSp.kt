/*
 * Reads the stored action list of one plan variant from its own preferences file, named from
 * planId and index; for example, planId 3 and index 1 read custom_workout_plan_3_1.
 */
package androidx.lifecycle.helper.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.data.vo.ActionListVo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import appcontext.AppContext

class EditedWorkoutPlanSp(val planId: Long, val index: Int) {

    private val context: Lazy<Context> = lazy { AppContext.get() }

    /**
     * Looked up again on every access rather than cached.
     */
    val preferences: SharedPreferences
        get() {
            return context.value.getSharedPreferences(
                "custom_workout_plan_" + planId + "_" + index,
                Context.MODE_PRIVATE
            )
        }

    /**
     * Returns an empty list when nothing is stored or the JSON cannot be parsed; otherwise it
     * returns the list Gson builds, whose elements are typed as nullable.
     */
    fun getPlanActions(): List<ActionListVo?> {
        val json = preferences.getString("plan_actions", "") ?: ""
        if (json.isEmpty()) {
            return ArrayList<ActionListVo?>()
        }
        try {
            val type = object : TypeToken<List<ActionListVo>>() {}.type
            return Gson().fromJson<List<ActionListVo?>>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList<ActionListVo?>()
    }
}
