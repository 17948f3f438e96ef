/*
 * A bottom-sheet dialog that asks for activity permission and reports through a
 * PermissionListener. The init block inflates the layout and hands it to the overridden
 * setContentView, which keeps the sheet open, turns off closing by an outside tap, fills the
 * prompt text and wires the confirm button. showWithListener stores the listener and then shows
 * the dialog. The confirmed flag changes only through setConfirmed; any dismiss while it is false
 * calls onCancel.
 */
package ralrerio.dumbbellapp.homeworkout.permission

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import common.display.dimen.ext.android.utils.DimenUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytevex.widget.picker.WorkoutBottomSheetDialog

import dradavia.femalefitness.womenworkout.loseweight.R

class HealthPermissionDialog(context: Context) : WorkoutBottomSheetDialog(context) {
    private var listener: PermissionListener? = null
    private var confirmed = false

    /**
     * Must be set to true before dismiss for the close not to count as a cancel; nothing in this
     * class sets it.
     */
    fun setConfirmed(confirmed: Boolean) {
        this.confirmed = confirmed
    }

    fun getListener(): PermissionListener? {
        return this.listener
    }

    override fun dismiss() {
        super.dismiss()
        if (!this.confirmed) {
            this.listener?.onCancel()
        }
    }

    init {
        setContentView(layoutInflater.inflate(R.layout.dialog_activity_permission, null as ViewGroup?))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val parent: View = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // A very large peek height keeps the sheet fully open
        behavior.setPeekHeight(DimenUtils.toPx(getContext(), 10000.0f))
        behavior.setBottomSheetCallback(PermissionSheetCallback(behavior))
        // Outside taps no longer close the sheet, but a back press still cancels it, which goes
        // through dismiss.
        setCanceledOnTouchOutside(false)
        (findViewById(R.id.tv_prompt) as TextView).setText(getContext().getString(R.string.pg_permission_dialog_sub_title, getContext().getString(R.string.step_tracker)))
        (findViewById(R.id.tv_confirm_button) as TextView).setOnClickListener(ConfirmClickListener(this))
    }

    fun showWithListener(listener: PermissionListener) {
        this.listener = listener
        this.show()
    }
}
