package app.listeners2

/** Told the date picked in a date dialog (ms, the picked day's start), or that it was closed without one. */
interface DateCallback {
    fun onDateSet(time: Long)

    fun onCancel()
}
