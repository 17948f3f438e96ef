package planedit

import androidx.lifecycle.data.vo.ActionListVo

/** The exercises picked for the plan being made (kept while its screens are open), and the one being previewed. */
object PlanEditCache {
    @JvmStatic
    val selectedActions: MutableList<ActionListVo> = ArrayList()

    @JvmStatic
    var currentAction: ActionListVo? = null
}
