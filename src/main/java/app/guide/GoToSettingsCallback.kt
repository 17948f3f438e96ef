/*
 * Dialog callback whose confirm opens the system app-details settings screen for this app's own
 * package through StepUtils.safeStartActivity, then sets the dashboard's permissionPending flag;
 * cancel does nothing.
 */
package app.guide

import android.content.Intent
import android.net.Uri
import dialog.DialogCallback
import app.steps.StepUtils

class GoToSettingsCallback(val fragment: DashboardFragment) : DialogCallback {
  override fun onCancel() {

  }

  override fun onConfirm() {
    val context = fragment.requireContext()
    val intent = Intent()
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.addFlags(268435456)
    intent.addFlags(1073741824)
    intent.addFlags(8388608)
    intent.data = Uri.fromParts("package", context.packageName, null)
    StepUtils.safeStartActivity(context, intent)
    fragment.permissionPending = true
  }
}
