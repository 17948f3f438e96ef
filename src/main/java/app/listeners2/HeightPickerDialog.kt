/*
 * Shows a bottom sheet where the user picks a height on three wheels: a whole-number column, a
 * fraction or inches column, and a cm versus ft · in unit column. The init block inflates the
 * layout, which runs the overridden setContentView. That method clamps the starting height,
 * converts it to the shown unit, fills each wheel and attaches value and button listeners; init
 * then sets fonts and the title. The listeners get the dialog itself and work through its public
 * fields and updateHeightFromPickers, which turns the wheels back into centimetres. Dismissing
 * while confirmed is false reports onCancel.
 */
package app.listeners2

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.activity.p_2
import androidx.annotation.StringRes
import androidx.appcompat.widget.picker.NumberPickerView
import app.listeners.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.content.res.ResourcesCompat as FontResources
import app.listeners.WorkoutDataHelper
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * height is clamped in setContentView to 30.0..271.9 whatever heightRange holds; heightRange only
 * bounds the list of whole-number wheel values. titleRes is a plain constructor parameter, so only
 * the init block can read it.
 */
class HeightPickerDialog(
    context: Context,
    @JvmField var height: Double = 170.0,
    var unit: Int = 0,
    @StringRes titleRes: Int = R.string.height_question,
    @JvmField var heightRange: IntRange = 30..271
) : PickerBottomSheet(context) {
    /**
     * Holds height after UnitFormatter.formatHeight has converted it to the shown unit, raised to
     * 12.0 when that unit is imperial.
     */
    @JvmField
    var pickerHeight = height
    lateinit var unitValues: Array<String>
    lateinit var decimalValues: Array<String>
    lateinit var integerValues: Array<String>
    /**
     * Copy of unit made in setContentView; every later cm versus feet/inches branch reads this
     * field, not unit.
     */
    @JvmField
    var unitSystem = 0
    @JvmField var listener: HeightPickerListener? = null
    /**
     * Has to be true before dismiss() runs, or the dismissal is reported to listener as a cancel.
     */
    @JvmField var confirmed = false
    override fun setContentView(view: View) {
        super.setContentView(view)
        // BottomSheetBehavior.from throws IllegalArgumentException unless this parent carries a
        // BottomSheetBehavior, so super.setContentView must already have attached view to the
        // sheet container.
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Installed before any wheel is filled, so the sheet is locked from the first frame.
        behavior.setBottomSheetCallback(HeightSheetCallback(behavior))
        // Example: 20.0 becomes 30.0 and 300.0 becomes 271.9; a value such as 271.95 passes
        // unchanged because only 272.0 and above is cut.
        height = when {
            height < 30.0 -> 30.0
            height >= 272.0 -> 271.9
            else -> height
        }
        pickerHeight = UnitFormatter.formatHeight(height, unit)
        pickerHeight = when {
            UnitFormatter.isImperial(unit) && pickerHeight < 12.0 -> 12.0
            else -> pickerHeight
        }
        // Assigned before the wheels are built, because every branch below tests unitSystem.
        unitSystem = unit
        integerValues = p_2.d(heightRange.first, heightRange.last, UnitFormatter.isCentimeters(unitSystem))
        // Only the imperial layout puts a quote formatter on the whole-number wheel; in cm it is
        // cleared to null.
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply { formatter = (if (UnitFormatter.isImperial(unitSystem)) QuoteFormatter.INSTANCE else null) }
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply { displayedValues = integerValues }
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply { maxValue = integerValues.size - 1 }
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply { minValue = DEFAULT_VALUE }
        // The selection is found by matching strings, so the shown value has to be spelled exactly
        // like an entry of integerValues.
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply {
            value =
                when {
                    UnitFormatter.isCentimeters(unitSystem) -> integerValues.indexOf(AppUtils.getIntegerPart(pickerHeight))

                    else -> {
                        // toInt().toString() turns a feet value such as 5.0 into "5" so it can
                        // match the list entries.
                        integerValues.indexOf(UnitFormatter.splitHeight(pickerHeight).first.toInt().toString())
                    }
                }
        }

        // In feet/inches this wheel holds the twelve inch values "0" to "11".
        decimalValues = when {
            UnitFormatter.isCentimeters(unitSystem) -> p_2.b()
            else -> Array(12) { it.toString() }
        }
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply {
            when {
                UnitFormatter.isCentimeters(unitSystem) -> {}
                else -> formatter = QuotedFormatter.INSTANCE
            }
            displayedValues = decimalValues
        }
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply { maxValue = decimalValues.size - 1 }
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply { minValue = DEFAULT_VALUE }
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply {
            value = when {
                UnitFormatter.isCentimeters(unitSystem) -> decimalValues.indexOf(AppUtils.getDecimalPart(pickerHeight))
                else -> decimalValues.indexOf(AppUtils.getIntegerPart(UnitFormatter.splitHeight(pickerHeight).second!!))
            }
        }
        // The unit wheel's labels are fixed here, so UnitFormatter.heightUnitIndex must return
        // exactly "cm" or "ft · in" for a selection to be found.
        unitValues = arrayOf("cm", "ft \u00b7 in")
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { displayedValues = unitValues }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { maxValue = 1 }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { minValue = DEFAULT_VALUE }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { value = unitValues.indexOf(UnitFormatter.heightUnitIndex(unitSystem)) }

        // Each listener holds this dialog and reads or changes its state through the public
        // fields.
        findViewById<NumberPickerView>(R.id.unitPicker)!!.setOnValueChangedListener(HeightUnitListener(this))
        findViewById<NumberPickerView>(R.id.integerPicker)!!.setOnValueChangedListener(HeightDialogValueListener(this))
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.setOnValueChangedListener(HeightPickerValueListener(this))
        findViewById<TextView>(R.id.btnPositive)!!.setOnClickListener(ActionClickListener(this, 0))
        findViewById<TextView>(R.id.btnNegative)!!.setOnClickListener(ChallengeClickListener(this, 0))

    }

    // height is kept in centimetres; feet and inches are converted back
    fun updateHeightFromPickers() {
        val height: Double = when {
            UnitFormatter.isImperial(unitSystem) -> (findViewById<NumberPickerView>(R.id.integerPicker)!!.contentByCurrValue.toInt() * 12 +
                    findViewById<NumberPickerView>(R.id.decimalPicker)!!.contentByCurrValue.toInt()) * 2.54

            else -> (findViewById<NumberPickerView>(R.id.integerPicker)!!.contentByCurrValue + findViewById<NumberPickerView>(R.id.decimalPicker)!!.contentByCurrValue).toDouble()
        }
        this.height = height
    }

    /**
     * Turns any drag straight back into STATE_EXPANDED, so the sheet cannot be pulled down or
     * collapsed by hand.
     */
    class HeightSheetCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * The parent dismissal runs first; listener then gets onCancel unless confirmed was set.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) listener?.onCancel()
    }

    /**
     * Property initializers above run before this block in textual order. Moving init above them
     * would let those initializers overwrite what setContentView sets, such as unitSystem and
     * pickerHeight.
     */
    init {
        val customContent = layoutInflater.inflate(R.layout.layout_height_set_picker, null)
        setContentView(customContent)
        // Fonts are applied after setContentView, because the wheels only exist once the layout is
        // inflated.
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.integerPicker)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
        findViewById<NumberPickerView>(R.id.decimalPicker)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
        findViewById<TextView>(R.id.tvDialogTitle)!!.setText(titleRes)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
