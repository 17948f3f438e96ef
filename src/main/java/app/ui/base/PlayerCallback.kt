/*
 * Switches a video fragment between its web view and its exercise animation, depending on whether
 * the loader succeeds.
 */
package app.ui.base

import dradavia.femalefitness.womenworkout.loseweight.ui.base.BaseVideoFragment
import loader.AnimationLoader

/** The video page loaded: it shows; it failed: the animation comes back and the player goes. */
class PlayerCallback(private val fragment: BaseVideoFragment) : AnimationLoader.LoaderCallback {
    override fun onLoaded() {
        // A load can finish after the fragment has left its activity; isAdded keeps the web view
        // from being shown then.
        if (fragment.isAdded) fragment.showWebView()
    }

    override fun onFailed() {
        fragment.restoreVideoView()
    }
}
