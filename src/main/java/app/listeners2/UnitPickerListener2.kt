/*
 * Callback for the unit sheet: chosen unit with label, or cancel.
 */
package app.listeners2

interface UnitPickerListener2 {
    fun onSelect(unit: Int, unitLabel: String)
    fun onCancel()
}
