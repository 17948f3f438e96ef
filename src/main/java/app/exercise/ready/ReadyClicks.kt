/*
 * Routes a click on the ready page by a kind number; only TITLE (3) does anything, posting the
 * help event.
 */
package app.exercise.ready

import android.view.View

/**
 * The other version's ready page's (ReadyFragment2) title tap, under the name it imports it by
 * (actions.TitleClickListener). Its speed, like, dislike and rotate taps are the first commit's dispatchers
 * (clicks.SpeedClickListener, clicks.LikeClickListener, listeners.DislikeClickListener, listeners.RotateClickListener).
 */
class ReadyFragment2Click(private val fragment: ReadyFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clicks that arrive after the fragment is removed are dropped.
        if (!fragment.isAdded) return
        // Any kind other than 3 falls through with no effect.
        when (kind) {
            TITLE -> fragment.postHelpEvent()
        }
    }

    companion object {
        const val TITLE = 3
    }
}
