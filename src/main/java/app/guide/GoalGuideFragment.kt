/*
 * Shows three goal cards (lose weight, get toned, keep fit) and highlights the one that matches
 * the goal stored in AppSp. initViews looks up every card view and then paints the stored choice.
 * onUserVisible repaints that choice each time the page becomes visible again. Each select method
 * highlights one card and writes its code back to AppSp, while resetSelection returns all cards to
 * the plain look, so a reset has to come before a select to keep only one card lit. Card clicks go
 * to separate listener objects that are given this fragment.
 */
package app.guide

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.listeners.ChallengeClickListener
import app.listeners.ViewClickListener
import app.listeners3.KeepFitClickListener
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

class GoalGuideFragment : BaseFragment() {

    companion object {
        /**
         * Equals the stored code for lose weight.
         */
        const val DEFAULT_GOAL = 0
    }

    /**
     * Bound in initViews; reading any of these lateinit views before that call throws.
     */
    lateinit var loseWeightBg: View
    lateinit var getTonedBg: View
    lateinit var keepFitBg: View

    lateinit var loseWeightIcon: ImageView
    lateinit var loseWeightCheck: ImageView

    lateinit var getTonedIcon: ImageView
    lateinit var keepFitIcon: ImageView

    lateinit var getTonedCheck: ImageView
    lateinit var keepFitCheck: ImageView

    lateinit var loseWeightText: TextView
    lateinit var getTonedText: TextView
    lateinit var keepFitText: TextView


    override fun onUserVisible(visible: Boolean) {
        super.onUserVisible(visible)
        // Repaint on becoming visible so that a goal changed while the page was hidden shows up.
        if (visible) {
            refreshSelection()
        }
    }

    override fun initViews() {
        loseWeightBg = getRootView().findViewById(R.id.bg_lose_weight)
        getTonedBg = getRootView().findViewById(R.id.bg_get_toned)
        keepFitBg = getRootView().findViewById(R.id.bg_keep_fit)
        loseWeightIcon = getRootView().findViewById(R.id.iv_lose_weight)
        loseWeightCheck = getRootView().findViewById(R.id.iv_check_lose_weight)
        getTonedIcon = getRootView().findViewById(R.id.iv_get_toned)
        keepFitIcon = getRootView().findViewById(R.id.iv_keep_fit)
        getTonedCheck = getRootView().findViewById(R.id.iv_check_get_toned)
        keepFitCheck = getRootView().findViewById(R.id.iv_check_keep_fit)
        loseWeightText = getRootView().findViewById(R.id.tv_lose_weight)
        getTonedText = getRootView().findViewById(R.id.tv_get_toned)
        keepFitText = getRootView().findViewById(R.id.tv_keep_fit)
        // Clears the look the layout was inflated with before the stored goal is applied.
        resetSelection()
        refreshSelection()
        // Each listener receives this fragment and an integer argument; what a click does is
        // decided inside those listener classes.
        loseWeightBg.setOnClickListener(ViewClickListener(this, 2))
        getTonedBg.setOnClickListener(ChallengeClickListener(this, 2))
        keepFitBg.setOnClickListener(KeepFitClickListener(this, 1))
    }

    // Stored goal: 0 = lose weight, 1 = get toned, 2 = keep fit
    fun refreshSelection() {
        // The select methods only light their own card and never dim the others, so all three are
        // dimmed first.
        resetSelection()
        // A stored value other than 0, 1 or 2 leaves every card dimmed.
        when (AppSp.userGuideGoal) {
            0 -> selectLoseWeight()
            1 -> selectGetToned()
            2 -> selectKeepFit()
        }
    }

    fun selectLoseWeight() {
        // Returns without touching views or storage when the fragment is not attached, because
        // requireContext would throw then; the other select methods and resetSelection use the
        // same guard.
        if (!isAdded) return
        loseWeightBg.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
        loseWeightIcon.setImageResource(R.drawable.icon_newuser_lose_w)
        loseWeightText.setTextColor(requireContext().getColor(R.color.white))
        loseWeightCheck.visibility = View.VISIBLE
        // Saving here means that selecting a card also persists it; when called from
        // refreshSelection, it rewrites the value that was just read.
        AppSp.userGuideGoal = 0
    }

    fun selectGetToned() {
        if (!isAdded) return
        getTonedBg.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
        getTonedIcon.setImageResource(R.drawable.icon_newuser_toned_w)
        getTonedText.setTextColor(requireContext().getColor(R.color.white))
        getTonedCheck.visibility = View.VISIBLE
        AppSp.userGuideGoal = 1
    }

    fun selectKeepFit() {
        if (!isAdded) return
        keepFitBg.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
        keepFitIcon.setImageResource(R.drawable.icon_newuser_muscle_w)
        keepFitText.setTextColor(requireContext().getColor(R.color.white))
        keepFitCheck.visibility = View.VISIBLE
        AppSp.userGuideGoal = 2
    }

    fun resetSelection() {
        if (!isAdded) return
        loseWeightBg.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)
        getTonedBg.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)
        keepFitBg.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)

        loseWeightIcon.setImageResource(R.drawable.icon_newuser_lose_b)
        getTonedIcon.setImageResource(R.drawable.icon_newuser_toned_b)
        keepFitIcon.setImageResource(R.drawable.icon_newuser_muscle_b)

        loseWeightText.setTextColor(requireContext().getColor(R.color.gray_444))
        getTonedText.setTextColor(requireContext().getColor(R.color.gray_444))
        keepFitText.setTextColor(requireContext().getColor(R.color.gray_444))

        loseWeightCheck.visibility = View.GONE
        getTonedCheck.visibility = View.GONE
        keepFitCheck.visibility = View.GONE
    }

    /**
     * The layout must contain all twelve view ids looked up in initViews.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_guide_1
    }
}
