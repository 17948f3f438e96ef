/*
 * Shows the weight records and a goal summary. Stored weights are in pounds, and format converts
 * them to the chosen unit. refreshData reloads the list and header, showWeight handles a newly
 * entered weight, and subclasses hook in through onWeightChanged and refreshBmiVisibility.
 */
package android.app.dly.detail.weight

import android.app.dly.view.weightchart.WeightChartLayout
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHolder
import branodor.HealthPrefs
import branodor.WeightHistory
import branodor.WeightSyncTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.code.health.UserWeightInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import units.UnitFormatter
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The weight records: the current, start and goal weights with the progress toward the goal, the BMI from the last
 * weight and height, the chart and the list of records, newest first, in the weight unit chosen.
 */
open class WeightRecordActivity : ActivityHolder() {

    /**
     * Starts with no data; refreshData fills it.
     */
    private val adapter = object : BaseQuickAdapter<UserWeightInfo, BaseViewHolder>(R.layout.item_weight_record, null) {
        override fun convert(helper: BaseViewHolder, item: UserWeightInfo) {
            // Each record's date uses the device locale's medium date format.
            helper.setText(R.id.tv_date, DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(item.date)))
            helper.setText(R.id.tv_weight, format(item.weight.toFloat()))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_weight_record

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_weights).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<WeightChartLayout>(R.id.weightChartLayout).setChartData(0)
        // The list and header are filled first, then the BMI from the last weight entered.
        refreshData()
        updateBmi(HealthPrefs.lastInputWeightValue)
    }

    /** The list and the header again from the stored records and goal. */
    open fun refreshData() {
        // The stored order is reversed before showing, so the last stored record comes first.
        adapter.setNewData(WeightHistory.loadWeights().reversed().toMutableList())
        updateHeader()
    }

    /** Current (the last weight entered), start (as set, else the first record) and goal, and the way gone toward it. */
    fun updateHeader() {
        val current = HealthPrefs.lastInputWeightValue
        // The start weight is the saved one if it is above 0, else the first stored record, else
        // 0.
        val start = HealthPrefs.getWeightStart2().takeIf { it > 0f } ?: WeightHistory.loadWeights().firstOrNull()?.weight?.toFloat() ?: 0f
        val goal = HealthPrefs.getWeightGoal2()
        findViewById<TextView>(R.id.tv_current_weight).text = format(current)
        findViewById<TextView>(R.id.tv_start_weight).text = format(start)
        findViewById<TextView>(R.id.tv_goal_weight).text = format(goal)
        // With start 160, goal 140 and current 150, (10 / 20) × 100 gives 50; a rising goal (100
        // to 120, now 110) also gives 50. Going past the goal clamps to 100, moving away clamps to
        // 0, and a missing goal or current weight gives 0.
        val progress = if (goal > 0f && start != goal && current > 0f)
            ((start - current) / (start - goal) * 100).roundToInt().coerceIn(0, 100) else 0
        findViewById<ProgressBar>(R.id.progress_goal).progress = progress
        findViewById<TextView>(R.id.tv_progress).text = getString(R.string.weight_progress, progress)
    }

    /** A weight of today (in pounds) has been entered: its BMI, the hook of subclasses, and the sync to Google Fit. */
    fun showWeight(weight: Float) {
        // The BMI is updated and the subclass hook runs before the sync thread starts.
        updateBmi(weight)
        onWeightChanged(weight)
        // Every call starts a new thread for the sync task.
        Thread(WeightSyncTask(this)).start()
    }

    private fun updateBmi(weight: Float) {
        // The stored height is divided by 100, so 165 becomes 1.65 m.
        val heightM = HealthPrefs.getLastInputHeight() / 100f
        // The result of the one-argument convertWeight is used as kilograms. For example, 60 kg at
        // 1.65 m gives 60 / 2.7225, shown as "22.0".
        val weightKg = UnitFormatter.convertWeight(weight).toFloat()
        findViewById<TextView>(R.id.tv_bmi).text =
            if (heightM > 0f) String.format(Locale.ENGLISH, "%.1f", weightKg / (heightM * heightM)) else ""
        refreshBmiVisibility(weightKg)
    }

    /** The BMI card shows once a height and a weight are known. */
    open fun refreshBmiVisibility(weightKg: Float) {
        findViewById<View>(R.id.layout_bmi_push).visibility =
            if (HealthPrefs.getLastInputHeight() > 0f && weightKg > 0f) View.VISIBLE else View.GONE
    }

    open fun onWeightChanged(value: Float) {}

    /**
     * The input is in pounds and the output is in the chosen unit, with one decimal and the unit's
     * label.
     */
    private fun format(pounds: Float): String {
        val unit = HealthPrefs.getCurrentWeightUnit()
        // Zero or a negative value shows as "--".
        if (pounds <= 0f) return "--"
        return String.format(Locale.ENGLISH, "%.1f %s", UnitFormatter.convertWeight(pounds, unit), UnitFormatter.weightUnitLabel(unit))
    }
}
