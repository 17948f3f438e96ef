/*
 * A bottom-sheet dialog for entering a body measurement and a date. The init block inflates a
 * layout with several steps, shows only the value step and calls its own setContentView override.
 * That override clamps the current value, fills the integer, decimal and unit pickers and attaches
 * click and change listeners. Listeners share state through public @JvmField fields, such as
 * selectedDateMillis, which BodyDateSelectListener keeps no later than now. slideToStep switches
 * between the step containers returned by getStartView and getEndView.
 */
package app.zenleno

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners.AppUtils as NumberFormatter
import app.insets.InsetsHelper
import app.listeners2.PickerBottomSheet
import app.support.PickerValues as PickerBinder
import app.progress.WorkoutProgress2
import app.support.PickerValues as PickerUtils
import app.strings.StringDecoder
import units.UnitFormatter
import binding.viewBinding
import branodor.HealthPrefs
import dradavia.femalefitness.womenworkout.loseweight.R

open class ZenleNoPickerDialog @JvmOverloads constructor(
    context: Context,
    unit: Int = 0,
    currentValue: Double = 50.0,
    @JvmField val valueRange: IntRange = IntRange(10, 160),
    @JvmField val dateRange: IntRange = IntRange(1950, 2099)
) : PickerBottomSheet(context) {

    @JvmField var holder: Tip? = null
    @JvmField var currentValue: Double = currentValue
    @JvmField var startValue: Double = 0.0
    @JvmField var lastRounded: Double = 0.0
    @JvmField var heightValue: Double = 0.0
    @JvmField var unit: Int = unit
    @JvmField var unitType: Int = 0
    /**
     * All three indices start at -1, before any choice is recorded.
     */
    @JvmField val selectedIndices = arrayOf(-1, -1, -1)
    /**
     * Epoch milliseconds of the chosen date. It starts at construction time, and
     * BodyDateSelectListener replaces it with a value never later than now.
     */
    @JvmField var selectedDateMillis: Long = 0L

    private val step2Label by viewBinding<TextView>(this, R.id.tvStep2)
    private val step3Label by viewBinding<TextView>(this, R.id.tvStep3)
    val positiveButton3 by viewBinding<TextView>(this, R.id.btnPositive3)
    val negativeButton3 by viewBinding<TextView>(this, R.id.btnNegative3)
    private val step2Title by viewBinding<TextView>(this, R.id.step2Title)
    private val positiveButton2 by viewBinding<TextView>(this, R.id.btnPositive2)
    private val negativeButton2 by viewBinding<TextView>(this, R.id.btnNegative2)
    private val integerPickerView by viewBinding<NumberPickerView>(this, R.id.integerPicker2)
    private val decimalPickerView by viewBinding<NumberPickerView>(this, R.id.decimalPicker2)
    private val unitPickerView by viewBinding<NumberPickerView>(this, R.id.unitPicker2)
    private val calendarPickerView by viewBinding<CalendarPickerView>(this, R.id.calendarPickerView)

    /**
     * Refilled from valueRange each time setContentView runs.
     */
    @JvmField var integerValues: Array<String> = emptyArray()
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    /**
     * setContentView here is the overridden one, so the picker binding and listener setup it holds
     * run during construction.
     */
    init {
        unitType = HealthPrefs.getCurrentHeightUnit()
        selectedDateMillis = System.currentTimeMillis()
        StringDecoder.decode("","")
        val view = getLayoutInflater().inflate(R.layout.layout_body_record_picker, null)
        setContentView(view)
        // Only the value step is visible at first. The ?. call skips any step id the layout lacks.
        view.findViewById<View>(R.id.layoutStep2)?.setVisibility(View.VISIBLE)
        view.findViewById<View>(R.id.layoutStep1)?.setVisibility(View.GONE)
        view.findViewById<View>(R.id.layoutStep3)?.setVisibility(View.GONE)
        view.findViewById<View>(R.id.layoutStep4)?.setVisibility(View.GONE)
        PickerUtils.setupPickers(context, view.findViewById(R.id.bodyPartPicke1))
        PickerUtils.setupPickers(context, view.findViewById(R.id.integerPicker2), view.findViewById(R.id.decimalPicker2), view.findViewById(R.id.unitPicker2))
    }

    fun getCalendarPicker(): CalendarPickerView {
        return calendarPickerView
    }

    fun getDecimalPicker(): NumberPickerView {
        return decimalPickerView
    }

    fun getIntegerPicker(): NumberPickerView {
        return integerPickerView
    }

    fun getUnitPicker(): NumberPickerView {
        return unitPickerView
    }

    /** The value step and the date step (another version's back from the date to the value, ScreenClickListener case 1). */
    fun getStartView(): View = findViewById(R.id.layoutStep2)!!

    /**
     * As in getStartView, the !! throws NullPointerException if the layout has no layoutStep3.
     */
    fun getEndView(): View = findViewById(R.id.layoutStep3)!!

    /**
     * Visibility is switched first, then the slide-out animation starts on from and the slide-in
     * animation on to.
     */
    fun slideToStep(from: ViewGroup, to: ViewGroup) {
        from.setVisibility(View.GONE)
        from.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_left))
        to.setVisibility(View.VISIBLE)
        to.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        InsetsHelper.apply(view)

        // The unit is read again from HealthPrefs, so each call uses the current preference.
        unitType = HealthPrefs.getCurrentHeightUnit()
        if (UnitFormatter.isImperial(unitType)) {
            // Example: with valueRange.first 10 and currentValue 20, 20 / 2.54 ≈ 7.87 is below 10,
            // so currentValue becomes 10 / 2.54 ≈ 3.94.
            if (currentValue / 2.54 < valueRange.first) {
                currentValue = valueRange.first / 2.54
            }
        }
        // Metric heights below 44.0 are raised to 44.0, and values at or above it stay.
        if (UnitFormatter.isMetricHeight(unitType) && currentValue < 44.0) {
            currentValue = 44.0
        }
        startValue = PickerUtils.toPickerValue(unit)
        step2Title.let { v ->
            PickerUtils.applyLabel(context, v, PickerUtils.formatLevel(WorkoutProgress2.selectedLevel, context))
            v.setOnClickListener(LikeClickListener(this, 0))
        }

        // The last argument is true only when the stored height unit is 0.
        integerValues = PickerUtils.getIntegerValues(valueRange.first, valueRange.last, HealthPrefs.getCurrentHeightUnit() == 0)
        val integerIndex = integerValues.indexOf(NumberFormatter.getIntegerPart(startValue))
        // indexOf gives -1 when startValue's integer part is not listed. max moves that to the
        // first entry, and min caps the index at the last one, e.g. 200 in a 151-entry list
        // becomes 150.
        val finalIntegerIndex = Math.max(integerIndex, 0)
        PickerBinder.bindValues(getIntegerPicker(), Math.min(finalIntegerIndex, integerValues.size - 1), integerValues)

        decimalValues = PickerUtils.buildLabels(0, 9)
        // The decimal position comes from startValue, the same value used to place the integer
        // picker.
        val decimalIndex = PickerUtils.decimalIndex(startValue)
        PickerBinder.bindValues(getDecimalPicker(), decimalIndex, decimalValues)

        unitValues = arrayOf(StringDecoder.decode("",""), StringDecoder.decode("",""))
        // The unit index is 0 when the height unit preference is 0 and 1 otherwise. Changes to
        // this picker go to DecimalPickerListener.
        PickerBinder.bindValues(getUnitPicker(), if (HealthPrefs.getCurrentHeightUnit() == 0) 0 else 1, unitValues)
        getUnitPicker().setOnValueChangedListener(DecimalPickerListener(this@ZenleNoPickerDialog))

        // The confirm and cancel listeners are both built with this dialog and the code 0.
        positiveButton2.setOnClickListener(ConfirmClickListener(this, 0))
        negativeButton2.setText(getContext().getText(R.string.cancel))
        negativeButton2.setOnClickListener(DialogClickListener2(this, 0))
        // Both step labels use the same body_info format string with two arguments.
        step2Label.text = getContext().getString(R.string.body_info, StringDecoder.decode("",""), StringDecoder.decode("",""))
        step3Label.text = getContext().getString(R.string.body_info, StringDecoder.decode("",""), StringDecoder.decode("",""))
    }

    companion object {
        @JvmField
        val propertyDelegates: Array<kotlin.reflect.KProperty<Any>> = emptyArray()
    }
}
