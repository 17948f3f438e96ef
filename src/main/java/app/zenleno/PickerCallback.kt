/*
 * Receives picker updates: a new index, or integer, decimal, unit and percent values.
 */
package app.zenleno

interface PickerCallback {
    fun onIndexChanged(index: Int)
    fun onValuesChanged(int: Int, decimal: Double, unitIndex: Int, percent: Long)
}
