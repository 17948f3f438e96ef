/*
 * Shows a bottom sheet with one two-position wheel for choosing the metric or the other unit
 * system. setContentView selects the current system, records its label in unitLabel and attaches
 * the wheel and button listeners, each holding this dialog. The wheel's labels come from the
 * inflated layout rather than from code. Dismissing while confirmed is false reports onCancel to
 * listener.
 */
package app.listeners2

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.content.res.ResourcesCompat as FontResources
import app.history.DebugClickListener
import units.UnitFormatter
import dradavia.femalefitness.womenworkout.loseweight.R

class UnitPickerDialog(
    context: Context,
    @JvmField var unit: Int
) : PickerBottomSheet(context) {
    @JvmField var confirmed = false
    /**
     * Replaced in setContentView by the wheel label at the selected position; "kg,cm" remains only
     * if setContentView never runs.
     */
    @JvmField
    var unitLabel = "kg,cm"
    @JvmField var listener: UnitPickerListener2? = null
    override fun setContentView(view: View) {
        super.setContentView(view)
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.setBottomSheetCallback(UnitSheetCallback(behavior))

        // The range is set before the value so that position 1 is valid when it is assigned.
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { maxValue = 1 }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { minValue = 0 }
        // Metric maps to position 1 and the other system to position 0. The labels are read from
        // displayedValues as set by the layout, which must therefore supply at least two.
        if (UnitFormatter.isMetric(unit)) {
            findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { value = 1 }
            unitLabel = findViewById<NumberPickerView>(R.id.unitPicker)!!.displayedValues[1]
        } else {
            findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { value = 0 }
            unitLabel = findViewById<NumberPickerView>(R.id.unitPicker)!!.displayedValues[0]
        }
        // The wheel and button listeners receive this dialog; the negative button passes 1 where
        // the positive one passes 0.
        findViewById<NumberPickerView>(R.id.unitPicker)!!.setOnValueChangedListener(UnitPickerListener(this))
        findViewById<TextView>(R.id.btnPositive)!!.setOnClickListener(DialogClickListener2(this, 0))
        findViewById<TextView>(R.id.btnNegative)!!.setOnClickListener(DebugClickListener(this, 1))
    }

    /**
     * Snaps any drag back to STATE_EXPANDED, so the sheet stays fully open.
     */
    class UnitSheetCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Reports onCancel after the dismissal unless confirmed was set first.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) listener?.onCancel()
    }

    /**
     * Runs after the property initializers above, so the values setContentView writes into
     * unitLabel are not overwritten.
     */
    init {
        val customContent = layoutInflater.inflate(R.layout.layout_unit_set_picker, null)
        setContentView(customContent)
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { contentNormalTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.NORMAL) }
        findViewById<NumberPickerView>(R.id.unitPicker)!!.apply { contentSelectedTextTypeface = Typeface.create(FontResources.getFont(context, R.font.lato_regular), Typeface.BOLD) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
