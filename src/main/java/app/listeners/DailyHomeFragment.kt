/*
 * Builds the daily home screen from a set of cards (week history, weight, workout chart, calories
 * chart, steps, water) and keeps them current. bindViews looks up the cards, wires their clicks
 * and ends with rebuildCardOrder, which refills the card container in the order and visibility
 * stored in DailySp. refreshCharts repaints the weight card and charts on every resume and on the
 * "daily_home_refresh" event. Child views are looked up through getCachedView, whose map is
 * cleared in onDestroyView. Most methods are open so subclasses can replace single steps.
 */
package app.listeners

import analytics.EventLogger
import android.app.Activity
import android.app.dly.data.DailySp
import android.app.dly.detail.weight.WeightRecordActivity
import android.app.dly.model.DailyCardConfig
import android.app.dly.view.WeekCalendarView
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.guide.DashboardFragment
import app.listeners2.PickerDialog
import base.BaseScreenFragment
import chart.animateChart
import clicks.setDebouncedClickListener
import androidx.appcompat.widget.roundprogress.RoundProgressBar
import androidx.appcompat.widget.chart.DailyCaloriesChartLayout
import androidx.appcompat.widget.chart.DailyWorkoutChartLayout
import healthdata.AppDataHolder
import branodor.WeightSyncTask
import navigation.ActivityUtil
import routing.DailyRouterHolder
import units.UnitFormatter
import workout.list.ListValue
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Locale
import kotlin.math.max

open class DailyHomeFragment : BaseScreenFragment(), WeekCalendarView.WeekCardOperateListener {

    /**
     * Maps a view id to the view found under the current fragment view; filled lazily by
     * getCachedView and emptied when the view is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getObservedEvents(): Array<String> {
        return arrayOf("daily_home_refresh")
    }

    override fun getWeekValues(dateInWeek: Long): ListValue {
        return ListValue("")
    }

    override fun isDailyHome(): Boolean {
        // True for this class and every subclass except DashboardFragment and its subclasses.
        return this !is DashboardFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_daily
    }

    override fun onWeekCardShown() {
        // Defaults are reset before the chart animations replay; a chart absent from the layout is
        // skipped through the nullable cast.
        DailyCardConfig.resetDefaults()
        (getCachedView(R.id.dailyWorkoutChartLayout) as DailyWorkoutChartLayout?)?.animateChart()
        (getCachedView(R.id.dailyCaloriesChartLayout) as DailyCaloriesChartLayout?)?.animateChart()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the screen, so weight and chart data changed on other screens,
        // such as WeightRecordActivity, show up here.
        refreshCharts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without clearing, views from the destroyed hierarchy would be returned after the view is
        // recreated.
        viewCache.clear()
    }

    /**
     * Request code 3 is the one openDailySettings uses; the cards are rebuilt only when that
     * screen returns RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // returning from the daily settings screen
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            rebuildCardOrder()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setTitle(getString(R.string.daily).uppercase(Locale.getDefault()))
        toolbar?.inflateMenu(R.menu.menu_daily_fragment)
        toolbar?.setOnMenuItemClickListener(this)
    }

    /**
     * Reports every click as handled, including items other than action_set_daily.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_set_daily -> openDailySettings()
        }
        return true
    }

    override fun onLoadFinished() {

    }

    /**
     * Needs the fragment view to exist, because getCachedView searches it; the lateinit card
     * fields are set here before rebuildCardOrder, which reads them, runs last.
     */
    override fun bindViews() {

        // Subclass hook, called before any card lookup.
        initViews()

        // The cards are kept in fields so that rebuildCardOrder can re-add them after
        // removeAllViews detaches them.
        stepTrackCard = rootView.findViewById(R.id.stepCard)
        waterCard = rootView.findViewById(R.id.waterCard)
        loseWeightCard = rootView.findViewById(R.id.weightCard)
        dailyWorkoutChartCard = rootView.findViewById(R.id.dailyWorkoutChartCard)
        dailyCaloriesChartCard = rootView.findViewById(R.id.dailyCaloriesChartCard)
        weekHistoryCard = rootView.findViewById(R.id.weekHistoryCard)

        (getCachedView(R.id.tvEmptyWeightTip) as TextView).setCompoundDrawableWithSize(
            R.drawable.icon_daily_weight_b,
            dpToPx(mActivity, 12f)
        )

        (getCachedView(R.id.tvEmptyWeightTitle) as TextView).setCompoundDrawableWithSize(R.drawable.icon_daily_weight_a)
        (getCachedView(R.id.tvWeightTitle) as TextView).setCompoundDrawableWithSize(R.drawable.icon_daily_weight_a)
        (getCachedView(R.id.tvWorkoutTitle) as TextView).setCompoundDrawableWithSize(R.drawable.icon_daily_workout_a)
        (getCachedView(R.id.tvCaloriesTitle) as TextView).setCompoundDrawableWithSize(R.drawable.icon_daily_calories_a)

        (getCachedView(R.id.btnSetGoal) as TextView).setDebouncedClickListener {
            // A stored value of exactly 0.0 counts as no value.
            var initialWeight = AppDataHolder.dailyHealthDataAdapter.getSpeed().toDouble()
            if (initialWeight == 0.0) {
                // default shown when no weight is stored yet
                initialWeight = 143.30047042017043
            }
            val unit = AppDataHolder.dailyHealthDataAdapter.getDuration()
            val pickerManager = PickerDialog(
                mActivity,
                initialWeight,
                unit
            )
            // The listener is set before show() so it is in place when the dialog appears.
            pickerManager.weightListener = WeightDialogListener(this)
            pickerManager.show()
            EventLogger.logEvent(mActivity, "daily_weight_click", "item_id", "")
        }

        (getCachedView(R.id.btnRecord) as TextView).setOnClickListener {
            openWeightRecord()
        }

        (getCachedView(R.id.dailyWorkoutChartCard) as CardView).setDebouncedClickListener {
            startActivity(DailyRouterHolder.get().getWorkoutDataDetailIntent(mActivity))
        }
        (getCachedView(R.id.dailyCaloriesChartCard) as CardView).setDebouncedClickListener {
            startActivity(DailyRouterHolder.get().getCaloriesDetailIntent(mActivity))
        }

        (getCachedView(R.id.weekCalendarView) as WeekCalendarView).setWeekCardOperateListener(this)

        rebuildCardOrder()
    }

    open fun initViews() {

    }

    /**
     * Only "daily_home_refresh" is handled, which is the one event getObservedEvents lists.
     */
    override fun onEvent(event: String, vararg args: Any?) {
        when (event) {
            "daily_home_refresh" -> {
                refreshCharts()
            }
        }
    }

    /**
     * Repaints the weight card, resets the workout chart to 0 and the calories chart to
     * emptyWeekValues, then refreshes the week calendar; an exception thrown by any step is
     * printed and the steps after it are skipped.
     */
    open fun refreshCharts() {
        try {
            updateWeightCard()

            (getCachedView(R.id.dailyWorkoutChartLayout) as DailyWorkoutChartLayout?)?.setChartData(0f)

            (getCachedView(R.id.dailyCaloriesChartLayout) as DailyCaloriesChartLayout?)?.setChartData(emptyWeekValues, 0f)

            (getCachedView(R.id.weekCalendarView) as WeekCalendarView?)?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWeekDataUpdate(dateInWeek: Long, index: Int) {

    }

    override fun onWeekSelectionCleared() {

    }

    override fun isWeekCardEnabled(): Boolean {
        return true
    }

    override fun getWeekTitle(dateInWeek: Long, index: Int): String? {
        return null
    }

    open fun startWeightSync(weight: Float) {
        // Each call starts a new thread running WeightSyncTask with the host activity.
        Thread(WeightSyncTask(mActivity)).start()
    }

    open fun openWeightRecord() {
        ActivityUtil.launch(mActivity, WeightRecordActivity::class.java)
    }

    /**
     * Request code 3 is what onActivityResult checks before rebuilding the cards.
     */
    open fun openDailySettings() {
        startActivityForResult(
            DailyRouterHolder.get().getDailySettingIntent(mActivity),
            3,
            null
        )
    }

    /**
     * Returns early when no config list is stored. After the week history card, the cards follow
     * configList order, and a card is shown only when cardStatusMap maps its type to true; a null
     * map or missing entry hides it. Example: configList [1,3,2] with map {1:true, 2:true,
     * 3:false} gives week history, weight, workout chart.
     */
    open fun rebuildCardOrder() {
        val configList = DailySp.getDailyCardConfig()?.configList ?: return

        // older configs lack the step (4) and water (5) cards; put them in front
        if (!configList.contains(4)) {
            // Only the absence of 4 is checked, so a list holding 4 without 5 stays unchanged.
            // Example: [1,2,3] becomes [4,5,1,2,3]; 5 is inserted first so that 4 ends up ahead of
            // it.
            configList.add(0, 5)
            configList.add(0, 4)
        }

        val statusMap = DailySp.getDailyCardConfig()?.cardStatusMap

        val cardsContainer = getCachedView(R.id.cardsContainer) as LinearLayout

        // A view that still has a parent cannot be added again, so every card is detached before
        // being re-added.
        cardsContainer.removeAllViews()
        cardsContainer.addView(weekHistoryCard)

        configList.forEach { cardType ->
            if (statusMap?.get(cardType) == true) {
                when (cardType) {
                    1 -> {
                        cardsContainer.addView(loseWeightCard)
                    }

                    2 -> {
                        cardsContainer.addView(dailyWorkoutChartCard)
                    }

                    3 -> {
                        cardsContainer.addView(dailyCaloriesChartCard)
                    }

                    4 -> {
                        cardsContainer.addView(stepTrackCard)
                    }

                    5 -> {
                        cardsContainer.addView(waterCard)
                    }
                }
            }
        }
    }

    /**
     * Returns when the fragment is not attached. Shows the empty layout when no weight is
     * recorded; otherwise fills in unit, current weight, amount left and progress. Exceptions are
     * printed and leave the card partly updated.
     */
    open fun updateWeightCard() {
        if (isAdded.not()) return

        try {
            if (DailySp.hasWeightRecord.not()) {
                getCachedView(R.id.weightEmptyLayout)?.visibility = View.VISIBLE
                getCachedView(R.id.weightLayout)?.visibility = View.GONE

            } else {
                getCachedView(R.id.weightEmptyLayout)?.visibility = View.GONE
                getCachedView(R.id.weightLayout)?.visibility = View.VISIBLE
                // The card opens the record screen only in the recorded state; this listener is
                // set on each refresh.
                getCachedView(R.id.weightCard)?.setOnClickListener {
                    openWeightRecord()
                }

                // This unit drives every conversion and label below.
                val unit = AppDataHolder.dailyHealthDataAdapter.getDuration()

                getCachedView(R.id.tvCurWeightUnit)?.let {
                    (it as TextView).text = UnitFormatter.getUnitName(unit)
                }

                val currentWeight = AppDataHolder.dailyHealthDataAdapter.getSpeed().toFloat()
                getCachedView(R.id.tvCurWeight)?.let {
                    (it as TextView).text = WorkoutDataHelper.formatDouble(UnitFormatter.convertWeight(currentWeight, unit), 1)
                }

                val targetWeight = AppDataHolder.dailyHealthDataAdapter.getPace()
                val startWeight = AppDataHolder.dailyHealthDataAdapter.getAltitude()

                // The distance left is clamped to 0 once the target is passed. Example: start 80,
                // target 70, current 75 gives 5; current 68 gives max(-2, 0) = 0.
                val losingWeight = if (startWeight >= targetWeight) {
                    max(currentWeight - targetWeight, 0f)
                } else {
                    max(targetWeight - currentWeight, 0f)
                }

                // The amount left is converted to the unit, rounded to one decimal and clamped at
                // 0 before display.
                getCachedView(R.id.tvWeightLeft)?.let {
                    (it as TextView).text = getString(
                        R.string.daily_weight_left,
                        max(WorkoutDataHelper.roundDouble(UnitFormatter.convertWeight(losingWeight, unit), 1), 0.0).toString(),
                        UnitFormatter.getUnitName(unit)
                    )
                }

                // Share of the way covered from start toward target. Example: start 80, target 70,
                // current 75 gives (80 - 75) / (80 - 70) = 0.5; moving away from the target is
                // clamped to 0, and equal start and target counts as complete.
                val process = if (startWeight > targetWeight) {
                    max(startWeight - currentWeight, 0f) / (startWeight - targetWeight)
                } else if (startWeight < targetWeight) {
                    max(currentWeight - startWeight, 0f) / (targetWeight - startWeight)
                } else {
                    1f
                } * 100

                getCachedView(R.id.pbWeight)?.let {
                    (it as RoundProgressBar).max = 100
                }

                // Progress is rounded to a whole number and clamped at 0 below; nothing caps it
                // above.
                getCachedView(R.id.pbWeight)?.let {
                    (it as RoundProgressBar).progress =
                        max(WorkoutDataHelper.roundFloat(process, 0).toInt(), 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the fragment has no view or the id is not found, the non-local return yields null
     * before anything is stored, so a later call searches again.
     */
    private fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    /**
     * Default size is 18dp converted to pixels; the drawable goes at the left, and nothing changes
     * if the resource cannot be loaded.
     */
    fun TextView.setCompoundDrawableWithSize(
        drawableRes: Int,
        sizePx: Int = dpToPx(mActivity, 18f)
    ) {
        val drawable = ContextCompat.getDrawable(mActivity, drawableRes)
        if (drawable != null) {
            drawable.setBounds(0, 0, sizePx, sizePx)
            setCompoundDrawables(drawable, null, null, null)
        }
    }

    open val emptyWeekValues: List<Float>
        get() = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * Card fields are assigned in bindViews; reading one before that throws.
     */
    lateinit var stepTrackCard: View

    lateinit var waterCard: View

    lateinit var loseWeightCard: CardView

    lateinit var dailyWorkoutChartCard: CardView

    lateinit var dailyCaloriesChartCard: CardView

    lateinit var weekHistoryCard: CardView

}
