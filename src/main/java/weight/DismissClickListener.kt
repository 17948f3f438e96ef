/*
 * Only type 1 acts: it casts target to Dialog, so it needs a Dialog target. Any other type does
 * nothing.
 */
package weight

import android.app.Dialog
import android.view.View

/** The taps that close a sheet, by type. 1: the how-to sheet's "got it" closes it. */
class DismissClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            1 -> (target as Dialog).dismiss()
        }
    }
}
