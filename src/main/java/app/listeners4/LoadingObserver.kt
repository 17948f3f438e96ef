/*
 * true hides the root container, and false or null shows it; INVISIBLE, unlike GONE, keeps the
 * container's space. Nothing happens once the fragment is detached.
 */
package app.listeners4

import android.view.View
import androidx.lifecycle.Observer
import app.challenge.ready.ChallengeFragment

/** The challenge page while its view model loads: its content is hidden until the load is over. */
class LoadingObserver(private val fragment: ChallengeFragment) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) {
        if (fragment.isAdded) fragment.lyRootContainer.visibility = if (loading == true) View.INVISIBLE else View.VISIBLE
    }
}
