/*
 * Callback for the height sheet: confirmed height and unit, or cancellation.
 */
package app.listeners2

interface HeightPickerListener {
    fun onConfirm(height: Double, unit: Int)
    fun onCancel()
}
