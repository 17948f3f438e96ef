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

class NotificationPermissionDialog(
    context: Context,
    isNewUser: Boolean
) {

    var dialog: AlertDialog? = null
    var cancelView: TextView
    var explainView: TextView
    var permissionNeededView: TextView
    var listener: PermissionDialogListener? = null
    var contentView: View = if (isNewUser)
        LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission_new_user, null)
    else
        LayoutInflater.from(context).inflate(R.layout.dialog_notification_permission, null)

    init {
        cancelView = contentView.findViewById(R.id.tv_cancel)
        cancelView.setOnClickListener {
            listener?.onDeny()
            dialog?.dismiss()
        }
        contentView.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            listener?.onDeny()
            dialog?.dismiss()
        }
        contentView.findViewById<TextView>(R.id.btn_allow_permission).setOnClickListener {
            listener?.onAllow()
            dialog?.dismiss()
        }
        explainView = contentView.findViewById(R.id.tv_explain_str)
        permissionNeededView = contentView.findViewById(R.id.tv_permission_needed)
        if (!isNewUser) {
            contentView.findViewById<ImageView>(R.id.iv_switch_checked).setOnClickListener {
                listener?.onAllow()
                dialog?.dismiss()
            }
        }
        dialog = AlertDialog.Builder(context).apply {
            setView(contentView)
        }.create()
    }

    fun showDialog(context: Context) {
        try {
            if (dialog?.isShowing == false) {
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
            e.printStackTrace()
        }
    }

    interface PermissionDialogListener {
        fun onAllow()
        fun onDeny()
    }
}
