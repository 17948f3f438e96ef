/*
 * RateDialog calls onShow once the dialog is built, onError if building throws, and onFeedback
 * after a rating that isn't recorded as rated.
 */
package rate

/** What the rate dialog (rating.RateDialog) tells the screen that shows it. */
interface RateCallback {
    fun onFeedback()

    fun onShow()

    fun onCancel()

    fun onDismiss()

    fun onEvent(category: String, action: String, label: String)

    fun onError(e: Throwable)
}
