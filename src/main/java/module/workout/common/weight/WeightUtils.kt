/*
 * Read-only forwards to HealthPrefs for the unit and for the latest, goal and starting weights;
 * each call asks HealthPrefs again.
 */
package module.workout.common.weight

import branodor.HealthPrefs

/** The weights the other version's daily page shows (pounds; unit 1 kg, 0 lbs): HealthPrefs'. */
object WeightUtils {
    @JvmStatic
    fun getWeightUnit(): Int = HealthPrefs.getCurrentWeightUnit()

    @JvmStatic
    fun getCurrentWeight(): Float = HealthPrefs.getLastInputWeight()

    @JvmStatic
    fun getTargetWeight(): Float = HealthPrefs.getWeightGoal2()

    @JvmStatic
    fun getStartWeight(): Float = HealthPrefs.getWeightStart2()
}
