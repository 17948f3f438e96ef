/*
 * Writes the picker's result into AppDataHolder.dailyHealthDataAdapter (the unit through
 * setStepCount, the weight with the current time through setLocation, the weight and the target as
 * floats through setSpeed and setPace), then has the fragment redraw its weight card.
 */
package app.listeners

import healthdata.AppDataHolder
import picker.WeightResultListener

/** The weight card's goal: the weight given becomes today's record and the start, the goal is kept, the card follows. */
class WeightDialogListener(private val fragment: DailyHomeFragment) : WeightResultListener {
    override fun onResult(weight: Double, targetWeight: Double, unit: Int) {
        AppDataHolder.dailyHealthDataAdapter.setStepCount(unit)
        AppDataHolder.dailyHealthDataAdapter.setLocation(weight, System.currentTimeMillis())
        AppDataHolder.dailyHealthDataAdapter.setSpeed(weight.toFloat())
        AppDataHolder.dailyHealthDataAdapter.setPace(targetWeight.toFloat())
        fragment.updateWeightCard()
    }
}
