/*
 * Runs the level step of the new-user guide with three LevelItem cards (beginner, inter, advance)
 * held in levelItems at indexes 0, 1 and 2. initViews builds the cards, paints them all
 * unselected, fills the subtitles with numbers, highlights the level read from ConfigHelper,
 * attaches Guide3ClickListener with levels 0 to 2, and logs a show event. selectLevel resets every
 * card, then styles the one at the given index and enables the activity's next button.
 * selectLevelAt gives static callers a path to selectLevel.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.config.ConfigHelper
import app.main.shared.core.ui.widget.LevelItem

import analytics.EventLogger as Analytics

import unnamed.Guide3ClickListener

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity

class Guide3Fragment : NewUserGuideBaseFragment() {

    /**
     * Empty until initViews, so resetLevelViews loops over nothing before then.
     */
    private var levelItems: List<LevelItem> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_3
    }

    override fun initViews() {

        // List order fixes which card each level index picks, and it matches the listener levels
        // below: 0 is beginner, 1 is inter, 2 is advance.
        levelItems = listOf(
            LevelItem(
                activity = activity!!,
                containerView = requireView().findViewById(R.id.bg_beginner),
                titleView = requireView().findViewById(R.id.tv_beginner),
                subtitleView = requireView().findViewById(R.id.tv_beginner_sub_title),
                checkView = requireView().findViewById(R.id.iv_check_beginner),
                iconView = requireView().findViewById(R.id.iv_beginner),
                selectedIconRes = R.drawable.icon_newuser_lv1_w,
                unselectedIconRes = R.drawable.icon_newuser_lv1_b
            ),
            LevelItem(
                activity = activity!!,
                containerView = requireView().findViewById(R.id.bg_inter),
                titleView = requireView().findViewById(R.id.tv_inter),
                subtitleView = requireView().findViewById(R.id.tv_inter_sub_title),
                checkView = requireView().findViewById(R.id.iv_check_inter),
                iconView = requireView().findViewById(R.id.iv_inter),
                selectedIconRes = R.drawable.icon_newuser_lv2_w,
                unselectedIconRes = R.drawable.icon_newuser_lv2_b
            ),
            LevelItem(
                activity = activity!!,
                containerView = requireView().findViewById(R.id.bg_advance),
                titleView = requireView().findViewById(R.id.tv_advance),
                subtitleView = requireView().findViewById(R.id.tv_advance_sub_title),
                checkView = requireView().findViewById(R.id.iv_check_advance),
                iconView = requireView().findViewById(R.id.iv_advance),
                selectedIconRes = R.drawable.icon_newuser_lv3_w,
                unselectedIconRes = R.drawable.icon_newuser_lv3_b
            )
        )

        // This reset ensures every card shows the unselected look, even when selectLevel returns
        // early because the fragment is not added.
        resetLevelViews()
        if (isAdded) {
            requireView().findViewById<TextView>(R.id.tv_beginner_sub_title).also {
                // The numbers are passed to the format strings as text: "2" for beginner, the pair
                // "2" and "3" for inter, and "4" for advance.
                it.text = getString(R.string.workout_times, 2.toString())
            }

            requireView().findViewById<TextView>(R.id.tv_inter_sub_title).also {
                it.text = getString(R.string.select_number_range, 2.toString(), 3.toString())
            }

            requireView().findViewById<TextView>(R.id.tv_advance_sub_title).also {
                it.text = getString(R.string.over_times, 4.toString())
            }
        }
        // The stored level is used directly as an index into levelItems. It must be 0, 1 or 2, or
        // levelItems[level] throws IndexOutOfBoundsException.
        selectLevel(ConfigHelper.getLevel())

        requireView().findViewById<View>(R.id.bg_beginner).setOnClickListener(
            Guide3ClickListener(
                level = 0,
                fragment = this
            )
        )
        requireView().findViewById<View>(R.id.bg_inter).setOnClickListener(
            Guide3ClickListener(
                level = 1,
                fragment = this
            )
        )
        requireView().findViewById<View>(R.id.bg_advance).setOnClickListener(
            Guide3ClickListener(
                level = 2,
                fragment = this
            )
        )

        activity?.also {
            // The event is logged only while activity is non-null.
            Analytics.logEvent(it, "guide_s3_show", "")
        }
    }

    /**
     * selectLevel relies on this reset so that only the newly chosen card stays highlighted.
     */
    fun resetLevelViews() {
        levelItems.forEach {
            it.containerView.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)
            it.titleView.setTextColor(ContextCompat.getColor(it.activity, R.color.gray_444))
            it.subtitleView.setTextColor(ContextCompat.getColor(it.activity, R.color.gray_444))
            it.checkView.visibility = View.GONE
            it.iconView.setImageResource(it.unselectedIconRes)
        }
    }

    fun selectLevel(level: Int) {
        // A detached fragment gets no repaint and no next-button change.
        if (!isAdded) return
        resetLevelViews()
        // Example: selectLevel(1) resets all three cards, then gives the white, gradient, checked
        // style to levelItems[1], the inter card.
        levelItems[level].apply {
            containerView.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.white))
            subtitleView.setTextColor(ContextCompat.getColor(activity, R.color.white))
            checkView.visibility = View.VISIBLE
            iconView.setImageResource(selectedIconRes)
        }
        (activity as? NewUserGuideActivity)?.enableNextButton()
    }

    companion object {
        @JvmStatic
        fun selectLevelAt(fragment: Guide3Fragment, level: Int) {
            // Calls selectLevel directly, so the same isAdded guard and index range apply.
            fragment.selectLevel(level)
        }
    }
}
