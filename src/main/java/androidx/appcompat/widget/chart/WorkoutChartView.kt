/*
 * Wraps a bar chart that shows seven daily values in front of a background bar series, with a
 * dashed average line on the left axis. The constructor reads styled attributes into the color and
 * flag fields and, when autoInflate is true, calls setupChart. setupChart inflates the layout,
 * installs a StyledBarRenderer, configures the axes and shows an empty week. Callers then set
 * targetValue, and optionally a marker through setChartMarker, before calling setWeeklyData.
 * setWeeklyData builds the day set and a target-height set, hands both to setChartData, then draws
 * the average line and highlights one bar. The data methods reach the chart through the inflated
 * layout, so setupChart has to run before any of them.
 */
package androidx.appcompat.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.timeutil.DateUtils
import chart.BarMarkerView
import chart.StyledBarDataSet
import chart.StyledBarRenderer
import display.DensityUtils
import kotlinx.android.synthetic.main.widget_latest_training_items.view.*

class WorkoutChartView : FrameLayout {
    // Last value passed to setCharAverageLine; 0 means no average line is drawn.
    var averageValue:Float = 0F
    // Sum of the seven values from the last setWeeklyData; setChartData installs a marker only
    // while this is above zero.
    var totalValue:Float = 0F
    // Receives selection events forwarded from the chart by the listener that setupChart installs.
    var onValueSelectedListener: OnChartValueSelectedListener? = null
    // Height given to every bar of the background set; it is read only when setWeeklyData runs.
    var targetValue:Float = 0F
    // Marker supplied through setChartMarker; when it is null, setChartData builds a fresh
    // BarMarkerView on each call.
    private var chartMarker: BarMarkerView? = null
    @ColorInt
    var emptyColor: Int = Color.parseColor("#88FFD4B3")

    @ColorInt
    var highLightColor: Int = Color.parseColor("#FF7000")

    @ColorInt
    var triangleColor: Int = Color.parseColor("#FF7000")

    @ColorInt
    var dataColor: Int = Color.parseColor("#FFA000")

    @ColorInt
    var shadowColor: Int = Color.parseColor("#EEEEEE")

    @ColorInt
    var shadowHighLightColor: Int = Color.parseColor("#EEEEEE")

    @ColorInt
    var markerColor: Int = 0

    // setCharAverageLine uses this only when it is negative as an Int, meaning any ARGB color
    // whose alpha is 0x80 or more (0xFF000000 is negative); the default 0 falls back to
    // colorPrimary.
    @ColorInt
    var averageLineColor: Int = 0

    @ColorInt
    var bottomTextColor: Int = 0

    @ColorInt
    var bottomHighlightTextColor: Int = 0

    var showMarker: Boolean = false
    var showBottomIndicator: Boolean = true
    // When false, the constructor skips setupChart, and the caller must invoke it.
    var autoInflate: Boolean = true
    var markerSupportDecimal: Boolean = false
    var showMaxMarkerDefault: Boolean = true
    // Copied into the renderer at setup; when false, setWeeklyData turns value labels on for the
    // day set.
    var highLightTodayOnly: Boolean = true

    var showShadow: Boolean = false

    // Only attributes actually present in the XML are visited, so any field not mentioned keeps
    // its initializer value. For the dots color, the fallback is whatever highLightColor holds at
    // that moment.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            var a = context.obtainStyledAttributes(attrs, R.styleable.WorkoutChartView)
            var n = a.indexCount
            // The do-while runs its body before testing, so this guard prevents getIndex(0) on an
            // empty array.
            if (n > 0) {
                var i = 0
                do {
                    val attr = a.getIndex(i++)
                    when (attr) {
                        R.styleable.WorkoutChartView_gl_workout_chart_show_shadow -> {
                            showShadow = a.getBoolean(attr, false)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_empty_color -> {
                            emptyColor = a.getColor(attr, Color.parseColor("#FFD4B3"))
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_high_light_color -> {
                            highLightColor = a.getColor(attr, Color.parseColor("#FF7000"))
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_dots_color -> {
                            triangleColor = a.getColor(attr, highLightColor)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_data_color -> {
                            dataColor = a.getColor(attr, Color.parseColor("#FFA000"))
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_shadow_color -> {
                            shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"))
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_marker_color -> {
                            markerColor = a.getColor(attr, 0)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_average_line_color -> {
                            averageLineColor = a.getColor(attr, 0)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_bottom_text_color -> {
                            bottomTextColor = a.getColor(attr, 0)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_bottom_text_color_highlight -> {
                            bottomHighlightTextColor = a.getColor(attr, 0)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_show_marker -> {
                            showMarker = a.getBoolean(attr, false)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_auto_inflate -> {
                            autoInflate = a.getBoolean(attr, true)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_show_bottom_indecator -> {
                            showBottomIndicator = a.getBoolean(attr, true)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_marker_support_decimal -> {
                            markerSupportDecimal = a.getBoolean(attr, false)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_show_max_marker_default -> {
                            showMaxMarkerDefault = a.getBoolean(attr, true)
                        }
                        R.styleable.WorkoutChartView_gl_workout_chart_highlight_today_only -> {
                            highLightTodayOnly = a.getBoolean(attr, true)
                        }
                    }
                } while (i < n)
            }
            // The TypedArray goes back to the system pool here, so it must not be read after this
            // point.
            a.recycle()
        }
        if (autoInflate) {

            setupChart()
        }
    }

    fun setupChart() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_latest_training_items, this)

        // The target listener is looked up at event time, so onValueSelectedListener can be set or
        // replaced after setup.
        latest_training_bar_chart.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                onValueSelectedListener?.onValueSelected(e, h)
            }

            override fun onNothingSelected() {
                onValueSelectedListener?.onNothingSelected()
            }

        })
        latest_training_bar_chart.setPinchZoom(false)
        latest_training_bar_chart.setScaleEnabled(false)
        latest_training_bar_chart.description = null
        latest_training_bar_chart.legend.isEnabled = false
        val context: Context = context
        val chart = latest_training_bar_chart
        // The renderer captures highLightTodayOnly and both text colors as they are now; changing
        // those fields later does not reach it.
        latest_training_bar_chart.apply {
            val renderer: StyledBarRenderer = StyledBarRenderer(
                context, chart, animator, viewPortHandler, highLightTodayOnly
            )

            renderer.tempRect = RectF()
            renderer.context = context
            renderer.selectedOnly = highLightTodayOnly
            renderer.unselectedTextColor = bottomTextColor
            renderer.selectedTextColor = bottomHighlightTextColor
            latest_training_bar_chart.renderer = renderer
        }




        latest_training_bar_chart.setDrawValueAboveBar(true)


        latest_training_bar_chart.setDrawBarShadow(showShadow)

        latest_training_bar_chart.isHighlightPerDragEnabled = false
        latest_training_bar_chart.setVisibleXRangeMaximum(7f) // allow 7 values to be displayed at once on the x-axis, not more

        var xAxis = latest_training_bar_chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.axisLineColor =Color.parseColor("#ff000000")
        xAxis.axisLineWidth = 1f
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)

        xAxis.typeface = Typeface.create("sans-serif", Typeface.NORMAL)

        // Y-Axis
        latest_training_bar_chart.axisRight.isEnabled = false

        var leftAxis = latest_training_bar_chart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)

        leftAxis.enableGridDashedLine(20F, 20F, 0F)
        leftAxis.gridLineWidth = 1.2f
        leftAxis.setDrawLabels(false)
        leftAxis.setLabelCount(5)

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)


        // A fixed zero floor keeps bars anchored at the baseline even when the data holds only
        // small values.
        leftAxis.setAxisMinimum(
            0f
        )


        val today = DateUtils.getDayOfWeek(System.currentTimeMillis())


        // Today serves as the highlighted day and as both ends of the visible range, so the empty
        // chart's range covers only today.
        setEmptyData(today,today.toFloat(),today.toFloat())
    }

    // set2 is added before set1, so set1 sits at dataset index 1 when both are present and at
    // index 0 when set2 is null. setWeeklyData highlights with index 1 and setEmptyData with index
    // 0 for this reason.
    fun setChartData(set1: StyledBarDataSet, set2: StyledBarDataSet?) {
        var margin = 0F
        // The marker and its 35-unit top offset are applied only when markers are enabled and the
        // week has a positive total.
        if(showMarker) {
            if(totalValue>0F){
                margin =  35F
                val mv: BarMarkerView = chartMarker ?:BarMarkerView(context)
                mv.setChartView(latest_training_bar_chart) // For bounds control
                mv.setMarkerColor(markerColor)
                mv.useDecimals = markerSupportDecimal
                latest_training_bar_chart.marker = mv

            }
        }

        latest_training_bar_chart.extraLeftOffset = 0F
        latest_training_bar_chart.extraTopOffset = margin

        latest_training_bar_chart.extraRightOffset=0F
        latest_training_bar_chart.extraBottomOffset=45F

        set1.setDrawIcons(false)
        set1.isHighlightEnabled = true
        set1.color = dataColor

        set1.highLightColor = highLightColor
        // highLightColor and highlightColor are separate properties that differ only in the case
        // of one letter: the first takes highLightColor, the second takes triangleColor.
        set1.highlightColor = triangleColor
        set1.shadowColor = shadowColor
        set1.barBorderColor = emptyColor
        // The formatter maps the number it is given onto one of the seven weekday names.
        set1.valueFormatter = WeekdayAxisFormatter()

        val dataSets: MutableList<IBarDataSet> =
            java.util.ArrayList()
        if (set2 != null)
            dataSets.add(set2)
        dataSets.add(set1)

        val data = BarData(dataSets)
        // Days are 1 apart on x, so each bar fills a quarter of its slot.
        data.barWidth = 0.25f

        // Each set recomputes its bounds after being styled and before the chart receives the
        // data.
        dataSets.forEach {
            it.notifyDataSetChanged()
        }
        latest_training_bar_chart.data = data



    }

    // Reads only yVals[0..6], which must exist, and places them at x 1..7. The strict > keeps the
    // first maximum, so [2,5,5,1,0,0,0] gives a total of 13 and maxIndex 2. An all-zero week
    // leaves maxIndex at 0.
    fun setWeeklyData(yVals: List<Float>, today: Float, rangeStart: Float, rangeEnd: Float ) {
        val values1 = java.util.ArrayList<BarEntry>()
       var total: Float = 0F
        var max =0F
        var maxIndex:Float =0F
        for (i in 1..7) {
            val v = yVals[i-1]
            total+=v
            values1.add(BarEntry(i.toFloat(), v))
            if(v>max){
                max = v
                maxIndex = i.toFloat()
            }
        }
        totalValue = total
        val set1 = StyledBarDataSet(values1, "")
        // Both branches set the same indicator flag; a negative today only turns off the day set's
        // value labels, and the check below can turn them back on.
        if(today >=0f) {
            set1.showMarker = showBottomIndicator
        }else{
            set1.showMarker = showBottomIndicator
            set1.setDrawValues(false)
        }

        if(!highLightTodayOnly){
            set1.setDrawValues(true)
        }

        set1.visibleMinX = rangeStart
        set1.visibleMaxX = rangeEnd
        set1.highlightX = today


        // This clears any custom maximum, such as the one setEmptyData writes, so the axis scales
        // to the new values.
        latest_training_bar_chart.axisLeft.resetAxisMaximum()

        // The background set has one bar per day at targetValue; it is created with the extra true
        // argument.
        val avgValues = java.util.ArrayList<BarEntry>()
        for (i in 1..7) {
            avgValues.add(BarEntry(i.toFloat(), targetValue))
        }

        val barChartAverage = StyledBarDataSet(avgValues, "", true)
        barChartAverage.barBorderColor = Color.rgb(215,215,215)
        barChartAverage.showMarker = true



        barChartAverage.visibleMinX = 0F
        barChartAverage.visibleMaxX = 7F
        barChartAverage.highlightX = 0F


        barChartAverage.setDrawValues(true)
        barChartAverage.useFirstColor = false

        barChartAverage.highlightColor = Color.rgb(255,187,115)
        barChartAverage.useFirstColor = true


        barChartAverage.color =shadowColor

        barChartAverage.highLightColor = shadowHighLightColor
        barChartAverage.isHighlightEnabled = false

        barChartAverage.shadowColor = shadowColor
        barChartAverage.barBorderColor = emptyColor
        barChartAverage.showMarker = showBottomIndicator

        setChartData(set1, barChartAverage)


       // The average divides by the inclusive range length, so a total of 13 over range 1..5 gives
       // 13/5 = 2.6. The guard keeps that divisor at 1 or more for whole-number ranges.
       if (total > 0 && rangeEnd >= rangeStart) {
                          setCharAverageLine(total / (rangeEnd - rangeStart + 1))
       } else {
           setCharAverageLine(0F)
       }

        // A positive today highlights that day in set1, which is at index 1. Otherwise, if
        // showMaxMarkerDefault is set, the largest day is highlighted; an all-zero week points at
        // x 0, where no day bar sits.
        if(today>0f)
            latest_training_bar_chart.highlightValue(today, 1)
        else if(showMaxMarkerDefault) {
            latest_training_bar_chart.highlightValue(maxIndex, 1)
        }
    }


    // Shows seven zero bars as the only dataset, so the highlight uses index 0, and clears the
    // average line.
    fun setEmptyData(
        today: Int,
        rangeStart: Float,
        rangeEnd: Float,
    ) {
        val avgValues = java.util.ArrayList<BarEntry>()
        for (i in 1..7) {
            avgValues.add(BarEntry(i.toFloat(), 0F))
        }

        var barChartAverage = StyledBarDataSet(avgValues, "")
        barChartAverage.showMarker = showBottomIndicator

        barChartAverage.visibleMinX = rangeStart
        barChartAverage.visibleMaxX = rangeEnd
        barChartAverage.highlightX = today.toFloat()

        // The y maximum is written as 1 so that a week of zeros still has a nonzero axis span.
        latest_training_bar_chart.axisLeft.mAxisMaximum = 1f
        setChartData(barChartAverage, null )

        setCharAverageLine(0f)


        latest_training_bar_chart.highlightValue(today.toFloat(), 0)
    }


    // Every call first removes all existing limit lines, so at most one average line is shown; 0
    // leaves the axis with none.
    fun setCharAverageLine(average: Float) {
        averageValue= average
        latest_training_bar_chart.axisLeft.removeAllLimitLines()

        if (average == 0F) {
            return
        }
        latest_training_bar_chart.axisLeft.setDrawLimitLinesBehindData(true)
        val ll2 = LimitLine(average)
        ll2.lineWidth = 0.5f
        ll2.disableDashedLine()
        if (averageLineColor <0) {
            ll2.lineColor = averageLineColor
        } else {
            ll2.lineColor = ContextCompat.getColor(context, R.color.colorPrimary)
        }


        // The dash pattern is 5dp on and 5dp off, converted to pixels, and it replaces the earlier
        // disableDashedLine setting.
        ll2.enableDashedLine(
            DensityUtils.dpToPx(context,5F).toFloat(),
            DensityUtils.dpToPx(context,5F).toFloat(), 0f
        )
        latest_training_bar_chart.axisLeft.addLimitLine(
            ll2
        )
    }

    // The marker is only stored here; it takes effect on the next setChartData that has showMarker
    // set and a positive totalValue.
    fun setChartMarker(chartMarker: BarMarkerView?) {
        this.chartMarker = chartMarker
    }
}
