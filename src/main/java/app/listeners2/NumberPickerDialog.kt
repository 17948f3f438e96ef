/*
 * Extends WeightSetDialog so that its confirm button goes to CardClickListener with case 0, and
 * keeps the picked value and unit in plain fields for that listener and the callback. The defaults
 * are 50.0 and unit 1, and @JvmOverloads gives Java the shorter constructors.
 */
package app.listeners2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cytevex.widget.picker.WeightSetDialog
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Another version's weight sheet (the profile's WeightSetDialog, its wheels) under the names its confirm,
 * CardClickListener case 0, reads: the weight picked (pounds) and its unit go to [callback]. Nothing in the build shows
 * it; its wheels' other listeners (DecimalChangeListener, DecimalRangeListener, ValueSyncListener) stay out.
 */
class NumberPickerDialog @JvmOverloads constructor(context: Context, weight: Double = 50.0, unit: Int = 1) :
    WeightSetDialog(context, weight, unit) {
    @JvmField var callback: HeightCallback? = null
    @JvmField var value = weight
    @JvmField var unit = unit
    @JvmField var confirmed = false

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The listener is wired after super.setContentView so that the button exists; !! throws if
        // the layout has no btnPositive.
        findViewById<TextView>(R.id.btnPositive)!!.setOnClickListener(CardClickListener(this, 0))
    }

    fun updateValueFromPickers() {
        // The pickers are read first, so value and unit copy the wheels' current state and not the
        // last reading.
        readWeightFromPickers()
        value = weight
        unit = unitType
    }
}
