// Stands for the helpers of the view-binding delegate library (package androidx.appcompat.property, not served):
// the root view of an activity's content, which its bindings bind.
package androidx.appcompat.property

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object c_2 {
    @JvmStatic
    fun b(activity: Activity): View {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        check(content.childCount == 1) { "the activity's content view must hold exactly one view" }
        return content.getChildAt(0)
    }
}
