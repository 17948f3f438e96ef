/*
 * Shows a two-step bottom sheet for recording a weight. The first step offers whole-number,
 * decimal and unit wheels; the second offers a calendar for the record date. setContentView clamps
 * the starting weight to weightRange, converts it to the shown unit to fill the wheels and wires
 * the wheel, calendar and button listeners. The wheel and button listeners get this dialog and use
 * its public fields and updateWeightFromPickers, which turns the wheels back into pounds.
 * selectedDate follows the calendar, and dismissing while confirmed is false reports onCancel.
 */
package app.listeners2

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.p_2
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.content.res.ResourcesCompat as FontResources
import android.view.animation.AnimationUtils
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * yearRange bounds the calendar's years; weightRange is in kilograms and bounds both the clamp and
 * the whole-number wheel.
 */
class WeightPickerDialog @JvmOverloads constructor(
    context: Context, @JvmField var weight: Double = 50.0,
    var unit: Int = 1, @JvmField var weightRange: IntRange = 20..230, var yearRange: IntRange = 1950..2099
) : PickerBottomSheet(context) {
    @JvmField
    var unitSystem = 1
    @JvmField
    var pickerWeight = weight
    /**
     * Starts at the current time in milliseconds and is replaced whenever the calendar reports a
     * new date.
     */
    @JvmField
    var selectedDate = System.currentTimeMillis()
    lateinit var unitValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var integerValues: Array<String>
    @JvmField
    var listener: WeightPickerListener? = null
    @JvmField
    var confirmed = false

    override fun setContentView(view: View) {
        super.setContentView(view)
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setBottomSheetCallback(WeightSheetCallback(behavior))
        // Copied before anything else so every following branch uses the same unit system.
        unitSystem = unit
        // weight is kept in pounds, the range is given in kilograms
        weight = when (UnitFormatter.isMetric(unitSystem)) {
            true -> {
                if (weight * 0.45359237 < weightRange.first) weight = weightRange.first * 2.2046226218487757
                if (weight * 0.45359237 > weightRange.last) weight = weightRange.last * 2.2046226218487757
                weight
            }

            else -> {
                if (weight < weightRange.first * 2.2046226218487757) weight = weightRange.first * 2.2046226218487757
                if (weight > weightRange.last * 2.2046226218487757) weight = weightRange.last * 2.2046226218487757
                weight
            }
        }
        // Holds the weight after UnitFormatter.formatWeight converts it to the shown unit; the
        // wheels below are filled from it.
        pickerWeight = UnitFormatter.formatWeight(weight, unitSystem)
        integerValues = p_2.e(weightRange.first, weightRange.last, UnitFormatter.isMetric(unitSystem))
        findViewById<NumberPickerView>(R.id.integerPicker1)!!.apply { displayedValues = integerValues }
        findViewById<NumberPickerView>(R.id.integerPicker1)!!.apply { maxValue = integerValues.size - 1 }
        findViewById<NumberPickerView>(R.id.integerPicker1)!!.apply { minValue = DEFAULT_VALUE }
        // The selection is found by matching the integer part as a string against integerValues.
        findViewById<NumberPickerView>(R.id.integerPicker1)!!.apply { value = integerValues.indexOf(AppUtils.getIntegerPart(pickerWeight)) }
        decimalValues = p_2.b()
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.apply { displayedValues = decimalValues }
        // Fixed at 9 rather than derived from decimalValues.size, so only its first ten entries
        // can be selected.
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.apply { maxValue = 9 }
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.apply { minValue = DEFAULT_VALUE }
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.apply { value = decimalValues.indexOf(AppUtils.getDecimalPart(pickerWeight)) }
        unitValues = p_2.f()
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.apply { displayedValues = unitValues }
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.apply { maxValue = 1 }
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.apply { minValue = DEFAULT_VALUE }
        // UnitFormatter.unitIndex must return a string present in unitValues for the unit wheel to
        // select it.
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.apply { value = unitValues.indexOf(UnitFormatter.unitIndex(unitSystem)) }

        findViewById<NumberPickerView>(R.id.integerPicker1)!!.setOnValueChangedListener(MeasureDialogValueListener(this))
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.setOnValueChangedListener(WeightDialogValueListener(this))
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.setOnValueChangedListener(WeightUnitListener(this))

        // The year bounds are set before build(), and the date listener is attached after it.
        findViewById<CalendarPickerView>(R.id.calendarPickerView)!!.setYearStart(yearRange.first)
        findViewById<CalendarPickerView>(R.id.calendarPickerView)!!.setYearEnd(yearRange.last)
        findViewById<CalendarPickerView>(R.id.calendarPickerView)!!.build()
        findViewById<CalendarPickerView>(R.id.calendarPickerView)!!.setOnDateChangedListener(object : CalendarPickerView.OnDateChangedListener {
            override fun onDateChanged(date: CalendarPickerView.CalendarData) {
                selectedDate = date.calendar.timeInMillis
            }
        })
        findViewById<LinearLayout>(R.id.picker_layout1)!!.setOnTouchListener(LogTouchListener.INSTANCE)
        // The first pair of buttons belongs to step one and the second pair to step two; each gets
        // this dialog.
        findViewById<TextView>(R.id.btnPositive1)!!.setOnClickListener(StepClickListener(this, 0))
        findViewById<TextView>(R.id.btnNegative1)!!.setOnClickListener(DialogClickListener(this, 0))
        findViewById<TextView>(R.id.btnNegative2)!!.setOnClickListener(StepClickListener2(this, 0))
        findViewById<TextView>(R.id.btnPositive2)!!.setOnClickListener(DispatchClickListener(this, 0))
        // The step labels receive "1", "2" and "2", "2" as format arguments.
        findViewById<TextView>(R.id.tvStep1)!!.text = context.getString(R.string.dialog_step_label, "1", "2")
        findViewById<TextView>(R.id.tvStep2)!!.text = context.getString(R.string.dialog_step_label, "2", "2")
    }

    /**
     * The two shown strings are joined and parsed, so they must form a valid number. Example: if
     * the joined string parses as 60.5 in metric, weight becomes 60.5 × 2.2046226 ≈ 133.38;
     * otherwise the parsed value is kept as is.
     */
    fun updateWeightFromPickers() {
        val updated = (findViewById<NumberPickerView>(R.id.integerPicker1)!!.contentByCurrValue +
                findViewById<NumberPickerView>(R.id.decimalPicker1)!!.contentByCurrValue).let {
            when (UnitFormatter.isMetric(unitSystem)) {
                false -> it.toDouble()
                true -> it.toDouble() * 2.2046226218487757
            }
        }
        weight = updated
    }

    /**
     * Forces STATE_EXPANDED whenever a drag starts, so the sheet cannot be pulled away.
     */
    class WeightSheetCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * onCancel fires after the dismissal unless confirmed was set before it.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) listener?.onCancel()
    }

    /**
     * Placed after the property initializers, so the values setContentView assigns stay in place;
     * fonts follow once the layout exists.
     */
    init {
        val customContent = layoutInflater.inflate(R.layout.layout_weight_record_picker, null)
        setContentView(customContent)
        findViewById<NumberPickerView>(R.id.integerPicker1)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.integerPicker1)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
        findViewById<NumberPickerView>(R.id.decimalPicker1)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
        findViewById<NumberPickerView>(R.id.unitPicker1)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

}
