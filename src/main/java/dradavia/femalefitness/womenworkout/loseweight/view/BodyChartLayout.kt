/*
 * Plots per-day values from WorkoutProgress2 as a curved line chart inside a FrameLayout, over a
 * window from the first of the month three months before the earliest entry to the first of the
 * month three months after the latest one. The constructor configures the chart, its renderers and
 * its axes once, then calls refreshChart(0, 1). Each refreshChart call rebuilds the day labels,
 * month-start lines, data sets, average line and left-axis bounds, then zooms and scrolls. Every x
 * coordinate is a 1-based day index from dayIndex, measured from rangeStart, so rangeStart must be
 * set before any index is computed. The view itself is passed to XAxisFormatter, and its public
 * fields hold the results of the latest refresh.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import app.strings.StringDecoder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.listeners.AppUtils
import app.listeners.WorkoutDataHelper
import app.progress.WorkoutProgress2
import app.timeutil.DateUtils
import dates.CalendarUtils
import chart.render.ChartMarker
import chart.render.YAxisRenderer as ChartXAxisRenderer
import chart.render.XAxisLabelRenderer as ChartYAxisRenderer
import chart.render.CubicLineRenderer
import chart.render.LimitLine as MonthStartLine
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import config.FeatureFlags
import branodor.HealthPrefs
import formatter.LeftAxisFormatter
import formatter.XAxisFormatter
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

class BodyChartLayout : FrameLayout {

    /**
     * Null when the inflated layout has no LineChart with id mBodyChart, which is why every chart
     * call below is guarded.
     */
    var chart: LineChart? = null
    /**
     * Reassigned on every refresh: one label per day of the window, plus an empty placeholder at
     * each end, so the label at position i belongs to day index i.
     */
    lateinit var labels: MutableList<String>
    /**
     * Window bounds in milliseconds, set by refreshChart before any day index is computed.
     */
    var rangeStart: Long = 0
    var rangeEnd: Long = 0
    /**
     * Day index of the last positive date passed to refreshChart; it stays 0 until one is passed
     * and keeps its old value when date is 0 or less.
     */
    var highlightIndex: Int = 0
    /**
     * Day indices of the first and last plotted entries (values above 0), or -1 when none were
     * plotted.
     */
    var firstIndex = -1
    var lastIndex = -1
    /**
     * Extremes of the raw, unconverted values of plotted entries; minValue falls back to 0 when
     * nothing was plotted.
     */
    var minValue: Double = java.lang.Double.MAX_VALUE
    var maxValue: Double = 0.toDouble()
    /**
     * X of the final entry, set only when that entry is plotted and highlightIndex is still 0.
     */
    var lastX: Float = 0.toFloat()

    /**
     * Holds the month-start lines, which refreshChart clears and refills; assigned in the
     * constructor before the first refreshChart call, which would otherwise fail on the
     * uninitialized property.
     */
    lateinit var xAxisRenderer: ChartXAxisRenderer

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        // Passing this as root attaches the inflated layout directly to this FrameLayout.
        val chartView = LayoutInflater.from(context).inflate(R.layout.layout_body_chart, this)
        chart = chartView.findViewById<View>(R.id.mBodyChart) as LineChart?
        val legend = if (chart != null) chart!!.legend else null
        legend?.isEnabled = false

        if (chart != null) {
            chart!!.setNoDataText("")
        }

        if (chart != null) chart!!.setDrawGridBackground(true)
        if (chart != null) chart!!.setDoubleTapToZoomEnabled(false)
        if (chart != null) chart!!.setGridBackgroundColor(Color.TRANSPARENT)
        if (chart != null) chart!!.setScaleXEnabled(true)
        if (chart != null) chart!!.setScaleYEnabled(false)
        if (chart != null) chart!!.setRenderer(CubicLineRenderer(chart!!, chart!!.animator, if (chart != null) chart!!.viewPortHandler else null))
        if (chart != null) chart!!.setDescription(null)
        if (chart != null) chart!!.setMarker(ChartMarker(context, R.layout.custom_marker_view))

        // Kept in a field so refreshChart can replace its month-start lines on each refresh.
        xAxisRenderer = ChartXAxisRenderer(if (chart != null) chart!!.viewPortHandler else null,
                if (chart != null) chart!!.xAxis else null,
                if (chart != null) chart!!.getTransformer(YAxis.AxisDependency.LEFT) else null)
        if (chart != null) chart!!.setXAxisRenderer(xAxisRenderer)

        if (chart != null) {
            val leftRender = ChartYAxisRenderer(chart!!.viewPortHandler, if (chart != null) chart!!.axisLeft else null, if (chart != null) chart!!.getTransformer(YAxis.AxisDependency.LEFT) else null)
            chart!!.setRendererLeftYAxis(leftRender)
        }

        val leftAxis = if (chart != null) chart!!.axisLeft else null
        if (leftAxis != null) {
            leftAxis.valueFormatter = LeftAxisFormatter()
        }
        val bottomAxis = if (chart != null) chart!!.xAxis else null
        if (bottomAxis != null) {
            bottomAxis.valueFormatter = XAxisFormatter(this)
        }
        val axisRight = if (chart != null) chart!!.axisRight else null
        axisRight?.isEnabled = false

        if (leftAxis != null) {
            leftAxis.gridColor = ContextCompat.getColor(context, R.color.weight_chart_axis_line_color)
        }
        leftAxis?.setDrawGridLines(true)
        leftAxis?.setDrawAxisLine(false)
        leftAxis?.gridLineWidth = 1f
        leftAxis?.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // These bounds and label count are placeholders; refreshChart overwrites the bounds with
        // values derived from the data.
        leftAxis?.setAxisMaximum(50f)
        leftAxis?.setAxisMinimum(20f)
        leftAxis?.setLabelCount(8)
        if (leftAxis != null) {
            leftAxis.setXOffset(8f)
        }
        leftAxis?.setDrawTopYLabelEntry(true)
        leftAxis?.typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        leftAxis?.textColor = ContextCompat.getColor(context, R.color.weight_chart_axis_text_color)
        leftAxis?.textSize = 12f

        if (bottomAxis != null) {
            // Draws the day labels on both the top and bottom edges.
            bottomAxis.position = XAxis.XAxisPosition.BOTH_SIDED
        }
        bottomAxis?.setDrawAxisLine(true)
        bottomAxis?.axisLineColor = ContextCompat.getColor(context, R.color.weight_chart_axis_line_color)
        bottomAxis?.setDrawGridLines(false)
        bottomAxis?.textSize = 12f
        bottomAxis?.typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
        bottomAxis?.textColor = ContextCompat.getColor(context, R.color.weight_chart_axis_text_color)
        // A granularity of 1 keeps axis labels on whole day indices, matching the
        // one-label-per-index list.
        bottomAxis?.setGranularity(1f)
        bottomAxis?.setGranularityEnabled(true)

        // Draws an initial chart with no highlighted date.
        refreshChart(0, 1)
    }

    // Number of days from the range start to the given day, counted from 1.
    fun dayIndex(date: Long): Int {
        // Both times are round-tripped through the decoded date pattern, so only the fields that
        // pattern keeps take part in the difference; adding the DST difference cancels a
        // daylight-saving shift between the two times. The BigInteger division by the decoded
        // divisor truncates, and the increment makes a zero difference yield 1.
        val rangeStartTime = parseTimestamp(formatTimestamp(rangeStart))
        val currentTime = parseTimestamp(formatTimestamp(DateUtils.getStartOfDayMillis(date)))
        val currentUtcTime = getDstOffset(currentTime) - getDstOffset(rangeStartTime) + currentTime
        var daysFromStart = BigInteger((currentUtcTime - rangeStartTime).toString()).divide(BigInteger(StringDecoder.decode("", ""))).toInt()
        daysFromStart++
        return daysFromStart
    }

    /**
     * Adds three months, then snaps to the first of that month at midnight in the default time
     * zone; for example, any time on 15 March gives 1 June at 00:00.
     */
    fun getRangeEnd(time: Long): Long {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time
        calendar1.add(Calendar.MONTH, 3)
        calendar1.set(Calendar.DAY_OF_MONTH, 1)
        calendar1.set(Calendar.HOUR_OF_DAY, 0)
        calendar1.set(Calendar.MINUTE, 0)
        return CalendarUtils.fieldsToMillis(
                calendar1,
                Calendar.SECOND, 0,
                Calendar.MILLISECOND, 0
        )
    }

    /**
     * Subtracts three months and moves to the first of that month while keeping the input's time
     * of day, so callers pass start-of-day times; for example, 15 March gives 1 December of the
     * previous year.
     */
    fun getRangeStart(time: Long): Long {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time
        calendar1.add(Calendar.MONTH, -3)
        calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMinimum(Calendar.DAY_OF_MONTH))
        return calendar1.timeInMillis
    }

    // Daylight saving offset in effect five minutes before the given time.
    fun getDstOffset(time: Long): Long {
        val date = Calendar.getInstance()
        date.timeInMillis = time - 1000 * 60 * 5
        // The offset is in milliseconds and is 0 when daylight saving is not in effect in the
        // default time zone.
        return date.get(Calendar.DST_OFFSET).toLong()
    }

    fun formatTimestamp(timestamp: Long): String {
        // A new formatter is built per call, with a fixed English locale so the output parses back
        // with parseTimestamp, which uses the same pattern and locale.
        val df = SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH)
        val date = Date()
        date.time = timestamp
        return df.format(date)
    }

    fun parseTimestamp(date: String): Long {
        val df = SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH)
        var d = Date()
        try {
            // On a parse failure the stack trace is printed and d keeps its initial value, the
            // current time.
            d = df.parse(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return d.time
    }

    /**
     * A positive date picks the day to highlight and centre on; 0 or less keeps the previous
     * highlightIndex. uWeightType is only passed through to WorkoutProgress2.
     */
    fun refreshChart(date: Long, uWeightType: Int) {
        // Resets any earlier zoom so the zoom factors applied at the end start from the unzoomed
        // view instead of compounding.
        if (chart != null) chart!!.fitScreen()
        val userDatum = WorkoutProgress2.getUserData(uWeightType)
        if (userDatum.size == 0) {
            // With no data, the window is built around today.
            val startDay = DateUtils.getStartOfDayMillis(System.currentTimeMillis())
            rangeStart = getRangeStart(startDay)
            rangeEnd = getRangeEnd(startDay)
        } else {
            // The first and last list entries are taken as the earliest and latest dates.
            val startDay = userDatum[0].date
            val endDay = userDatum[userDatum.size - 1].date
            rangeStart = getRangeStart(startDay)
            rangeEnd = getRangeEnd(endDay)
        }

        // Computed only after rangeStart is set, because dayIndex measures from it.
        if (date > 0) highlightIndex = dayIndex(date)

        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = rangeStart
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = rangeEnd

        val simpleDateFormat: SimpleDateFormat

        simpleDateFormat = SimpleDateFormat(StringDecoder.decode("", ""), FeatureFlags.locale)
        labels = ArrayList()
        val labels = ArrayList<String>()
        val heights = ArrayList<Entry>()
        // A second, flat data set with an entry at every x from 0 to one past the last day, so the
        // chart's x range covers every label even when the curve has few points.
        val height = Entry(0f, 0f)
        heights.add(height)
        // Drops the month lines from the previous refresh before new ones are added.
        xAxisRenderer.limitLines.clear()
        var count = 0

        // The loop includes the end day; count is the 1-based day index, numbered the same way
        // dayIndex numbers days.
        while (!startCalendar.after(endCalendar)) {
            count++

            if (startCalendar[Calendar.DAY_OF_MONTH] == 1) {
                // The line sits at the index of a month's first day; rangeStart is always a first
                // of month, so the first line lands at x = 1.
                val limitLine = MonthStartLine(count)
                limitLine.label = DateUtils.formatDateShortened(startCalendar.timeInMillis, false, 1)
                limitLine.lineColor = ContextCompat.getColor(context, R.color.weight_chart_axis_line_color)
                limitLine.textColor = ContextCompat.getColor(context, R.color.weight_chart_axis_text_color)

                xAxisRenderer.limitLines.add(limitLine)
            }
            val key = simpleDateFormat.format(startCalendar.time)
            this.labels.add(key)

            startCalendar.add(Calendar.DATE, 1)
            val h = Entry(count.toFloat(), 0f)
            heights.add(h)
        }
        val placeHolder = ""
        (this.labels as MutableList<String>).add(0, placeHolder)
        this.labels.add(placeHolder)
        val endHeight = Entry(heights.size.toFloat(), 0f)
        heights.add(endHeight)
        labels.add(0, placeHolder)
        labels.add(placeHolder)

        val lineData = LineData()
        val t = java.util.ArrayList<Entry>()

        firstIndex = -1
        lastIndex = -1
        maxValue = 0.0
        minValue = java.lang.Double.MAX_VALUE

        WorkoutProgress2.getCurrentValue(uWeightType)

        val weightDataList = WorkoutProgress2.getUserData(uWeightType)

        var maxHeight = java.lang.Double.MIN_VALUE
        var minHeight = java.lang.Double.MAX_VALUE
        var sumHeight = 0.0

        var top: Double
        var bottom: Double

        if (weightDataList.isNotEmpty()) {
            for (i in weightDataList.indices) {
                val userData = weightDataList[i]
                val currentIndex = dayIndex(userData.date)

                val originalHeight = userData.data
                // The converted value is plotted and bounds the axis, while maxValue and minValue
                // track the raw value.
                var daliyHeight: Double = UnitFormatter.convert(originalHeight, HealthPrefs.getCurrentHeightUnit())

                // The sum includes entries of 0 or less, and the average below divides by the full
                // list size, counting those entries too.
                sumHeight += daliyHeight
                if (daliyHeight > 0) {
                    if (firstIndex == -1) {
                        firstIndex = currentIndex
                    }
                    val x = currentIndex.toFloat()
                    val height = Entry(x, WorkoutDataHelper.roundDouble(daliyHeight, 2).toFloat())
                    t.add(height)
                    if (daliyHeight > maxHeight) {
                        maxHeight = daliyHeight
                    }
                    if (daliyHeight < minHeight) {
                        minHeight = daliyHeight
                    }

                    lastIndex = currentIndex
                    if (maxValue < originalHeight) {
                        maxValue = originalHeight
                    }
                    if (originalHeight < minValue) {
                        minValue = originalHeight
                    }
                    if (highlightIndex == 0 && (i == weightDataList.size - 1)) {
                        lastX = x
                    }
                }
            }

            // Average used for the dashed limit line on the left axis.
            val value: Float = (sumHeight / weightDataList.size).toFloat()

            // average line
            if (chart != null && chart!!.axisLeft != null) chart!!.axisLeft!!.removeAllLimitLines()
            if (chart != null && chart!!.axisLeft != null) chart!!.axisLeft!!.setDrawLimitLinesBehindData(true)
            val l = LimitLine(value)
            l.disableDashedLine()
            l.lineColor = ContextCompat.getColor(context, R.color.weight_chart_average_line_color)
            l.lineWidth = 1f
            val dotsPadding = AppUtils.dpToPx(context, 5f)
            l.enableDashedLine(dotsPadding.toFloat(), AppUtils.dpToPx(context, 5f).toFloat(), 0f)
            if (chart != null) {
                val leftAxis = chart!!.axisLeft
                leftAxis?.addLimitLine(l)
            }

            // Despite the names, top becomes the axis minimum and bottom the axis maximum; for
            // example, values from 60.3 to 64.7 give 60 and 65 here.
            top = Math.floor(WorkoutDataHelper.roundDouble(minHeight, 2))
            bottom = Math.ceil(WorkoutDataHelper.roundDouble(maxHeight, 2))
            // Equal bounds happen when every plotted value is the same whole number, such as 60,
            // which widens the range to 59.5 to 60.5.
            if (top == bottom) {
                bottom += 0.5
                top -= 0.5
            } else if (bottom - top <= 0.5) {
                if (minHeight - top > bottom - maxHeight) {
                    bottom += 0.5
                } else {
                    top -= 0.5
                }
            }
            // Pads each side by a tenth of the span; 60.3 to 64.7 gives an offset of 0.44 and
            // bounds 59.56 to 65.44.
            val offset = (maxHeight - minHeight) * 0.1
            bottom += offset
            top -= offset

            // Keeps a margin when padding left a bound within 0.1 of the data; values 60 to 60.5
            // give a minimum of 59.95 after padding, which this moves to 59.45.
            if (Math.abs(top - minHeight) < 0.1) {
                top -= 0.5
            }

            if (Math.abs(bottom - maxHeight) < 0.1) {
                bottom += 0.5
            }

            // Clamps to [2.5, 500] for unit 0 and [2.5, 997.9] otherwise, falling back to the full
            // range if clamping inverted the bounds.
            if (HealthPrefs.getCurrentHeightUnit() == 0) {
                if (top <= 2.5) {
                    top = 2.5
                }
                if (bottom >= 500.0) {
                    bottom = 500.0
                }
                if (bottom < top) {
                    bottom = 500.0
                    top = 2.5
                }
            } else {
                if (top <= 2.5) {
                    top = 2.5
                }
                if (bottom >= 997.9) {
                    bottom = 997.9
                }
                if (bottom < top) {
                    bottom = 997.9
                    top = 2.5
                }
            }
        } else {
            // Fixed default bounds when there is no data, chosen by unit.
            if (HealthPrefs.getCurrentHeightUnit() == 0) {
                bottom = 420.0
                top = 25.0
            } else {
                bottom = 160.9
                top = 10.0
            }
        }

        if (minValue == java.lang.Double.MAX_VALUE) {
            minValue = 0.0
        }
        val leftAxis = if (chart != null) chart!!.axisLeft else null
        // bottom is the maximum and top the minimum, as computed above.
        leftAxis?.setAxisMaximum(bottom.toFloat())
        leftAxis?.setAxisMinimum(top.toFloat())

        val lineDataSet = LineDataSet(t, "")
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.setColor(ContextCompat.getColor(context, R.color.curve_line_color))
        lineDataSet.lineWidth = 2f
        lineDataSet.setHighlightLineWidth(2f)
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.curve_line_color))
        lineDataSet.circleRadius = 1.5f
        lineDataSet.setDrawValues(false)
        lineDataSet.valueTextSize = 10f
        // Circles are drawn only for a single point, which would otherwise not show as a line.
        if (t.size > 1) {
            lineDataSet.setDrawCircles(false)
        } else {
            lineDataSet.setDrawCircles(true)
        }
        lineDataSet.highLightColor = ContextCompat.getColor(context, R.color.curve_line_color)
        lineDataSet.valueTextColor = Color.rgb(240, 238, 70)

        lineDataSet.setDrawVerticalHighlightIndicator(false)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.valueTextColor = Color.BLACK
        lineDataSet.setDrawValues(false)
        lineDataSet.setDrawFilled(true)
        lineDataSet.fillDrawable = ContextCompat.getDrawable(context, R.drawable.weight_chart_fill_gradient)

        val lineDataSet2 = LineDataSet(heights, "")
        lineDataSet2.setColor(Color.RED)
        // Disabling highlight keeps taps and highlightValue on the curve only.
        lineDataSet2.isHighlightEnabled = false

        // The curve must be data set 0, because the zoom, scroll and highlightValue code below
        // read or target index 0.
        lineData.addDataSet(lineDataSet)
        lineData.addDataSet(lineDataSet2)

        val axisDependency = YAxis.AxisDependency.LEFT
        try {
            if (chart != null) chart!!.clear()
            if (chart != null) chart!!.invalidate()

            if (chart != null) chart!!.data = lineData
            // Number of plotted points on the curve, which decides the visible range.
            val count = (chart?.lineData?.getDataSetByIndex(0) as ILineDataSet?)?.entryCount ?: 0
            // visible range depends on how many points the weight curve has
            if (count <= 1) {
                // A scale of labels.size / 8 leaves about eight days visible; with 185 labels the
                // scale is about 23.
                if (chart != null) chart!!.zoom(this.labels.size / 8f, 1.0f, highlightIndex.toFloat(), 0f)
            } else if (count < 15) {
                val first = (chart?.lineData?.getDataSetByIndex(0) as ILineDataSet?)?.getEntryForIndex(0)
                val last = (chart?.lineData?.getDataSetByIndex(0) as ILineDataSet?)?.getEntryForIndex(count - 1)
                // Shows the span between the first and last points plus two days; points at x = 10
                // and x = 20 leave 12 days visible.
                if (chart != null) chart!!.zoom(this.labels.size / (if (last != null && first != null) 2.0f + (last.x - first.x) else 0f), 1.0f, highlightIndex.toFloat(), 0f)
            } else {
                // With 15 or more points about 30 days stay visible, centred on highlightIndex.
                if (chart != null) chart!!.zoom(this.labels.size / 30f, 1.0f, highlightIndex.toFloat(), 0f)
            }

            // With a positive date, 2 to 14 points scroll so the left edge is one day before the
            // first point; otherwise the view centres on the highlighted day. The return skips the
            // default positioning below.
            if (date > 0 && highlightIndex > 0) {
                if (2 <= count && count < 15) {
                    val k = (chart?.lineData?.getDataSetByIndex(0) as ILineDataSet?)?.getEntryForIndex(0)
                    val x = k?.x?.minus(1) ?: 0f
                    if (chart != null) chart!!.moveViewToX(x)
                } else {
                    if (chart != null) chart!!.centerViewTo(highlightIndex.toFloat(), 0f, axisDependency)
                }

                if (chart != null) {
                    chart!!.highlightValue(highlightIndex.toFloat(), 0)
                }
                return
            }
            // Without a date, the same positioning is done around the last plotted entry, and
            // lastX is highlighted.
            if (lastIndex != -1) {
                if (2 <= count && count < 15) {
                    val k = (chart?.lineData?.getDataSetByIndex(0) as ILineDataSet?)?.getEntryForIndex(0)
                    val x = k?.x?.minus(1) ?: 0f
                    if (chart != null) chart!!.moveViewToX(x)
                } else {
                    if (chart != null) chart!!.centerViewTo(lastIndex.toFloat(), 0f, axisDependency)
                }

                if (chart != null) {
                    chart!!.highlightValue(lastX, 0)
                }
            } else {
                // With nothing plotted, the view centres on today's day index.
                val highlight = dayIndex(System.currentTimeMillis())
                if (chart != null) chart!!.centerViewTo(highlight.toFloat(), 0f, axisDependency)
            }
        } catch (e: Exception) {
            // Any failure while setting data or positioning is printed and swallowed, leaving the
            // chart as far as it got.
            e.printStackTrace()
        }
    }

}
