package app.support

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.core.content.res.ResourcesCompat
import app.progress.WorkoutProgress2
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * The body measure pickers' wheels (the files also name it PickerSupport, PickerUtils, PickerValueSetter,
 * PickerBinder, ValuePicker): the parts 0 (bust), 1 (waist), 2 (hips) and their labels, whole values in centimetres
 * or inches, tenths, and a wheel's values and choice.
 */
object PickerValues {
    private val partLabels = intArrayOf(R.string.hub_weight_text1, R.string.hub_weight_text2, R.string.unit_text)

    /** The wheels' fonts: the values in regular, the chosen one in bold. */
    @JvmStatic
    fun initPickers(context: Context, vararg pickers: NumberPickerView) {
        val font = ResourcesCompat.getFont(context, R.font.lato_regular)
        for (picker in pickers) {
            picker.contentNormalTextTypeface = Typeface.create(font, Typeface.NORMAL)
            picker.contentSelectedTextTypeface = Typeface.create(font, Typeface.BOLD)
        }
    }

    @JvmStatic
    fun styleNumberPickers(context: Context, pickers: Array<NumberPickerView>) = initPickers(context, *pickers)

    @JvmStatic
    fun setupPickers(context: Context, vararg pickers: NumberPickerView) = initPickers(context, *pickers)

    /** A part's name. */
    @JvmStatic
    fun getUnitLabel(part: Int, context: Context): String = context.getString(partLabels[part])

    @JvmStatic
    fun getStepTitle(part: Int, context: Context): String = getUnitLabel(part, context)

    @JvmStatic
    fun formatLevel(part: Int, context: Context): String = getUnitLabel(part, context)

    /** The part a name stands for (0 when none). */
    @JvmStatic
    fun indexOf(label: String, context: Context): Int = Math.max(partLabels.indexOfFirst { context.getString(it) == label }, 0)

    /** Every part is measured: the picker goes straight to the value of the part it is on. */
    @JvmStatic
    fun hasActiveChallenge(): Boolean = (0..2).all { WorkoutProgress2.getDisplayValue(it) >= 0.01f }

    /** A part's title on the value step. */
    @JvmStatic
    fun applyStepTitle(context: Context, view: TextView, title: String) {
        view.text = title
    }

    @JvmStatic
    fun applyLabel(context: Context, view: TextView, title: String) = applyStepTitle(context, view, title)

    @JvmStatic
    fun setLabel(context: Context, view: TextView, title: String) = applyStepTitle(context, view, title)

    /** A part's last measure in the height unit. */
    @JvmStatic
    fun getStepValue(part: Int): Double = WorkoutProgress2.getCurrentValue(part).toDouble()

    @JvmStatic
    fun toPickerValue(part: Int): Double = getStepValue(part)

    /** The whole values: centimetres [first]..[last], or those lengths in whole inches (the wheels' readers count from the first's). */
    @JvmStatic
    fun buildValues(first: Int, last: Int, isCm: Boolean): Array<String> =
        if (isCm) (first..last).map { it.toString() }.toTypedArray()
        else ((first / 2.54).toInt()..(last / 2.54).toInt()).map { it.toString() }.toTypedArray()

    @JvmStatic
    fun getIntegerLabels(first: Int, last: Int, isCm: Boolean) = buildValues(first, last, isCm)

    @JvmStatic
    fun getIntegerValues(first: Int, last: Int, isCm: Boolean) = buildValues(first, last, isCm)

    /** The digits [from]..[to] (the tenths wheel). */
    @JvmStatic
    fun buildRange(from: Int, to: Int): Array<String> = (from..to).map { it.toString() }.toTypedArray()

    @JvmStatic
    fun getDigitLabels(from: Int, to: Int) = buildRange(from, to)

    @JvmStatic
    fun buildLabels(from: Int, to: Int) = buildRange(from, to)

    /** The tenths digit of a value. */
    @JvmStatic
    fun toIndex(value: Double): Int = Math.round(value * 10).toInt() % 10

    @JvmStatic
    fun indexOfValue(value: Double) = toIndex(value)

    @JvmStatic
    fun getDecimalIndex(value: Double) = toIndex(value)

    @JvmStatic
    fun decimalIndex(value: Double) = toIndex(value)

    /** A wheel showing [values] on the one at [index]. */
    @JvmStatic
    fun setValues(picker: NumberPickerView, index: Int, values: Array<String>) {
        picker.displayedValues = values
        picker.minValue = 0
        picker.maxValue = values.size - 1
        picker.value = index
    }

    @JvmStatic
    fun bindValues(picker: NumberPickerView, index: Int, values: Array<String>) = setValues(picker, index, values)

    /** A part as the analytics events name it. */
    @JvmStatic
    fun getItemName(part: Int): String = part.toString()
}
