// Stands for NumberPickerView, the scrolling number picker library the app was built with (package
// androidx.appcompat.widget.picker, not served): the platform's NumberPicker, showing the layout's
// android:entries, which tells its OnValueChangeListener when the value is changed by the user.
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

    init {
        val entries = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0) ?: 0
        if (entries != 0) {
            val values = resources.getStringArray(entries)
            minValue = 0
            maxValue = values.size - 1
            displayedValues = values
        }
    }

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
