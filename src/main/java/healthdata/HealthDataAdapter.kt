/*
 * Each method passes straight through to one HealthPrefs call, with no caching or unit conversion.
 * Values come back in whatever unit HealthPrefs stores.
 */
package healthdata

import branodor.HealthPrefs
import download.DownloadBase

/**
 * The weight store under the names the daily pages call it by (HealthPrefs, weights in pounds): the last weight
 * entered (getSpeed), the weight unit (getDuration, setStepCount), the goal (getPace, setPace), the start weight
 * (getAltitude, setSpeed), a record of a day (setLocation).
 */
class HealthDataAdapter : DownloadBase() {
    override fun getSpeed(): Float = HealthPrefs.getLastInputWeight()

    override fun getDuration(): Int = HealthPrefs.getCurrentWeightUnit()

    override fun getPace(): Float = HealthPrefs.getWeightGoal2()

    override fun getAltitude(): Float = HealthPrefs.getWeightStart2()

    /**
     * The double and the long reach saveWeight unchanged and in the same order.
     */
    override fun setLocation(bookIdOrWorkoutId: Double, workoutType: Long) = HealthPrefs.saveWeight(bookIdOrWorkoutId, workoutType)

    override fun setStepCount(anInt: Int) = HealthPrefs.changeWeightUnit(anInt)

    /**
     * The goal and start weights are written through HealthPrefs properties but read back through
     * getWeightGoal2 and getWeightStart2.
     */
    override fun setPace(aFloat: Float) {
        HealthPrefs.weightGoal = aFloat
    }

    override fun setSpeed(aFloat: Float) {
        HealthPrefs.weightStart = aFloat
    }
}
