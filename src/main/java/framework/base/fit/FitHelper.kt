/*
 * Passes a Fit connection on to GoogleBranoDor.onConnected with the same activity, and does
 * nothing else.
 */
package framework.base.fit

import android.app.Activity
import com.zaldadex.workout.fit.GoogleBranoDor

/** What follows a Google Fit connection (GoogleBranoDor.onConnected under the guide's name): the last height and weight go to it. */
object FitHelper {
    fun onFitConnected(activity: Activity) = GoogleBranoDor.onConnected(activity)
}
