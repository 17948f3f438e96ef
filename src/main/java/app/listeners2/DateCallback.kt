/*
 * onDateSelected forwards to onDateSet by default, so implementers write only onDateSet and
 * onCancel.
 */
package app.listeners2

/** Told the date a date dialog gave (its callers name that onDateSet and onDateSelected), or that it was cancelled. */
interface DateCallback {
    fun onDateSet(time: Long)

    fun onCancel()

    fun onDateSelected(time: Long) = onDateSet(time)
}
