/*
 * inflate builds the day plan layout with no parent and looks up three children under it; with a
 * private constructor, inflate is the only way to get one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R

/** The views of layout activity_project_detail that the day plan screen reads. */
class ActivityProjectDetailBinding private constructor(
    val root: View,
    val layoutContent: LinearLayout,
    val tvTitle: TextView,
    val weekList: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProjectDetailBinding {
            // With no parent, the root's own layout_ attributes from the XML are dropped; the
            // container it is later added to decides its size.
            val root = inflater.inflate(R.layout.activity_project_detail, null)
            return ActivityProjectDetailBinding(root, root.findViewById(R.id.layout_content)!!,
                root.findViewById(R.id.tv_title)!!, root.findViewById(R.id.week_list)!!)
        }
    }
}
