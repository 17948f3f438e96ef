/*
 * Loads a font resource and applies it to one of a NumberPickerView's two text styles; every other
 * entry point routes to applyFont unchanged.
 */
package com.base.text.style

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.widget.picker.NumberPickerView
import androidx.core.content.res.ResourcesCompat

/** Sets a picker's fonts: [fontRes] for its values (0) and, bold, for the chosen one (1). */
object StringUtils {
    @JvmStatic
    fun applyFont(context: Context, fontRes: Int, which: Int, picker: NumberPickerView) {
        val font = ResourcesCompat.getFont(context, fontRes)
        // Only 0 selects the normal style; any other value, not just 1, sets the selected style in
        // bold.
        if (which == 0) {
            picker.contentNormalTextTypeface = Typeface.create(font, Typeface.NORMAL)
        } else {
            // Bold applies only to the selected value, so the chosen number stands out from its
            // neighbours.
            picker.contentSelectedTextTypeface = Typeface.create(font, Typeface.BOLD)
        }
    }

    /** [applyFont] under the other pickers' names. */
    @JvmStatic
    fun applyTypeface(context: Context, fontRes: Int, which: Int, picker: NumberPickerView) =
        applyFont(context, fontRes, which, picker)

    @JvmStatic
    fun applySelectedTypeface(context: Context, fontRes: Int, which: Int, picker: NumberPickerView) =
        applyFont(context, fontRes, which, picker)

    @JvmStatic
    fun applyPickerFont(context: Context, fontRes: Int, which: Int, picker: NumberPickerView) =
        applyFont(context, fontRes, which, picker)

    @JvmStatic
    fun applySecondaryFont(context: Context, fontRes: Int, which: Int, picker: NumberPickerView) =
        applyFont(context, fontRes, which, picker)
}
