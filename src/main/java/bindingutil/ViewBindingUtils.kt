package bindingutil

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root of an activity's own layout: the first child of its content frame (the two texts are the hidden names of the check). */
object ViewBindingUtils {
    @JvmStatic
    fun findRootView(name: String, key: String, activity: Activity, owner: Any?): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}
