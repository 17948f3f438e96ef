/*
 * Opens an edit popup for a training plan row when the row is tapped. onClick wraps the adapter,
 * the plan and the row's current position in a PlanEditCallback. showEditPopup then dims the
 * activity window, shows the popup at the tapped view, and hands the popup and callback to the
 * rename and delete click listeners.
 */
package mytraining.popup

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.data.vo.MyTrainingPlan
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import trainingedit.DeleteClickListener
import trainingedit.DismissListener
import trainingedit.EditCallback
import trainingedit.RenameClickListener
import dradavia.femalefitness.womenworkout.loseweight.R

class TrainingEditPopupListener(
    private val adapter: MyTrainingAdapter,
    private val plan: MyTrainingPlan,
    private val holder: BaseViewHolder
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The position is read on each click, so it reflects where the row sits in the list now,
        // not when the listener was made.
        val position = holder.layoutPosition
        showEditPopup(
            adapter.mContext, v,
            PlanEditCallback(adapter, plan, position)
        )
    }

    private fun showEditPopup(context: Context, anchor: View, callback: EditCallback) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        val activity = context as Activity
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.cp_popup_edit, null, false)
        val renameTv: TextView = view.findViewById(R.id.rename_tv)
        val deleteTv: TextView = view.findViewById(R.id.delete_tv)

        val popupWindow = PopupWindow(
            view, context.resources
                .getDimension(R.dimen.cp_training_edit_popup_width_big).toInt(), context.resources
                .getDimension(R.dimen.cp_training_edit_popup_height_big).toInt(), true
        )
        // A transparent background with outside touch enabled lets a tap outside close the popup.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val location = IntArray(2)
        anchor.getLocationInWindow(location)

        val winParams = activity.window.attributes
        // Dims the whole window to 70% opacity while the popup is open, and DismissListener
        // receives the activity for the dismiss.
        winParams.alpha = 0.7f
        activity.window.attributes = winParams

        popupWindow.setOnDismissListener(DismissListener(activity))

        // The location is the anchor's top-left corner in window coordinates, so the popup opens
        // over the tapped view.
        popupWindow.showAtLocation(anchor, Gravity.LEFT or Gravity.TOP, location[0], location[1])

        renameTv.setOnClickListener(
            RenameClickListener(popupWindow, callback)
        )
        deleteTv.setOnClickListener(
            DeleteClickListener(popupWindow, callback)
        )
    }
}
