/*
 * Serializable record of one user-made plan; MyPlanDataHelper keeps it in a JSON map and writes
 * its actions list to a separate preferences file.
 */
package androidx.lifecycle.data.vo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MyTrainingPlan(
    var id: Long = 0L,
    var name: String = "",
    var exerciseCount: Int = 0,
    var createTime: Long = 0L,
    var updateTime: Long = 0L,
    var actions: MutableList<ActionListVo> = ArrayList(),
    var isDeleted: Boolean = false
) : Serializable
