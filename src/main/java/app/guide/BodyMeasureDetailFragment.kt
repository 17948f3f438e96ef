/*
 * Fills a body-measurement detail screen for the metric chosen by measureType, which onCreate
 * reads from the fragment arguments before onViewCreated uses it. onViewCreated binds the views,
 * attaches click listeners and picks the tips text. It then reads the unit from HealthPrefs and
 * the target, current value and date from WorkoutProgress. With no goal it shows the latest record
 * and date. With a goal it shows a start, current and end progress indicator. Last, it redraws the
 * chart for the same measureType.
 */
package app.guide

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.app.dly.view.IndicatorProgressView
import base.BaseFragment
import branodor.HealthPrefs
import app.listeners3.OnClickHandler
import app.progress.WorkoutProgress2 as WorkoutProgress
import app.strings.StringDecoder
import app.timeutil.DateUtils
import units.UnitFormatter
import unnamed.ActivityClickListener
import unnamed.MultiActionClickListener
import app.listeners.WorkoutDataHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.view.BodyChartLayout

class BodyMeasureDetailFragment : BaseFragment() {

    lateinit var bodyMeasureHelp: TextView
    lateinit var btnRecord2: TextView
    lateinit var btnRecord: TextView
    lateinit var setAGoal: TextView
    lateinit var indicatorProgressView: IndicatorProgressView
    lateinit var weightChartLayout: BodyChartLayout

    lateinit var unProgressBarLayout: RelativeLayout
    lateinit var progressBarLayout: LinearLayout

    lateinit var lineValue: TextView
    lateinit var lineUnit: TextView
    lateinit var recordDay: TextView

    /**
     * Selects both the tips text and the WorkoutProgress data; 2 is kept only when onCreate finds
     * no arguments.
     */
    var measureType = 2
    override fun onViewCreated() {
        val view = requireView()

        bodyMeasureHelp = view.findViewById(R.id.body_measure_help)
        btnRecord = view.findViewById(R.id.btnRecord)
        btnRecord2 = view.findViewById(R.id.btnRecord2)
        setAGoal = view.findViewById(R.id.setAGoal)
        indicatorProgressView = view.findViewById(R.id.indicatorProgressView)
        weightChartLayout = view.findViewById(R.id.weightChartLayout)
        unProgressBarLayout = view.findViewById(R.id.unProgressBarLL)
        progressBarLayout = view.findViewById(R.id.progressBarLL)

        lineValue = view.findViewById(R.id.lineValue)
        lineUnit = view.findViewById(R.id.lineUnit)
        recordDay = view.findViewById(R.id.recordDay)

        bodyMeasureHelp.setOnClickListener(OnClickHandler(this, 1))
        // One listener instance is shared, so both record buttons get the same click handling.
        val recordClickListener = ActivityClickListener(this, 1)
        btnRecord.setOnClickListener(recordClickListener)
        btnRecord2.setOnClickListener(recordClickListener)
        setAGoal.setOnClickListener(MultiActionClickListener(this, 3))

        // The !! throws if the fragment has no context, so this must run while the fragment is
        // attached.
        val context = this.context!!
        StringDecoder.decode("", "")
        // 0 and 1 get their own tips strings; every other value, including the default 2, falls to
        // the hips tips.
        val resId: String = when (measureType) {
            0 -> context.getString(R.string.measurement_body_tips)
            1 -> context.getString(R.string.measurement_waist_tips)
            else -> context.getString(R.string.measurement_hips_tips)
        }

        bodyMeasureHelp.text = resId

        val progressUnit = HealthPrefs.getBodySizeUnit()

        indicatorProgressView.setUnitText(UnitFormatter.getUnitName(progressUnit))
        val target = WorkoutProgress.getTarget(measureType)
        val recordValue = WorkoutProgress.getCurrentValue(measureType)

        // A target below 0.01 counts as no goal, so a stored 0.0 shows the plain record row and
        // the "set a goal" label.
        if (target < 0.01F) {
            progressBarLayout.visibility = View.GONE
            unProgressBarLayout.visibility = View.VISIBLE
            setAGoal.text = getString(R.string.btn_set_a_goal)

            lineValue.text = "$recordValue "
            lineUnit.text = UnitFormatter.getUnitName(progressUnit)
            recordDay.text = DateUtils.formatMonthDay(WorkoutProgress.getTime(measureType))
        } else {

            // The threshold becomes the indicator's start, with the target as its end and the
            // current record between them.
            val start = WorkoutProgress.getThreshold(measureType)

            unProgressBarLayout.visibility = View.GONE
            progressBarLayout.visibility = View.VISIBLE
            setAGoal.text = getString(R.string.edit_goal)
            indicatorProgressView.setEnd(
                WorkoutDataHelper.roundFloat(target, 1).toFloat()
            )
            indicatorProgressView.setStart(
                WorkoutDataHelper.roundFloat(start, 1).toFloat()
            )
            indicatorProgressView.setCurrent(
                WorkoutDataHelper.roundFloat(recordValue, 1).toFloat()
            )
        }
        weightChartLayout.refreshChart(DateUtils.getStartOfDayMillis(0L), measureType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when the key is absent, so a bundle without this key selects
        // type 0; only a null bundle keeps 2.
        measureType = arguments?.getInt(ARG_POSITION) ?: 2
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_body_measure_detail_index
    }

    companion object {
        val ARG_POSITION: String = StringDecoder.decode("", "")
    }
}
