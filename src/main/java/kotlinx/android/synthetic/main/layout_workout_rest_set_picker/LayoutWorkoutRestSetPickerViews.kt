// The views of layout layout_workout_rest_set_picker, as the (gone) Kotlin synthetic-views plugin gave them to a dialog.
package kotlinx.android.synthetic.main.layout_workout_rest_set_picker

import android.app.Dialog
import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Each getter searches the dialog's views on every read, and its !! throws NullPointerException
 * when the id is absent.
 */
val Dialog.restPicker: NumberPickerView
    get() = findViewById(R.id.restPicker)!!

/**
 * The view under btnPositive must be a TextView, or the cast at the read fails.
 */
val Dialog.btnPositive: TextView
    get() = findViewById(R.id.btnPositive)!!

val Dialog.btnNegative: TextView
    get() = findViewById(R.id.btnNegative)!!
