/*
 * A single-method hook. An implementation receives the activity, a callback and the back flag, and
 * decides what to do with them.
 */
package feature.unlock.base.handler

import android.app.Activity

/**
 * What the host app hands the water plan to unlock its finished page (an ad or a purchase), told the page's
 * [callback] and whether the page is being left ([back]). The app hands in none (DrinkModelCenter.plan).
 */
interface UnlockHandler {
    fun handle(activity: Activity, callback: Runnable, back: Boolean)
}
