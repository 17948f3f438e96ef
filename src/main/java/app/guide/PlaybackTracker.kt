/*
 * Runnable that resumes the fragment's exercise play view, but only while the fragment is still
 * added.
 */
package app.guide

/** The other version's rest page (RestFragment): after a turn of the screen the next exercise's video plays on. */
class PlaybackTracker(private val fragment: RestFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) fragment.exercisePlayView.resume()
    }
}
