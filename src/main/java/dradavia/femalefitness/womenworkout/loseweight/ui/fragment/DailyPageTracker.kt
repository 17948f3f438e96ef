/*
 * Process-wide flags in a singleton: whether a daily page is hidden, and the wall-clock time it
 * was last shown. Nothing here stores them, so both start over with the process.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

/** Whether the other version's daily tab is hidden, and when it was last shown. */
object DailyPageTracker {
    var pageHidden = false
        private set

    /**
     * Stays 0 until markPageShown first runs; after that it holds System.currentTimeMillis
     * milliseconds.
     */
    var lastShownTime = 0L
        private set

    fun setHidden(hidden: Boolean) {
        pageHidden = hidden
    }

    fun markPageShown() {
        lastShownTime = System.currentTimeMillis()
    }
}
