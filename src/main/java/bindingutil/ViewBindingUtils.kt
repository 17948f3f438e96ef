/*
 * @JvmStatic lets Java call it as a static method; the view returned is the one the library helper
 * gives for the activity.
 */
package bindingutil

import android.app.Activity
import android.view.View

/** The root of an activity's own layout: the first child of its content frame (the two texts are the hidden names of the check). */
object ViewBindingUtils {
    @JvmStatic
    fun findRootView(name: String, key: String, activity: Activity, owner: Any?): View =
        androidx.appcompat.property.c_2.b(activity)
}
