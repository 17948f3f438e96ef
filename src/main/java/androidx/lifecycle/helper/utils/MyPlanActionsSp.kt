package androidx.lifecycle.helper.utils

import android.content.Context

import androidx.lifecycle.data.vo.ActionListVo

import appcontext.AppContext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A plan's actions are read from the preferences file named "my_plan_actions_<absolute planId>",
 * where MyPlanDataHelper.savePlan writes them.
 */
class MyPlanActionsSp(val planId: Long) {

    private val context: Context by lazy { AppContext.getContext() }

    fun getPlanActions(): List<ActionListVo> {
        return try {
            val gson = Gson()
            val spName = "my_plan_actions_" + Math.abs(planId)
            val sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            val jsonString = sharedPreferences.getString("plan_actions", "")
            // An empty or missing value parses to null, which fails here and falls back to an empty list
            val planActions: List<ActionListVo> =
                gson.fromJson(jsonString ?: "", object : TypeToken<List<ActionListVo>>() {}.type)
            planActions
        } catch (e: Exception) {
            e.printStackTrace()
            // Malformed JSON or any other read failure yields an empty list instead of propagating
            // the exception.
            ArrayList()
        }
    }
}
