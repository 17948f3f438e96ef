/*
 * Shows a bottom-sheet height picker with three wheels (a whole part, a fractional part and a
 * unit) and reports the height in centimetres together with the unit index. setContentView runs
 * from init: it clamps the starting height, converts it to the initial unit through ActivityUtils,
 * and fills the first two wheels with either centimetre or feet-and-inch texts. On confirm,
 * updateHeightFromPickers reads the wheels back into heightCm and the rounded value goes to the
 * listener. confirm also sets confirmed, so dismiss reports onCancel only when the sheet closes
 * without a confirm.
 */
package com.cytevex.widget.picker

import units.UnitFormatter as ActivityUtils

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.activity.p_2 as DimenUtils
import androidx.appcompat.widget.picker.NumberPickerView
import com.base.text.style.StringUtils
import com.cytevex.widget.picker.RestSheetCallback as HeightBottomSheetCallback

import com.google.android.material.bottomsheet.BottomSheetBehavior

class HeightSetDialog @JvmOverloads constructor(context: Context, initialHeight: Double = 170.0, private val initialUnit: Int = 0, private val titleRes: Int = R.string.height,
                      val range: IntRange = IntRange(30, 271)) : WorkoutBottomSheetDialog(context) {

    /**
     * Always held in centimetres; setContentView clamps it, and confirm overwrites it from the
     * wheels.
     */
    var heightCm: Double = initialHeight

    /**
     * Texts shown on the integer wheel. The wheel's value is an index into this array, so
     * positions are found with indexOf.
     */
    lateinit var integerValues: Array<String>

    lateinit var decimalValues: Array<String>

    lateinit var unitValues: Array<String>

    /**
     * The height in the initial unit, used only to place the wheels and never converted back.
     */
    var pickerHeight: Double = heightCm

    /**
     * Unit shown by the wheels. The unit wheel compares it with 0; the other wheels test it with
     * isCmUnit and isFtInUnit.
     */
    var unitIndex: Int = 0

    private var callback: HeightSetListener? = null

    private var confirmed: Boolean = false

    /**
     * init runs after the property initialisers above, so heightCm and unitIndex already hold
     * values when setContentView reads them.
     */
    init {
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.layout_height_set_picker, null)
        setContentView(view)
        // The typefaces are applied after setContentView because findViewById can only find the
        // wheels once the layout is set.
        StringUtils.applyTypeface(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.integerPicker))
        StringUtils.applyTypeface(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.decimalPicker))
        StringUtils.applyTypeface(context, R.font.lato_regular, 0, findViewById<NumberPickerView>(R.id.unitPicker))
        StringUtils.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.integerPicker))
        StringUtils.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.decimalPicker))
        StringUtils.applySelectedTypeface(context, R.font.lato_regular, 1, findViewById<NumberPickerView>(R.id.unitPicker))

        findViewById<TextView>(R.id.tvDialogTitle).setText(titleRes)
    }

    /**
     * confirm sets confirmed before it calls dismiss, so a confirmed pick never also reports
     * onCancel; any other dismissal, such as the negative button, does.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            callback?.onCancel()
        }
    }

    // ft · in: the pickers hold feet and inches; cm: they hold the integer and the decimal digits
    private fun updateHeightFromPickers() {
        // Example: 5 feet and 7 inches give (5 * 12 + 7) * 2.54 = 170.18 cm. A wheel text that is
        // not a whole number makes toInt throw.
        if (ActivityUtils.isFtInUnit(this.unitIndex)) {
            val feet = findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue
            val intFeet = feet.toInt()
            val inchStr = findViewById<NumberPickerView>(R.id.decimalPicker).contentByCurrValue
            val intInches = inchStr.toInt()
            heightCm = (intFeet * 12 + intInches) * 2.54
        } else {
            val cm = findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue
            val cmDeci = findViewById<NumberPickerView>(R.id.decimalPicker).contentByCurrValue
            heightCm = (cm + cmDeci).toDouble()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.getParent() as View)
        behavior.setBottomSheetCallback(HeightBottomSheetCallback(behavior))

        // Keeps the start between 30 and 271.9 cm; for example, 20 becomes 30 and 300 becomes
        // 271.9.
        when {
            heightCm < 30 -> heightCm = 30.0
            heightCm >= 272 -> heightCm = 271.9
        }
        pickerHeight = ActivityUtils.cmToUnit(heightCm, initialUnit)
        // In feet and inches the value is raised to at least 12 before inchToFtIn splits it across
        // the two wheels.
        if (ActivityUtils.isFtInUnit(initialUnit) && pickerHeight < 12) {
            pickerHeight = 12.0
        }
        unitIndex = initialUnit
        // Builds the integer texts from range, with a flag that tells whether the unit is
        // centimetres.
        integerValues = DimenUtils.heightIntegerValues(range.first, range.last, ActivityUtils.isCmUnit(this.unitIndex))
        if (ActivityUtils.isFtInUnit(this.unitIndex)) {
            findViewById<NumberPickerView>(R.id.integerPicker).formatter = NumberPickerView.TextFormatter { "$it'" }
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker).formatter = null
        }
        findViewById<NumberPickerView>(R.id.integerPicker).displayedValues = integerValues
        // The wheel's range covers every index of integerValues.
        findViewById<NumberPickerView>(R.id.integerPicker).apply {
            maxValue = integerValues.size - 1
            minValue = 0
        }

        // Places the wheel at the text matching the whole part of pickerHeight in centimetres, or
        // at the foot count from inchToFtIn otherwise.
        if (ActivityUtils.isCmUnit(this.unitIndex)) {
            findViewById<NumberPickerView>(R.id.integerPicker).apply {
                value = integerValues.indexOf(DimenUtils.integerText(pickerHeight))
            }
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker).apply {
                val cm = ActivityUtils.inchToFtIn(pickerHeight).first
                value = integerValues.indexOf(cm.toString())
            }
        }

        if (ActivityUtils.isCmUnit(this.unitIndex)) {
            decimalValues = DimenUtils.cmDecimalValues()
            findViewById<NumberPickerView>(R.id.decimalPicker).apply {
                displayedValues = decimalValues
                maxValue = decimalValues.size - 1
                minValue = 0
                value = decimalValues.indexOf(DimenUtils.decimalText(pickerHeight))
            }
        } else {
            decimalValues = DimenUtils.inchValues()
            findViewById<NumberPickerView>(R.id.decimalPicker).apply {
                formatter = NumberPickerView.TextFormatter { "$it\"" }
                displayedValues = decimalValues
                maxValue = decimalValues.size - 1
                minValue = 0
                // Asserts that the inch part from inchToFtIn is non-null and formats it like an
                // integer to find its text; a null there throws.
                value = decimalValues.indexOf(DimenUtils.integerText(ActivityUtils.inchToFtIn(pickerHeight).second!!.toDouble()))
            }
        }

        // Index 0 is centimetres and index 1 is feet and inches; the unit wheel's value is read as
        // this index.
        unitValues = arrayOf("cm", "ft \u00b7 in")
        findViewById<NumberPickerView>(R.id.unitPicker).apply {
            displayedValues = unitValues
            maxValue = 1
            minValue = 0
            // A unitIndex of 0 selects cm; any other value selects ft · in.
            value = unitValues.indexOf(if (this@HeightSetDialog.unitIndex == 0) "cm" else "ft \u00b7 in")
        }
        // Changes on the unit wheel are passed to HeightUnitChangedListener together with this
        // dialog.
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(HeightUnitChangedListener(this))

        findViewById<TextView>(R.id.btnPositive).setOnClickListener { confirm(this) }
        findViewById<TextView>(R.id.btnNegative).setOnClickListener { dismiss() }
    }

    fun showWithCallback(callback: HeightSetListener) {
        this.callback = callback
        show()
    }

    companion object {
        /**
         * Reads the wheels first so heightCm matches the current pick, then passes
         * roundTo(heightCm, 1) with unitIndex. confirmed is set before dismiss so that dismiss
         * skips onCancel.
         */
        fun confirm(dialog: HeightSetDialog) {
            dialog.updateHeightFromPickers()
            dialog.callback?.onHeightSet(ActivityUtils.roundTo(dialog.heightCm, 1), dialog.unitIndex) // 存cm
            dialog.confirmed = true
            dialog.dismiss()
        }
    }
}
