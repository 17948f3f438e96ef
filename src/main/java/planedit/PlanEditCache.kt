/*
 * Process-wide mutable holders shared by the plan screens. The list is never replaced, so callers
 * must clear it themselves, and the two single values stay until they are reassigned.
 */
package planedit

import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo

/**
 * The exercises picked for the plan being made (kept while its screens are open), and the one being previewed
 * (or, in the workout edit screen, replaced); the workout that screen edits.
 */
object PlanEditCache {
    @JvmStatic
    val selectedActions: MutableList<ActionListVo> = ArrayList()

    @JvmStatic
    var currentAction: ActionListVo? = null

    @JvmStatic
    var currentWorkout: WorkoutVo? = null
}
