/*
 * Declares the callbacks for reporting a picker's changed values and changes of step.
 */
package app.zenleno

interface RecordPickerListener {
    fun onValuesChanged(stepIndex: Int, intValue: Double, decimalIndex: Int, unitIndex: Long)

    fun onStepChanged(stepIndex: Int)

}
