/*
 * Only true sends message 0 to the fragment's handler; false and null are ignored.
 */
package app.listeners4

import androidx.lifecycle.Observer

/** The Me tab hears that a feedback was sent: it thanks the user, at once or when the tab is next in sight. */
class ActionFragment(private val fragment: MeFragment) : Observer<Boolean> {
    override fun onChanged(sent: Boolean?) {
        if (sent == true) fragment.handler.sendEmptyMessage(0)
    }
}
