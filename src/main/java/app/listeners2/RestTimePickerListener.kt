/*
 * Maps RestSetListener's onConfirm and onCancel onto onRestTimeSelected and onDismiss, so
 * implementers write only the latter two.
 */
package app.listeners2

import com.cytevex.widget.picker.RestSetListener

/** The rest picker's listener under the workout settings' names: the picked rest time, and a close without one. */
interface RestTimePickerListener : RestSetListener {
    fun onRestTimeSelected(restTime: Int)

    fun onDismiss()

    override fun onConfirm(value: Int) = onRestTimeSelected(value)

    override fun onCancel() = onDismiss()
}
