/*
 * Shows a bottom-sheet weight picker with a date calendar and hands the picked weight, unit type
 * and a timestamp to a WeightRecordCallback. Construction inflates the layout and runs the
 * overridden setContentView, which clamps the incoming weight, fills the integer, decimal and unit
 * pickers and wires the calendar and buttons. showWithCallback stores the callback before showing.
 * confirm reads the pickers, reports through onConfirm and dismisses, while any other way of
 * closing reports onCancel. The confirmed flag is the shared state that keeps those two outcomes
 * apart.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.p_2 as DimenUtils
import androidx.appcompat.widget.picker.CalendarPickerView
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners2.LogTouchListener.INSTANCE as PickerTouchListener
import app.listeners2.WeightPickerListener as WeightRecordCallback
import com.base.text.style.StringUtils
import com.cytevex.widget.picker.RestSheetCallback as RecordBottomSheetStateListener
import com.common.utils.unit.weight.UnitUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import WeightRecordClickListener

class WeightRecordDialog @JvmOverloads constructor(
        context: Context,
        var weight: Double = 50.0,
        var unitSystem: Int = 1,
        var weightRange: IntRange = IntRange(20, 230),
        var yearRange: IntRange = IntRange(1950, 2099)
) : WorkoutBottomSheetDialog(context) {

    /**
     * Set only by showWithCallback; while it is null, confirm and dismiss still close the sheet
     * but report nothing.
     */
    private var callback: WeightRecordCallback? = null

    /**
     * Set by confirm before it calls dismiss, so a confirmed close does not also trigger onCancel.
     */
    private var confirmed: Boolean = false
    var unitType = 1
    lateinit var integerValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var unitValues: Array<String>
    var pickerValue: Double = 0.toDouble()
    /**
     * Taken from the clock when the dialog is built and passed to onConfirm by confirm.
     */
    var timestamp: Long = 0

    init {
        // These defaults are overwritten inside setContentView, which reads unitSystem and
        // recomputes pickerValue from the clamped weight.
        unitType = 1
        pickerValue = weight
        timestamp = System.currentTimeMillis()

        val view = layoutInflater.inflate(R.layout.layout_weight_record_picker, null)
        // Calls the override below, so the pickers are filled and the listeners are set before
        // construction ends; the font calls after it need those views to exist.
        setContentView(view)

        StringUtils.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker1))
        StringUtils.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker1))
        StringUtils.applyFont(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker1))
        StringUtils.applyPickerFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker1))
        StringUtils.applyPickerFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker1))
        StringUtils.applyPickerFont(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker1))
    }

    /**
     * The superclass dismiss runs first; the callback hears onCancel only when confirm has not
     * run.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            callback?.onCancel()
        }
    }

    fun readWeightFromPickers() {
        // The displayed strings of the integer and decimal pickers are joined and parsed as one
        // number, so together they must form text that parseDouble accepts, or it throws
        // NumberFormatException. If they join to 72.5 in metric mode, weight becomes 72.5 × 2.2046
        // ≈ 159.83; in imperial mode the parsed number is kept as is.
        var kgPart = findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue
        kgPart += findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue
        // Picker values in kilograms are converted to pounds
        weight = if (UnitUtils.isMetric(unitType)) {
            java.lang.Double.parseDouble(kgPart) * 2.2046226218487757
        } else {
            java.lang.Double.parseDouble(kgPart)
        }
    }

    fun confirm() {
        // The pickers are read first so that onConfirm gets the weight now shown, not the one the
        // dialog opened with.
        readWeightFromPickers()
        confirmed = true
        callback?.onConfirm(weight, unitType, timestamp)
        // Runs after confirmed is set, so the dismiss override skips onCancel.
        dismiss()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // super.setContentView has already attached the view, so its parent exists;
        // BottomSheetBehavior.from throws IllegalArgumentException if that parent has no
        // bottom-sheet behavior in its CoordinatorLayout params.
        val sheetParent = view.parent as View
        val behavior = BottomSheetBehavior.from(sheetParent)
        behavior.setBottomSheetCallback(RecordBottomSheetStateListener(behavior))

        unitType = unitSystem

        // Clamp the weight to 20 kg, expressed in pounds
        if ((UnitUtils.isMetric(unitType) && weight * 0.45359237 < weightRange.first)) {
            weight = 44.09245243697551
        }
        if (UnitUtils.isImperial(unitType)) {
            if (weight < 44) {
                weight = 44.0
            }
        }

        pickerValue = UnitUtils.convertWeight(weight, unitType)

        integerValues = DimenUtils.buildIntegerValues(weightRange.first, weightRange.last, UnitUtils.isMetric(unitType))
        findViewById<NumberPickerView>(R.id.integerPicker1).displayedValues = integerValues
        findViewById<NumberPickerView>(R.id.integerPicker1).maxValue = integerValues.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker1).minValue = 0
        // indexOf returns -1 when the formatted value is not among the listed integers, for
        // example a value above weightRange.last.
        findViewById<NumberPickerView>(R.id.integerPicker1).value = integerValues.indexOf(DimenUtils.integerIndex(pickerValue))

        decimalValues = DimenUtils.buildDecimalValues()
        findViewById<NumberPickerView>(R.id.decimalPicker1).displayedValues = decimalValues
        // The bounds 0 to 9 match a list of ten decimal entries.
        findViewById<NumberPickerView>(R.id.decimalPicker1).maxValue = 9
        findViewById<NumberPickerView>(R.id.decimalPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.decimalPicker1).value = decimalValues.indexOf(DimenUtils.decimalIndex(pickerValue))

        unitValues = DimenUtils.buildUnitValues()
        findViewById<NumberPickerView>(R.id.unitPicker1).displayedValues = unitValues
        findViewById<NumberPickerView>(R.id.unitPicker1).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.unitPicker1).value = unitValues.indexOf(UnitUtils.unitIndex(unitType))
        findViewById<NumberPickerView>(R.id.unitPicker1).setOnValueChangedListener(RecordUnitChangedListener(this))

        findViewById<CalendarPickerView>(R.id.calendarPickerView).setYearStart(yearRange.first)
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setYearEnd(yearRange.last)
        // The year bounds are set before initViews, so the calendar is built over yearRange.
        findViewById<CalendarPickerView>(R.id.calendarPickerView).initViews()
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setOnDateChangedListener(CalendarDateChangedListener(this))

        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(PickerTouchListener)
        // All four buttons share one listener class. The first argument, 0 to 3, tells them apart,
        // and the dialog is passed in so the listener can act on it.
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener(WeightRecordClickListener(0, this))
        findViewById<TextView>(R.id.btnNegative1).setOnClickListener(WeightRecordClickListener(1, this))
        findViewById<TextView>(R.id.btnNegative2).setOnClickListener(WeightRecordClickListener(2, this))
        findViewById<TextView>(R.id.btnPositive2).setOnClickListener(WeightRecordClickListener(3, this))

        // The evaluation_step text is filled with each step number and a total of 2, one for each
        // step of the sheet.
        findViewById<TextView>(R.id.tvStep1).text = context.getString(R.string.evaluation_step, "1", "2")
        findViewById<TextView>(R.id.tvStep2).text = context.getString(R.string.evaluation_step, "2", "2")
    }

    fun onCalendarChanged() {
    }

    /**
     * The callback must be stored before show so that confirm and dismiss can reach it.
     */
    fun showWithCallback(callback: WeightRecordCallback) {
        this.callback = callback
        show()
    }
}
