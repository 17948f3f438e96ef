/*
 * Adds to the daily settings screen a save button that routes its click through ViewClickListener
 * with code 0.
 */
package android.app.dly

import android.content.DialogInterface
import app.listeners.ViewClickListener

/** The newer daily settings screen: the app's settings screen, whose save button goes through ViewClickListener. */
open class DailyNewSettingActivity : DailySettingActivity() {

    override fun initViews() {
        super.initViews()
        // super.initViews runs first, so the binding and the base setup are in place before the
        // listener is set.
        binding.btnSave.setOnClickListener(ViewClickListener(this, 0))
    }

    companion object {
        /**
         * Has the same value, 3, as DailySettingActivity.dialogId.
         */
        const val requestCode = 3

        /** A dialog's button asked to keep the changes: they are saved and the screen closes. */
        @JvmStatic
        fun handleDialogClick(activity: DailyNewSettingActivity, dialog: DialogInterface, which: Int) {
            // The dialog and the button pressed are not read; every call saves the settings and
            // closes the screen.
            activity.saveAndClose()
        }
    }
}
