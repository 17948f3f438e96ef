/*
 * For type 1, target must be a BodyMeasureDetailFragment. The guide opens through the detail's
 * parent fragment manager into android.R.id.content, the window's content root, with the detail's
 * measureType. Other types do nothing.
 */
package app.listeners3

import android.view.View
import app.guide.BodyMeasureDetailFragment
import unnamed.BodyMeasureGuideFragment

/**
 * The body measure detail's clicks: case 1, its help opens the guide to measuring over the whole screen, on the
 * page of the detail's part (the guide leaves the screen's back stack as it closes).
 */
class OnClickHandler(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1 -> {
                val fragment = target as BodyMeasureDetailFragment
                BodyMeasureGuideFragment.newInstance(fragment.parentFragmentManager, android.R.id.content, fragment.measureType)
            }
        }
    }
}
