/*
 * Shows an alert with one text field prefilled with a name and returns the dialog; OK passes the
 * field's text at that moment to the callback, and Cancel just closes.
 */
package app.dialog

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import dradavia.femalefitness.womenworkout.loseweight.R

/** Asks for a plan's name, starting from [name]; OK hands the name typed to the callback. (Callers also name it PlanNameDialog and RenameDialog.) */
object NameDialog {
    interface Callback {
        fun onNameChanged(name: String)
    }

    @JvmStatic
    fun show(context: Context, name: String, callback: Callback): AlertDialog {
        val input = EditText(context)
        input.id = R.id.et_name
        input.setText(name)
        input.setSingleLine()
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.plan_name)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.onNameChanged(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        return dialog
    }
}

/**
 * PlanNameDialog is the same object under another name, not a copy.
 */
typealias PlanNameDialog = NameDialog
