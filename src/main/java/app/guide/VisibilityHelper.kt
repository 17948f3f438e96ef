/*
 * Process-wide flag that starts false and changes only through notifyVisibility, because its
 * setter is private.
 */
package app.guide

/** Whether the challenges tab is the one shown, as the tab last told it. */
object VisibilityHelper {
    @JvmStatic
    var isChallengeTabVisible = false
        private set

    @JvmStatic
    fun notifyVisibility(visible: Boolean) {
        isChallengeTabVisible = visible
    }
}
