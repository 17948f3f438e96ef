// Stands for NumberPickerView, the scrolling number picker library the app was built with (package
// androidx.appcompat.widget.picker, not served): the platform's NumberPicker, showing the layout's
// android:entries, which tells its OnValueChangeListener when the value is changed by the user.
package androidx.appcompat.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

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

    fun setOnValueChangedListener(listener: OnValueChangeListener) {
        super.setOnValueChangedListener { _, oldVal, newVal -> listener.onValueChange(this, oldVal, newVal) }
    }
}
