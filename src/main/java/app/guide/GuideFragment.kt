/*
 * Lets a new user pick any of four body zones on a guide page and saves both the picks and the
 * order they were made in. A tile click flips that zone's entry in selectedStates.
 * refreshSelection then restyles every tile through itemHolders and turns the host activity's next
 * button on or off. updateOrder appends or removes the id in selectedOrder and writes the list to
 * AppSp.userGuideMutiZone. When the page becomes visible, setUserVisibleHint replays the saved
 * order through the same two calls, so earlier picks come back in the same order.
 */
package app.guide

import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.core.content.ContextCompat
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.model.IndexOrderData
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity

class GuideFragment : BaseFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var bgArm: View
    private lateinit var bgBelly: View
    private lateinit var bgButt: View
    private lateinit var bgLeg: View
    private lateinit var tvArm: TextView
    private lateinit var tvBelly: TextView
    private lateinit var tvButt: TextView
    private lateinit var tvLeg: TextView

    private lateinit var ivArmCheck: ImageView
    private lateinit var ivBellyCheck: ImageView
    private lateinit var ivButtCheck: ImageView
    private lateinit var ivLegCheck: ImageView

    /**
     * Zone id to that tile's views. It stays empty until initView runs, so an earlier
     * refreshSelection restyles nothing but still updates the next button and AppSp.hasSelectZone.
     */
    private var itemHolders: Map<Long, TabViewHolder> = emptyMap()

    /**
     * Set by every refreshSelection: true when at least one entry in selectedStates is true.
     */
    var anyChecked = false

    /**
     * Selection flag per zone id; these four keys are the only ids that clicks and restore touch.
     * mutableMapOf keeps insertion order, so refreshSelection visits belly, butt, leg, arm in that
     * order.
     */
    @JvmField
    val selectedStates = mutableMapOf(
        300000L to false,   // belly
        300001L to false,   // butt
        300002L to false,   // leg
        300003L to false    // arm
    )

    /**
     * Ids in the order they were selected, without duplicates. Tapping leg then belly gives
     * [300002, 300000]; unselecting leg leaves [300000].
     */
    private val selectedOrder = mutableListOf<Long>()

    override fun getLayoutId(): Int {
        return R.layout.layout_guide_2
    }

    /**
     * Binds the tile views and pairs each zone id with its holder; activity!! throws if the
     * fragment is not attached at this point.
     */
    override fun initView() {
        val root = getRootView()
        bgArm = root.findViewById(R.id.bg_arm)
        bgBelly = root.findViewById(R.id.bg_belly)
        bgButt = root.findViewById(R.id.bg_butt)
        bgLeg = root.findViewById(R.id.bg_leg)

        tvArm = root.findViewById(R.id.tv_arm)
        tvBelly = root.findViewById(R.id.tv_belly)
        tvButt = root.findViewById(R.id.tv_butt)
        tvLeg = root.findViewById(R.id.tv_leg)

        ivArmCheck = root.findViewById(R.id.iv_arm_check)
        ivBellyCheck = root.findViewById(R.id.iv_belly_check)
        ivButtCheck = root.findViewById(R.id.iv_butt_check)
        ivLegCheck = root.findViewById(R.id.iv_leg_check)

        itemHolders = mutableMapOf(
            300003L to TabViewHolder(activity!!, bgArm, tvArm, ivArmCheck),
            300000L to TabViewHolder(activity!!, bgBelly, tvBelly, ivBellyCheck),
            300001L to TabViewHolder(activity!!, bgButt, tvButt, ivButtCheck),
            300002L to TabViewHolder(activity!!, bgLeg, tvLeg, ivLegCheck)
        )

        bgArm.setOnClickListener {
            // "!= true" flips the flag, so a false or missing entry becomes true. Styling and the
            // next button are refreshed before the order is saved, so both reflect the new state.
            selectedStates[300003L] = selectedStates[300003L] != true
            refreshSelection()
            updateOrder(300003L, selectedStates[300003L] == true)
        }

        bgBelly.setOnClickListener {
            selectedStates[300000L] = selectedStates[300000L] != true
            refreshSelection()
            updateOrder(300000L, selectedStates[300000L] == true)
        }

        bgButt.setOnClickListener {
            selectedStates[300001L] = selectedStates[300001L] != true
            refreshSelection()
            updateOrder(300001L, selectedStates[300001L] == true)
        }

        bgLeg.setOnClickListener {
            selectedStates[300002L] = selectedStates[300002L] != true
            refreshSelection()
            updateOrder(300002L, selectedStates[300002L] == true)
        }
    }

    /**
     * Restore only ever sets flags to true, never clears them; ids that match none of the four
     * zones are skipped.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible){
            val guide = AppSp.userGuideMutiZone
            // Saved ids are replayed in their stored order, so selectedOrder is rebuilt in the
            // same order. For example, [300001, 300003] selects butt, then arm.
            guide?.orderList?.forEach {
                when (it.toLong()){
                    300003L -> {
                        selectedStates[300003L] = true
                        refreshSelection()
                        updateOrder(300003L, true)
                    }
                    300000L -> {
                        selectedStates[300000L] = true
                        refreshSelection()
                        updateOrder(300000L, true)
                    }
                    300001L -> {
                        selectedStates[300001L] = true
                        refreshSelection()
                        updateOrder(300001L, true)
                    }
                    300002L -> {
                        selectedStates[300002L] = true
                        refreshSelection()
                        updateOrder(300002L, true)
                    }
                }
            }
        }
    }

    /**
     * Restyles all four tiles from selectedStates and mirrors "any selected" into anyChecked, the
     * host's next button and AppSp.hasSelectZone.
     */
    fun refreshSelection() {
        var hasChecked = false
        // Tile styling needs an attached context for ContextCompat.getColor, so it runs only while
        // isAdded. hasChecked is still computed, so the flags and AppSp stay correct when
        // detached.
        selectedStates.forEach { (id, isSelected) ->
            if (isAdded) {
                if (isSelected) {
                    itemHolders[id]?.apply {
                        rootView.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
                        titleView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        badgeView.visibility = View.VISIBLE
                    }
                } else {
                    itemHolders[id]?.apply {
                        rootView.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)
                        titleView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.gray_444
                            )
                        )
                        badgeView.visibility = View.GONE
                    }
                }
            }
            if (isSelected) {
                hasChecked = true
            }
        }
        // The next button is only changed when the host is NewUserGuideActivity; with any other
        // host only anyChecked and AppSp.hasSelectZone change.
        if (hasChecked) {
            anyChecked = true
            if (activity is NewUserGuideActivity) {
                val na = (activity as NewUserGuideActivity)
                na.nextEnabled = true
                na.binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
            }
            AppSp.hasSelectZone = true
        }else{
            anyChecked = false
            if (activity is NewUserGuideActivity) {
                val na = (activity as NewUserGuideActivity)
                na.nextEnabled = false
                na.binding.tvBtn.setBackgroundResource(R.drawable.bg_round_solid_eee_r_25)
            }
            AppSp.hasSelectZone = false
        }
    }

    /**
     * Adds only when the id is absent, so re-selecting (as restore does) creates no duplicate;
     * removing an absent id does nothing. Each call stores a new IndexOrderData built from the
     * whole current list.
     */
    fun updateOrder(id: Long, isSelected: Boolean) {
        if (isSelected) {
            if (!selectedOrder.contains(id)) {
                selectedOrder.add(id)
            }
        } else {
            selectedOrder.remove(id)
        }
        AppSp.userGuideMutiZone = IndexOrderData(selectedOrder)
    }
}
