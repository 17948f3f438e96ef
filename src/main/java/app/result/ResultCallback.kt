/*
 * One no-argument callback, with no data or result passed.
 */
package app.result

/** Told of a tap on the result list's other button (ResultAdapter). */
interface ResultCallback {
    fun onResultClick()
}
