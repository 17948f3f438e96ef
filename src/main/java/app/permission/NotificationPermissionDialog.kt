/*
 * Builds a permission prompt around an AlertDialog and shows it anchored to the bottom of the
 * screen. The constructor inflates one of two layouts, chosen by isNewUser, and attaches click
 * listeners to the layout's controls. It then creates the dialog, but showDialog has to be called
 * afterwards to style the window and display it. Callers assign the listener field after
 * construction.
 */
package app.permission

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dradavia.femalefitness.womenworkout.loseweight.R
import unnamed.DialogClickListener
import unnamed.MultiActionClickListener
import unnamed.OptionClickListener

class NotificationPermissionDialog(
    context: Context,
    isNewUser: Boolean
) {

    @JvmField
    var dialog: AlertDialog? = null
    var cancelView: TextView
    var explainView: TextView
    var permissionNeededView: TextView
    @JvmField
    var listener: PermissionDialogListener? = null
    var contentView: View = if (isNewUser)
        LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission_new_user, null)
    else
        LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission, null)

    init {
        cancelView = contentView.findViewById(R.id.tv_cancel)
        cancelView.setOnClickListener(MultiActionClickListener(this, 1))
        contentView.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener(DialogClickListener(this, 1))
        contentView.findViewById<TextView>(R.id.btn_allow_permission).setOnClickListener(OptionClickListener(this, 1))
        explainView = contentView.findViewById(R.id.tv_explain_str)
        permissionNeededView = contentView.findViewById(R.id.tv_permission_needed)
        // The switch icon is looked up only in the layout used when isNewUser is false, so the
        // new-user layout does not need it.
        if (!isNewUser) {
            contentView.findViewById<ImageView>(R.id.iv_switch_checked).setOnClickListener(OptionClickListener(this, 1))
        }
        dialog = AlertDialog.Builder(context).apply {
            setView(contentView)
        }.create()
    }

    fun showDialog(context: Context) {
        try {
            // A null dialog makes this comparison null rather than false, so nothing happens. A
            // second call while the dialog is visible also does nothing.
            if (dialog?.isShowing == false) {
                // Zero decor padding, a transparent background, full width and bottom gravity
                // stretch the layout along the screen's bottom edge. The edited attributes have to
                // be written back before show.
                val params: WindowManager.LayoutParams? = dialog?.window?.attributes
                dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
                dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                params?.gravity = Gravity.BOTTOM
                dialog?.window?.attributes = params
                dialog?.show()
                cancelView.post {
                }
            }
        } catch (e: Exception) {
            // Failures while styling or showing are only printed, so the caller gets no signal
            // that the dialog did not appear.
            e.printStackTrace()
        }
    }

    interface PermissionDialogListener {
        fun onAllow()
        fun onDeny()
    }
}
