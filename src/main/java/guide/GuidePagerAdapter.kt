/*
 * Serves one fragment for each tip string in TIPS. Each page receives its string id in its
 * arguments and shows it as the text of its root view. Under the resume-only-current behaviour,
 * only the page on screen reaches resumed.
 */
package guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The body measures guide's three pages, in the order the guide turns to for a part (BodyMeasureGuideFragment:
 * page 0 the waist, 1 the bust, 2 the hips): each tells how to measure its part.
 */
class GuidePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = TIPS.size

    override fun getItem(position: Int): Fragment {
        val page = GuidePage()
        // FragmentPagerAdapter may recreate pages through their no-argument constructor, so the
        // tip travels in the arguments rather than in a constructor field.
        page.arguments = Bundle().apply { putInt(GuidePage.TIP, TIPS[position]) }
        return page
    }

    /** A page: its part's tip. */
    class GuidePage : Fragment(R.layout.body_measure_guide_page) {
        /**
         * The layout's root must be a TextView, because the view is cast to one.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            (view as TextView).setText(requireArguments().getInt(TIP))
        }

        companion object {
            const val TIP = "tip"
        }
    }

    companion object {
        val TIPS = intArrayOf(R.string.measurement_waist_tips, R.string.measurement_body_tips, R.string.measurement_hips_tips)
    }
}
