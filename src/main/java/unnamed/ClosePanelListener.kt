/*
 * kind changes nothing: every tap simply dismisses the dialog.
 */
package unnamed

import android.view.View
import com.zaldadex.workout.framework.widget.LoginUIDialog

/** The login sheet's close icons (0 the signed-in panel's, 1 the login choices'): close the sheet. */
class ClosePanelListener(private val kind: Int, private val dialog: LoginUIDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
