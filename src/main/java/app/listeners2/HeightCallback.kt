/*
 * Both onConfirm overloads forward the weight and unit to onHeightSet, the three-argument one
 * dropping the date, so either caller reaches the same handler.
 */
package app.listeners2

/**
 * The profile's weight listener (app.listeners4.HeightListener) under its own names: the weight picked in the weight
 * picker (WeightPickerDialog: pounds, and the unit), or a close without one.
 */
interface HeightCallback : WeightPickerListener {
    fun onHeightSet(kg: Double, type: Int)

    override fun onConfirm(weight: Double, unit: Int, date: Long) = onHeightSet(weight, unit)

    /** The other version's weight sheet's name (NumberPickerDialog's confirm, CardClickListener case 0). */
    fun onConfirm(weight: Double, unit: Int) = onHeightSet(weight, unit)
}
