/*
 * Pop-up and dialog pieces for a plan row. Both item listeners dismiss the pop-up before calling
 * into EditCallback. DismissListener restores the window's alpha. DeleteDialog asks for
 * confirmation before the delete goes ahead.
 */
package trainingedit

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import dradavia.femalefitness.womenworkout.loseweight.R

/** What the plan row's pop-up offers. */
interface EditCallback {
    fun onRename()

    fun onDelete()
}

/** The pop-up's rename item: closes the pop-up and asks for the new name. */
class RenameClickListener(private val popupWindow: PopupWindow, private val callback: EditCallback) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dismissing first runs any dismiss listener the pop-up has, so the screen is lit again
        // before the callback opens its dialog.
        popupWindow.dismiss()
        callback.onRename()
    }
}

/** The pop-up's delete item: closes the pop-up and asks whether to delete. */
class DeleteClickListener(private val popupWindow: PopupWindow, private val callback: EditCallback) : View.OnClickListener {
    override fun onClick(view: View) {
        // Same order as the rename item: close first, then call back.
        popupWindow.dismiss()
        callback.onDelete()
    }
}

/** The pop-up closed: the screen it dimmed is lit again. */
class DismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Reads the attributes, changes them and sets them back; setting them back is what applies
        // the change to the window.
        val params = activity.window.attributes
        // An alpha of 1 means no dimming.
        params.alpha = 1f
        activity.window.attributes = params
    }
}

/** Asks whether to delete a plan; only "Delete" answers the callback. */
object DeleteDialog {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface Callback {
        fun onDelete()
    }

    @JvmStatic
    fun show(context: Context, callback: Callback) {
        // Cancel has no listener, so it only dismisses and never calls back.
        AlertDialog.Builder(context)
            .setMessage(R.string.delete_plan_tip)
            .setPositiveButton(R.string.delete) { _, _ -> callback.onDelete() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

/** The rename dialog is the plan name dialog. */
typealias RenameDialog = app.dialog.NameDialog
