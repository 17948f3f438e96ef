/*
 * Computes a workout's displayed totals from its action list. Duration is delegated to DateUtils,
 * and calories add up each action's time multiplied by its exercise's calories value.
 */
package stats

import androidx.lifecycle.data.vo.WorkoutVo
import app.timeutil.DateUtils
import java.math.BigDecimal
import java.math.RoundingMode

/** A workout's totals as its instruction screen shows them: the time it takes and the calories it burns. */
object WorkoutStats {
    @JvmStatic
    fun getDuration(workout: WorkoutVo): Int = DateUtils.estimateWorkoutSeconds(null, workout.dataList)

    /** Each exercise's calories (per second or per repetition) times its seconds or repetitions, to one decimal. */
    @JvmStatic
    fun getCalories(workout: WorkoutVo): Double {
        var total = 0.0
        for (action in workout.dataList) {
            // An action whose exercise is missing from the map adds nothing, and an empty list
            // gives 0.0.
            val exercise = workout.exerciseVoMap[action.actionId] ?: continue
            total += exercise.calories * action.time
        }
        // BigDecimal takes the double's exact binary value before rounding half-even to one
        // decimal. So 12.25 gives 12.2, and 12.35, stored as slightly less, gives 12.3.
        return BigDecimal(total).setScale(1, RoundingMode.HALF_EVEN).toDouble()
    }
}
