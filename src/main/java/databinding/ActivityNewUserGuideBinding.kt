/*
 * bind turns the guide layout's root into the binding. Each child is found by the required helper,
 * so a missing id fails with its resource name instead of leaving a null for later.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.view.ScanScrollViewPager
import indicator.FlagView

/** View binding of R.layout.activity_new_user_guide. */
class ActivityNewUserGuideBinding(
    val root: LinearLayout,
    val viewStatus: View,
    val ivBack: ImageView,
    val lyPosFlag: FlagView,
    val viewPager: ScanScrollViewPager,
    val tvBtn: TextView
) {
    companion object {
        /**
         * The root must be a LinearLayout or the cast throws. Each child's type comes from the
         * constructor parameter it fills, so a view of another class throws ClassCastException at
         * bind.
         */
        @JvmStatic
        fun bind(view: View): ActivityNewUserGuideBinding = ActivityNewUserGuideBinding(
            view as LinearLayout,
            view.required(R.id.view_status),
            view.required(R.id.iv_back),
            view.required(R.id.ly_pos_flag),
            view.required(R.id.view_pager),
            view.required(R.id.tv_btn)
        )
    }
}

/** The view of the binding's layout with this id; a missing one fails as generated bindings fail. */
internal fun <T : View> View.required(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
