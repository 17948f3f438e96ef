/*
 * Dialog callback whose confirm calls the dashboard's refresh with false; cancel does nothing.
 */
package app.guide

import dialog.DialogCallback

class RefreshCallback(val fragment: DashboardFragment) : DialogCallback {
  override fun onCancel() {

  }

  override fun onConfirm() {
    fragment.refresh(false)
  }
}
