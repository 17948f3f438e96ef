package app.dialog

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import dradavia.femalefitness.womenworkout.loseweight.R

/**
 * Asks for a plan's name, starting from [name]. OK hands the trimmed name to the callback and closes; a blank name
 * is refused: the dialog stays and says so. (Callers also name it PlanNameDialog and RenameDialog.)
 */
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
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                input.error = context.getString(R.string.plan_name_empty)
            } else {
                dialog.dismiss()
                callback.onNameChanged(text)
            }
        }
        return dialog
    }
}

typealias PlanNameDialog = NameDialog
