package app.zenleno

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.format.NumberFormatter
import app.insets.InsetsHelper
import app.listeners2.PickerBottomSheet
import app.picker.PickerBinder
import app.progress.WorkoutProgress2
import app.support.PickerUtils
import app.strings.StringDecoder
import app.units.UnitFormatter
import app.util.ArrayUtils
import app.viewbinding.viewBinding
import branodor.HealthPrefs
import dradavia.femalefitness.womenworkout.loseweight.R

open class ZenleNoPickerDialog(
    context: Context,
    unit: Int = 0,
    currentValue: Double = 50.0,
    private val valueRange: IntRange = IntRange(10, 160),
    private val dateRange: IntRange = IntRange(1950, 2099)
) : PickerBottomSheet(context) {

    private var tip: Tip? = null
    private var currentValue: Double = currentValue
    private var startValue: Double = 0.0
    private var scratchValue: Double = 0.0
    private var savedValue: Double = 0.0
    private var unit: Int = unit
    private var unitType: Int = 0
    private val selectedIndices = arrayOf(-1, -1, -1)
    var selectedDateMillis: Long = 0L

    private val step2Label by viewBinding<TextView>(this, R.id.tvStep2)
    private val step3Label by viewBinding<TextView>(this, R.id.tvStep3)
    private val positiveButton3 by viewBinding<TextView>(this, R.id.btnPositive3)
    private val negativeButton3 by viewBinding<TextView>(this, R.id.btnNegative3)
    private val step2Title by viewBinding<TextView>(this, R.id.step2Title)
    private val positiveButton2 by viewBinding<TextView>(this, R.id.btnPositive2)
    private val negativeButton2 by viewBinding<TextView>(this, R.id.btnNegative2)
    private val integerPickerView by viewBinding<NumberPickerView>(this, R.id.integerPicker2)
    private val decimalPickerView by viewBinding<NumberPickerView>(this, R.id.decimalPicker2)
    private val unitPickerView by viewBinding<NumberPickerView>(this, R.id.unitPicker2)
    private val calendarPickerView by viewBinding<CalendarPickerView>(this, R.id.calendarPickerView)

    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>

    init {
        unitType = HealthPrefs.getCurrentHeightUnit()
        selectedDateMillis = System.currentTimeMillis()
        StringDecoder.decode("","")
        val view = getLayoutInflater().inflate(R.layout.layout_body_record_picker, null)
        setContentView(view)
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

    fun slideToStep(from: ViewGroup, to: ViewGroup) {
        from.setVisibility(View.GONE)
        from.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_left))
        to.setVisibility(View.VISIBLE)
        to.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        InsetsHelper.apply(view)

        unitType = HealthPrefs.getCurrentHeightUnit()
        if (UnitFormatter.isImperial(unitType)) {
            if (currentValue / 2.54 < valueRange.first) {
                currentValue = valueRange.first / 2.54
            }
        }
        if (UnitFormatter.isMetric(unitType) && currentValue < 44.0) {
            currentValue = 44.0
        }
        startValue = PickerUtils.toPickerValue(unit)
        step2Title.let { v ->
            PickerUtils.applyLabel(context, v, PickerUtils.formatLevel(WorkoutProgress2.getSelectedLevel(), context))
            v.setOnClickListener(LikeClickListener(this, 0))
        }

        integerValues = PickerUtils.getIntegerValues(valueRange.first, valueRange.last, HealthPrefs.getCurrentHeightUnit() == 0)
        val integerIndex = ArrayUtils.findIndex(integerValues, NumberFormatter.getIntegerPart(startValue))
        val finalIntegerIndex = Math.max(integerIndex, 0)
        PickerBinder.bindValues(getIntegerPicker(), Math.min(finalIntegerIndex, integerValues.size - 1), integerValues)

        decimalValues = PickerUtils.buildLabels(0, 9)
        val decimalIndex = PickerUtils.decimalIndex(startValue)
        PickerBinder.bindValues(getDecimalPicker(), decimalIndex, decimalValues)

        unitValues = arrayOf(StringDecoder.decode("",""), StringDecoder.decode("",""))
        PickerBinder.bindValues(getUnitPicker(), if (HealthPrefs.getCurrentHeightUnit() == 0) 0 else 1, unitValues)
        getUnitPicker().setOnValueChangedListener(DecimalPickerListener(this@ZenleNoPickerDialog))

        positiveButton2.setOnClickListener(ConfirmClickListener(this, 0))
        negativeButton2.setText(getContext().getText(R.string.cancel))
        negativeButton2.setOnClickListener(DialogClickListener2(this, 0))
        step2Label.text = getContext().getString(R.string.body_info, StringDecoder.decode("",""), StringDecoder.decode("",""))
        step3Label.text = getContext().getString(R.string.body_info, StringDecoder.decode("",""), StringDecoder.decode("",""))
    }
}
