/*
 * Shows three level cards (beginner, intermediate, advanced) on a guide page and lets the user
 * pick one. onViewCreated binds the views, groups each card's views and two icon drawables into
 * IndexCardViews, then restores the stored level through selectView. Each selection first runs
 * resetCards to put every card in its plain style, then highlights the chosen card, writes its
 * index to AppSp.userGuideLevel and enables the next button when the host is a
 * NewUserGuideActivity.
 */
package app.guide

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity

class GuideFragment2 : BaseFragment() {
	internal lateinit var bgBeginner: View
	internal lateinit var bgInter: View
	internal lateinit var bgAdvance: View
	internal lateinit var tvBeginner: TextView
	internal lateinit var tvInter: TextView
	internal lateinit var tvAdvance: TextView
	internal lateinit var tvBeginnerSubTitle: TextView
	internal lateinit var tvInterSubTitle: TextView
	internal lateinit var tvAdvanceSubTitle: TextView
	internal lateinit var ivCheckBeginner: ImageView
	internal lateinit var ivCheckInter: ImageView
	internal lateinit var ivCheckAdvance: ImageView
	internal lateinit var ivBeginner: ImageView
	internal lateinit var ivInter: ImageView
	internal lateinit var ivAdvance: ImageView

	/**
	 * Stays empty until onViewCreated fills it, so resetCards does nothing before then. Entries
	 * run beginner, intermediate, advanced, so a level index of 0, 1 or 2 picks its card.
	 */
	@JvmField
	var cards: List<IndexCardViews> = ArrayList()

	override fun getLayoutId(): Int = R.layout.layout_guide_3

	override fun onViewCreated() {
		val view = requireView()
		bgBeginner = view.findViewById(R.id.bg_beginner)
		bgInter = view.findViewById(R.id.bg_inter)
		bgAdvance = view.findViewById(R.id.bg_advance)
		tvBeginner = view.findViewById(R.id.tv_beginner)
		tvInter = view.findViewById(R.id.tv_inter)
		tvAdvance = view.findViewById(R.id.tv_advance)
		tvBeginnerSubTitle = view.findViewById(R.id.tv_beginner_sub_title)
		tvInterSubTitle = view.findViewById(R.id.tv_inter_sub_title)
		tvAdvanceSubTitle = view.findViewById(R.id.tv_advance_sub_title)
		ivCheckBeginner = view.findViewById(R.id.iv_check_beginner)
		ivCheckInter = view.findViewById(R.id.iv_check_inter)
		ivCheckAdvance = view.findViewById(R.id.iv_check_advance)
		ivBeginner = view.findViewById(R.id.iv_beginner)
		ivInter = view.findViewById(R.id.iv_inter)
		ivAdvance = view.findViewById(R.id.iv_advance)

		// Each card gets two drawables: selectView shows its rowIndex drawable and resetCards
		// shows its colIndex drawable.
		cards = arrayListOf(IndexCardViews(activity!!, bgBeginner, tvBeginner, tvBeginnerSubTitle, ivCheckBeginner, ivBeginner, R.drawable.icon_newuser_lv1_w, R.drawable.icon_newuser_lv1_b),
			IndexCardViews(activity!!, bgInter, tvInter, tvInterSubTitle, ivCheckInter, ivInter, R.drawable.icon_newuser_lv2_w, R.drawable.icon_newuser_lv2_b),
			IndexCardViews(activity!!, bgAdvance, tvAdvance, tvAdvanceSubTitle, ivCheckAdvance, ivAdvance, R.drawable.icon_newuser_lv3_w, R.drawable.icon_newuser_lv3_b)
		)

		// Needs the cards list above; with the list still empty, no card would be styled.
		resetCards()
		// getString needs the fragment attached to a context.
		if (isAdded) {
			tvBeginnerSubTitle.text = getString(R.string.new_guide_level_1_lb, StringDecoder.decode("", ""))
			tvInterSubTitle.text = getString(R.string.new_guide_level_2_lb, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
			tvAdvanceSubTitle.text = getString(R.string.new_guide_level_3_lb, StringDecoder.decode("", ""))
		}

		// The stored level must be 0 to 2, because it indexes the three-card list directly.
		selectView(AppSp.userGuideLevel)

		// Listener indices match the card order in cards, so a tap on the intermediate background
		// selects index 1.
		bgBeginner.setOnClickListener(transfer(0))
		bgInter.setOnClickListener(transfer(1))
		bgAdvance.setOnClickListener(transfer(2))
	}

	private fun transfer(index: Int): View.OnClickListener {
		return View.OnClickListener { selectView(index) }
	}

	/**
	 * Clears every card before highlighting one, so only one card ever looks selected. For
	 * example, tapping the advanced card resets all three, then sets white text, the check view
	 * and the rowIndex icon on cards[2].
	 */
	fun selectView(index: Int) {
		if (!isAdded) return
		resetCards()
		val card = cards[index]
		card.container.setBackgroundResource(R.drawable.bg_round_gradient_r_18)
		card.tvTitle.setTextColor(ContextCompat.getColor(card.context, R.color.white))
		card.tvSubTitle.setTextColor(ContextCompat.getColor(card.context, R.color.white))
		card.action.visibility = View.VISIBLE
		card.icon.setImageResource(card.rowIndex)
		// Saving here means reopening the page restores the choice through onViewCreated.
		AppSp.userGuideLevel = index

		// Only a NewUserGuideActivity host gets its next button enabled and restyled; other hosts
		// just get the card and stored level.
		val activity = activity
		if (activity is NewUserGuideActivity) {
			activity.nextEnabled = true
			activity.binding.tvBtn.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
		}
	}

	fun resetCards() {
		for (card in cards) {
			card.container.setBackgroundResource(R.drawable.bg_round_solid_stroke_white_a_80_r_18)
			card.tvTitle.setTextColor(ContextCompat.getColor(card.context, R.color.gray_444))
			card.tvSubTitle.setTextColor(ContextCompat.getColor(card.context, R.color.gray_444))
			card.action.visibility = View.GONE
			card.icon.setImageResource(card.colIndex)
		}
	}

	companion object {

		/**
		 * Equals the beginner card's position in cards.
		 */
		const val FIRST_LEVEL_INDEX = 0
	}
}
