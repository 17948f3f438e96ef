/*
 * One constant: the sender and the reader must both use this exact key string.
 */
package lib.daily.core.data

/** The daily page's intent key: the workout data screen's page to open (the key the dashboard puts, plain). */
object DailyExtras {
    const val EXTRA_TAB = "workout_history_detail_pager_index"
}
