/*
 * Implemented by exercise pages so that a shared click handler can pause them without knowing
 * their type.
 */
package app.workout.ui

/** An exercise page that pauses on its pause button (MultiClickHandler's last case). */
interface PauseScreen {
    fun onPauseAction()
}
