/*
 * Shows each non-null message as a short toast only while the fragment is added, since
 * requireContext throws once it is detached.
 */
package app.listeners4

import android.widget.Toast
import androidx.lifecycle.Observer
import app.challenge.ready.ChallengeFragment

/** The challenge page's messages from its view model (GET_RECORD_ERROR when the records could not be read): shown. */
class FadeUpdateListener(private val fragment: ChallengeFragment) : Observer<String> {
    override fun onChanged(message: String?) {
        if (message != null && fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
