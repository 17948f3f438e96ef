/*
 * findViewById passes only the activity on to c_2.b and returns the View it gives back.
 */
package views

import android.app.Activity
import android.view.View

/** The root of the layout an activity set as content (the first child of android.R.id.content). */
object RootViewFinder {
    @JvmStatic
    fun findRootView(tag: String, name: String, activity: Activity, owner: Any): View =
        androidx.appcompat.property.c_2.b(activity)
}
