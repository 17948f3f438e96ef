/*
 * A two-step weight sheet built on PickerBottomSheet's plain constructor. init inflates the goal
 * picker layout, sets the first step's integer, decimal and unit wheels from weight, labels both
 * steps and hands the step buttons to their click listeners. readWeight turns the first wheels
 * back into pounds in weight. Listeners set and read the public fields, and the dashboard reaches
 * resultListener through weightListener.
 */
package app.listeners2

import android.content.Context
import android.widget.TextView
import androidx.activity.p_2
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners.AppUtils
import app.ui.clicks.ActionClickListener
import app.ui.clicks.MultiClickListener
import app.ui.clicks.StepClickListener
import picker.WeightResultListener
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The weight goal picker (the daily weight card's "set a goal"): the weight now, then the goal, each kept in
 * pounds; confirm (app.ui.clicks.ActionClickListener case 1) hands both and the unit to [resultListener].
 */
class PickerDialog(
    context: Context, @JvmField var weight: Double = 50.0, @JvmField var unit: Int = 1,
    @JvmField var weightRange: IntRange = 20..230
) : PickerBottomSheet(context) {
    /**
     * weight expressed in unit, as UnitFormatter.formatWeight returns it; the first wheels start
     * from this value.
     */
    @JvmField var weightInUnit = 0.0
    @JvmField var targetWeight = 0.0
    @JvmField var targetWeightInUnit = 0.0
    /**
     * Built once, from weightRange and from whether unit is a kilogram unit; a later change of
     * unit does not rebuild it.
     */
    @JvmField var integerValues: Array<String> = p_2.e(weightRange.first, weightRange.last, UnitFormatter.isKgUnit(unit))
    @JvmField var integerValues2: Array<String>? = null
    @JvmField var decimalValues: Array<String> = p_2.b()
    @JvmField var unitValues: Array<String> = p_2.f()
    @JvmField var resultListener: WeightResultListener? = null
    @JvmField var confirmed = false

    /** The dashboard's name for [resultListener]. */
    var weightListener: WeightResultListener?
        get() = resultListener
        set(value) {
            resultListener = value
        }

    /**
     * This block runs after the properties above, so the wheel arrays exist before setWheels reads
     * them; moving those declarations below this block would hand it nulls.
     */
    init {
        // Every findViewById below needs this layout in place first, and each !! throws if the
        // layout lacks that id.
        setContentView(layoutInflater.inflate(R.layout.layout_weight_goal_picker, null))
        weightInUnit = UnitFormatter.formatWeight(weight, unit)
        setWheels(R.id.integerPicker1, R.id.decimalPicker1, R.id.unitPicker1, integerValues, weightInUnit)
        findViewById<TextView>(R.id.tvStep1)!!.text = context.getString(R.string.dialog_step_label, "1", "2")
        findViewById<TextView>(R.id.tvStep2)!!.text = context.getString(R.string.dialog_step_label, "2", "2")
        findViewById<TextView>(R.id.btnNegative1)!!.setOnClickListener { dismiss() }
        // On to the goal, back to the weight.
        findViewById<TextView>(R.id.btnPositive1)!!.setOnClickListener(MultiClickListener(this, 1))
        findViewById<TextView>(R.id.btnNegative2)!!.setOnClickListener(StepClickListener(this, 1))
        findViewById<TextView>(R.id.btnPositive2)!!.setOnClickListener(ActionClickListener(this, 1))
    }

    private fun setWheels(integerId: Int, decimalId: Int, unitId: Int, integers: Array<String>, value: Double) {
        findViewById<NumberPickerView>(integerId)!!.apply {
            displayedValues = integers
            maxValue = integers.size - 1
            minValue = MODE
            // indexOf gives -1 when the integer part is not among the shown entries, and max turns
            // that into the first entry.
            this.value = Math.max(integers.indexOf(AppUtils.getIntegerPart(value)), 0)
        }
        findViewById<NumberPickerView>(decimalId)!!.apply {
            displayedValues = decimalValues
            maxValue = 9
            minValue = MODE
            this.value = Math.max(decimalValues.indexOf(AppUtils.getDecimalPart(value)), 0)
        }
        findViewById<NumberPickerView>(unitId)!!.apply {
            displayedValues = unitValues
            maxValue = 1
            minValue = MODE
            // The unit wheel has two positions, and it starts on the entry that matches
            // UnitFormatter.unitIndex(unit).
            this.value = unitValues.indexOf(UnitFormatter.unitIndex(unit))
        }
    }

    /** The weight of the first wheels, in pounds. */
    fun readWeight() {
        val text = findViewById<NumberPickerView>(R.id.integerPicker1)!!.contentByCurrValue +
                findViewById<NumberPickerView>(R.id.decimalPicker1)!!.contentByCurrValue
        // Kilogram entries become pounds: 60 gives 60 × 2.2046226218487757 ≈ 132.28. Entries in
        // other units are taken as pounds already.
        weight = if (UnitFormatter.isKgUnit(unit)) text.toDouble() * 2.2046226218487757 else text.toDouble()
    }

    companion object {
        const val MODE = 0
    }
}
