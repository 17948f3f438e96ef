// Stands for NumberPickerView, the scrolling number picker library the app was built with (package
// androidx.appcompat.widget.picker, not served): the platform's NumberPicker, showing the layout's
// android:entries (or the values it is given, each through its formatter), which tells its OnValueChangeListener
// when the value is changed by the user.
package androidx.appcompat.widget.picker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.NumberPicker
import android.widget.TextView

class NumberPickerView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    fun interface OnValueChangeListener {
        fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int)
    }

    /** Shows a value with a mark (feet ', inches "). */
    fun interface TextFormatter {
        fun format(value: String): String
    }

    private var values: Array<String>? = null

    init {
        val entries = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0) ?: 0
        if (entries != 0) {
            val values = resources.getStringArray(entries)
            minValue = 0
            maxValue = values.size - 1
            displayedValues = values
        }
    }

    var formatter: TextFormatter? = null
        set(value) {
            field = value
            values?.let { displayedValues = it }
        }

    /** The values as given (displayedValues shows them formatted). */
    override fun getDisplayedValues(): Array<String> = values ?: emptyArray()

    override fun setDisplayedValues(displayedValues: Array<String>?) {
        values = displayedValues
        if (displayedValues != null && displayedValues.size != maxValue - minValue + 1) {
            super.setDisplayedValues(null)
            maxValue = minValue + displayedValues.size - 1
        }
        super.setDisplayedValues(displayedValues?.map { formatter?.format(it) ?: it }?.toTypedArray())
    }

    /** Shows new values in place of the old ones. */
    fun refreshByNewDisplayedValues(values: Array<String>) {
        displayedValues = values
    }

    /** The value shown now, as given. */
    val contentByCurrValue: String
        get() = values?.get(value - minValue) ?: value.toString()

    /** The fonts of the values and of the chosen one; the platform picker shows the chosen one's in its text. */
    var contentNormalTextTypeface: Typeface? = null
    var contentSelectedTextTypeface: Typeface? = null
        set(value) {
            field = value
            for (i in 0 until childCount) (getChildAt(i) as? TextView)?.typeface = value
        }

    fun setOnValueChangedListener(listener: OnValueChangeListener) {
        super.setOnValueChangedListener { _, oldVal, newVal -> listener.onValueChange(this, oldVal, newVal) }
    }
}
