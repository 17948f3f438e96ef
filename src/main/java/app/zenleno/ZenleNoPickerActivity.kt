/*
 * Builds a bottom sheet that walks the user through up to four step layouts to enter a body record
 * value. Construction inflates the sheet, and the overridden setContentView then runs. It reads
 * the stored height unit, clamps heightCm to the lower bound of heightRange, and picks which step
 * to show from WorkoutProgress2's active level or an active challenge. Step one shows a body part
 * picker that updatePickers fills. Step two shows integer, decimal and unit pickers that
 * initPickers fills from the value stored for stepIndex, and slideBetween animates moves between
 * step layouts.
 */
package app.zenleno

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.insets.InsetsHelper
import app.listeners.AppUtils
import app.listeners2.DispatchClickListener
import app.listeners2.PickerBottomSheet
import branodor.HealthPrefs
import app.progress.WorkoutProgress2
import app.strings.StringDecoder
import app.support.PickerValues as PickerSupport
import units.UnitFormatter
import binding.viewBinding
import app.support.PickerValues as PickerValueSetter
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * setContentView runs from inside init, so the clamp on heightCm and the first picker setup use
 * the constructor values of heightCm and heightRange.
 */
class ZenleNoPickerActivity(
    context: Context,
    var title: String = StringDecoder.decode("", ""),
    var heightCm: Double = 50.0,
    @JvmField var heightRange: IntRange = 10..160,
    @JvmField var yearRange: IntRange = 1950..2099
) : PickerBottomSheet(context) {

    @JvmField var pendingValue: Double = 0.0
    @JvmField var sliderValue: Double = 0.0
    /**
     * Must be assigned by the caller before it is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: PickerCallback
    /**
     * Overwritten from HealthPrefs each time setContentView runs.
     */
    @JvmField var unitSystem: Int = 0
    @JvmField var currentValue: Double = 0.0
    var recordedValue: Double = 0.0
    /**
     * Chooses which stored value and step title initPickers loads; setContentView replaces it with
     * WorkoutProgress2.activeLevel when that is not -1.
     */
    @JvmField var stepIndex: Int = 0
    /**
     * Stays empty until initPickers builds labels from heightRange.
     */
    @JvmField var integerPickerLabels: Array<String> = emptyArray()
    /**
     * Both lateinit label arrays are assigned in initPickers, so reading them before step two has
     * been built throws.
     */
    lateinit var decimalPickerLabels: Array<String>
    lateinit var unitPickerLabels: Array<String>
    /**
     * Wall-clock milliseconds taken when the sheet object is constructed.
     */
    @JvmField var startTime: Long = System.currentTimeMillis()
    /**
     * A one-element array lets the value change behind a val; it starts at -1, so the early return
     * in initPickers is skipped unless the body part picker itself reports -1.
     */
    @JvmField val lastSelected = arrayOf(-1)
    @JvmField val selectedIndices = arrayOf(-1, -1, -1)

    /**
     * Each view below is obtained through the viewBinding delegate with its layout id.
     */
    val tvStep1: TextView by viewBinding(R.id.tvStep1)
    val tvStep2: TextView by viewBinding(R.id.tvStep2)
    val tvStep3: TextView by viewBinding(R.id.tvStep3)
    val btnPositive3: View by viewBinding(R.id.btnPositive3)
    val btnNegative3: View by viewBinding(R.id.btnNegative3)
    val step2Title: TextView by viewBinding(R.id.step2Title)
    val btnPositive2: TextView by viewBinding(R.id.btnPositive2)
    val btnNegative2: TextView by viewBinding(R.id.btnNegative2)
    val doneBtn: View by viewBinding(R.id.doneBtn)
    val recordMoreBtn: TextView by viewBinding(R.id.recordMoreBtn)
    val hintView: TextView by viewBinding(R.id.tvHint)
    val btnPositive1: TextView by viewBinding(R.id.btnPositive1)
    val integerPicker2: NumberPickerView by viewBinding(R.id.integerPicker2)
    val decimalPicker2: NumberPickerView by viewBinding(R.id.decimalPicker2)
    val unitPicker2: NumberPickerView by viewBinding(R.id.unitPicker2)
    val calendarPickerView: CalendarPickerView by viewBinding(R.id.calendarPickerView)
    val bodyPartPicker1: NumberPickerView by viewBinding(R.id.bodyPartPicke1)
    val layoutStep1: ViewGroup by viewBinding(R.id.layoutStep1)
    val layoutStep2: ViewGroup by viewBinding(R.id.layoutStep2)
    val layoutStep3: ViewGroup by viewBinding(R.id.layoutStep3)
    val layoutStep4: ViewGroup by viewBinding(R.id.layoutStep4)

    fun getIntegerPicker(): NumberPickerView = integerPicker2

    fun getDecimalPicker(): NumberPickerView = decimalPicker2

    fun getUnitPicker(): NumberPickerView = unitPicker2

    fun getCalendarPicker(): CalendarPickerView = calendarPickerView

    fun getBodyPartPicker(): NumberPickerView = bodyPartPicker1

    init {
        // Inflated with a null parent and then handed straight to setContentView.
        val sheetView = layoutInflater.inflate(R.layout.layout_body_record_picker, null)
        // This calls the override below, which fills the pickers and chooses the visible step
        // before the styling at the end of this block runs.
        setContentView(sheetView)
        // The same three value pickers are looked up again by id in the inflated view so they can
        // be styled together.
        val pickers = arrayOf<NumberPickerView>(
            sheetView.findViewById(R.id.integerPicker2),
            sheetView.findViewById(R.id.decimalPicker2),
            sheetView.findViewById(R.id.unitPicker2)
        )
        val bodyPartPickers = arrayOf<NumberPickerView>(sheetView.findViewById(R.id.bodyPartPicke1))

        PickerSupport.styleNumberPickers(context, pickers)
        PickerSupport.styleNumberPickers(context, bodyPartPickers)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        InsetsHelper.applyInsets(view)
        val progress = WorkoutProgress2
        // Reading the unit first keeps both clamps and the unit checks below in step with the
        // stored preference.
        unitSystem = HealthPrefs.getCurrentHeightUnit()

        // Imperial case: with heightCm 20 and heightRange starting at 10, 20 / 2.54 ≈ 7.87 is
        // below 10, so heightCm is replaced by UnitFormatter.convertFrom(10.0, 3); the default 50
        // gives ≈ 19.7 and stays.
        if (UnitFormatter.isImperial(unitSystem) && heightCm / 2.54 < heightRange.first) {
            heightCm = UnitFormatter.convertFrom(heightRange.first.toDouble(), 3)
        }
        // Metric case compares directly: with heightCm 5 and the range starting at 10, heightCm
        // becomes 10.0.
        if (UnitFormatter.isMetricHeight(unitSystem) && heightCm < heightRange.first) {
            heightCm = heightRange.first.toDouble()
        }

        // Every step starts hidden, so only the layout that a branch below makes visible is shown.
        layoutStep1.visibility = View.GONE
        layoutStep2.visibility = View.GONE
        layoutStep3.visibility = View.GONE
        layoutStep4.visibility = View.GONE
        val activeLevel = WorkoutProgress2.activeLevel
        // -1 means no active level; any other value becomes stepIndex, so initPickers loads that
        // step's value and title.
        if (activeLevel != -1) {
            stepIndex = activeLevel
            btnNegative2.visibility = View.GONE
            layoutStep2.visibility = View.VISIBLE
            initPickers()
            // Each step label is formatted from one string resource with two decoded arguments.
            tvStep2.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            tvStep3.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        }
        else if (PickerSupport.hasActiveChallenge()) {
            btnNegative2.visibility = View.GONE
            layoutStep2.visibility = View.VISIBLE
            initPickers()
            tvStep2.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            tvStep3.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        }
        else {
            tvStep1.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            tvStep2.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            tvStep3.setText(context.getString(2131820850, StringDecoder.decode("", ""), StringDecoder.decode("", "")))
            // Passing false fills the body part picker through PickerValueSetter.setValues instead
            // of setting its fields one by one.
            updatePickers(false)
            layoutStep1.visibility = View.VISIBLE
        }
    }

    fun updatePickers(smooth: Boolean) {

        val values = mutableListOf<String>()

        // The unit label for index i is offered only while WorkoutProgress2.getDisplayValue(i) is
        // below 0.01; for example, display values 0, 12.5 and 0 give two labels, for indexes 0 and
        // 2.
        if (WorkoutProgress2.getDisplayValue(0) < 0.01)
            values.add(PickerSupport.getUnitLabel(0, context))
        if (WorkoutProgress2.getDisplayValue(1) < 0.01)
            values.add(PickerSupport.getUnitLabel(1, context))
        if (WorkoutProgress2.getDisplayValue(2) < 0.01)
            values.add(PickerSupport.getUnitLabel(2, context))

        val pickerValues = values.toTypedArray()
        // With two or three labels the second one starts selected; with a single label it is index
        // 0.
        val selectedIndex = if (pickerValues.size > 1) 1 else 0

        if (smooth) {
            bodyPartPicker1.maxValue = pickerValues.size - 1
            bodyPartPicker1.minValue = 0
            bodyPartPicker1.displayedValues = pickerValues
            bodyPartPicker1.value = selectedIndex
        } else {
            PickerValueSetter.setValues(bodyPartPicker1, selectedIndex, pickerValues)
        }

        // The click listener is built with this sheet and the same label array that the picker
        // displays.
        btnPositive1.setOnClickListener(TextPickerListener(this, pickerValues))
    }

    fun initPickers() {
        // Nothing to rebuild while the body part selection is unchanged
        if (lastSelected[0] == bodyPartPicker1.value) return
        PickerSupport.applyStepTitle(context, step2Title, PickerSupport.getStepTitle(stepIndex, context))
        // Tapping the title dispatches through DispatchClickListener with code 1.
        step2Title.setOnClickListener(DispatchClickListener(this, 1))

        currentValue = PickerSupport.getStepValue(stepIndex)
        // The labels span heightRange; the flag is true only when the stored height unit is 0.
        integerPickerLabels = PickerSupport.getIntegerLabels(
            heightRange.first, heightRange.last, HealthPrefs.getCurrentHeightUnit() == 0
        )
        // indexOf gives -1 when the integer part of currentValue has no label, and max turns that
        // into 0, so the first label is selected; min then caps the index at the last label.
        val indexOf = Math.max(integerPickerLabels.indexOf(AppUtils.getIntegerPart(currentValue)), 0)
        PickerValueSetter.setValues(integerPicker2, Math.min(indexOf, integerPickerLabels.size - 1), integerPickerLabels)
        decimalPickerLabels = PickerSupport.getDigitLabels(0, 9)
        val decimalIndex = PickerSupport.getDecimalIndex(currentValue)

        PickerValueSetter.setValues(decimalPicker2, decimalIndex, decimalPickerLabels)
        unitPickerLabels = arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // The unit picker starts at index 0 when the stored height unit is 0, otherwise at 1.
        PickerValueSetter.setValues(unitPicker2, if (HealthPrefs.getCurrentHeightUnit() == 0) 0 else 1, unitPickerLabels)
        unitPicker2.setOnValueChangedListener(DatePickerValueListener(this))
        btnPositive2.setOnClickListener(DialogClickListener(this, 0))
        btnNegative2.setOnClickListener(CardClickListener(this, 0))
    }

    /**
     * Each view's visibility is set before its animation starts: from is hidden, then slides out,
     * and to is shown, then slides in.
     */
    fun slideBetween(from: ViewGroup, to: ViewGroup) {
        from.visibility = View.GONE
        from.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_left))
        to.visibility = View.VISIBLE
        to.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right))
    }

    /**
     * Both arrays are created empty.
     */
    companion object {
        @JvmField
        val propertyRefs: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
    }
}
