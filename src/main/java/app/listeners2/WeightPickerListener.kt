/*
 * Callback for the weight sheet: weight, unit and date, or cancel.
 */
package app.listeners2

interface WeightPickerListener {
    fun onConfirm(weight: Double, unit: Int, date: Long)
    fun onCancel()
}
