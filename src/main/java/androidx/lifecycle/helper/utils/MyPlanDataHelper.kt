/*
 * Stores the user's training plans in shared preferences: all plans sit as one JSON map keyed by
 * id in my_training_plans, while each plan's action list goes to its own file named from the
 * absolute id. Each read or change reloads the whole map, edits it in memory and writes it all
 * back. getPlan and getActivePlan attach actions from the per-plan file. Deleting only sets
 * isDeleted, and getPlans and getActivePlan skip flagged plans.
 */
package androidx.lifecycle.helper.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import app.serialization.ActionsExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import appcontext.AppContext

object MyPlanDataHelper {
    private val context = lazy { AppContext.get() }

    fun getCurrentPlanId(): Long {
        return plansPreferences.getLong("current_plan_id_record", 0L)
    }

    /** The plan being edited; 0 while a new plan is made. */
    fun setCurrentPlanId(id: Long) {
        plansPreferences.edit().putLong("current_plan_id_record", id).apply()
    }

    fun getPlansMap(): MutableMap<Long, MyTrainingPlan> {
        val currentJson = plansPreferences.getString("my_training_plans_json", "") ?: ""
        if (currentJson.isEmpty()) {
            return HashMap()
        }
        // On a parse failure the stored JSON is left as is and an empty map comes back, so a
        // following savePlan would write a map holding only that one plan.
        return try {
            val type = object : TypeToken<MutableMap<Long?, MyTrainingPlan?>?>() {}.type
            Gson().fromJson<MutableMap<Long, MyTrainingPlan>>(
                plansPreferences.getString("my_training_plans_json", "") ?: "",
                type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
    }

    fun getPlans(): List<MyTrainingPlan> {
        val map = getPlansMap()
        if (map.isEmpty()) {
            return ArrayList()
        }

        // Newest first: plans created at 100 and 200 come back as 200 then 100, with deleted ones
        // dropped.
        return map.values.filter { !it.isDeleted }.sortedByDescending { it.createTime }.toList()
    }

    fun getPlan(id: Long): MyTrainingPlan? {
        val map = getPlansMap()
        if (map.isEmpty()) {
            return null
        }

        val plan = map[id] ?: return null
        // Actions are always replaced from the per-plan file, and deleted plans are still
        // returned; Math.abs matches the file name savePlan writes, so ids 5 and -5 share one
        // actions file.
        plan.actions = getPlanActions(Math.abs(id))

        return plan
    }

    fun getActivePlan(id: Long): MyTrainingPlan? {
        val map = getPlansMap()
        if (map.isEmpty()) {
            return null
        }

        val plan = map[id] ?: return null
        // Unlike getPlan, a plan flagged as deleted yields null here.
        if (plan.isDeleted) {
            return null
        }

        plan.actions = getPlanActions(Math.abs(id))
        return plan
    }

    fun savePlan(myTrainingPlan: MyTrainingPlan) {
        val map = getPlansMap()
        map[myTrainingPlan.id] = myTrainingPlan

        // The map is serialised with ActionsExclusionStrategy, and the actions are then written to
        // their own file.
        savePlansJson(GsonBuilder().setExclusionStrategies(ActionsExclusionStrategy()).create().toJson(map))

        val actionsJson = Gson().toJson(myTrainingPlan.actions)
        val sp = context.value.getSharedPreferences(
            "my_plan_actions_" + Math.abs(myTrainingPlan.id),
            Context.MODE_PRIVATE
        )
        sp.edit().putString("plan_actions", actionsJson).apply()
    }

    private fun getPlanActions(planId: Long): MutableList<ActionListVo> {
        // Any failure while reading or parsing falls back to an empty list.
        try {
            val sp = context.value.getSharedPreferences("my_plan_actions_" + planId, Context.MODE_PRIVATE)
            val json = sp.getString("plan_actions", "") ?: ""
            val type = object : TypeToken<MutableList<ActionListVo>>() {}.type
            return Gson().fromJson<MutableList<ActionListVo>>(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList<ActionListVo>()
    }

    fun deletePlan(id: Long) {
        val map = getPlansMap()
        // An unknown id leaves the map unchanged, yet it is still written back.
        map[id]?.isDeleted = true

        map[id]?.updateTime = System.currentTimeMillis()

        // Written with plain Gson, not with the ActionsExclusionStrategy that savePlan uses.
        savePlansJson(Gson().toJson(map))
    }

    fun renamePlan(id: Long, name: String) {
        val map = getPlansMap()
        // Only the map entry changes; the actions file of the plan is not touched.
        map[id]?.name = name

        map[id]?.updateTime = System.currentTimeMillis()

        savePlansJson(Gson().toJson(map))
    }

    fun savePlansJson(json: String) {
        plansPreferences.edit().putString("my_training_plans_json", json).apply()
    }

    /**
     * Fetched anew on each access; the plan map and the current-id record both live in this one
     * file.
     */
    val plansPreferences: SharedPreferences
        get() {
            return context.value.getSharedPreferences("my_training_plans", Context.MODE_PRIVATE)
        }
}
