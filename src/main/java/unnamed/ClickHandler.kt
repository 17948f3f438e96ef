/*
 * Kind 0 calls confirm; any other kind dismisses the dialog without confirming.
 */
package unnamed

import android.view.View
import com.cytevex.widget.picker.WorkoutRestSetDialog

/** The rest picker's buttons: 0 confirms the picked value, 1 closes the sheet. */
class ClickHandler(private val kind: Int, private val dialog: WorkoutRestSetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.confirm()
            else -> dialog.dismiss()
        }
    }
}
