/*
 * One replaceable field, holding a HealthDataAdapter at start, through which weights are read and
 * written.
 */
package healthdata

import download.DownloadBase

/** The daily pages' weight store: the weight card, its record and goal pickers read and write through it. */
object AppDataHolder {
    @JvmField
    var dailyHealthDataAdapter: DownloadBase = HealthDataAdapter()
}
