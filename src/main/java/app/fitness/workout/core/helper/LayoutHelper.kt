/*
 * Wraps TransitionManager. reset starts a delayed transition on the layout so that the next layout
 * pass animates, and attach requests that pass; the other four names call these two.
 */
package app.fitness.workout.core.helper

import android.view.ViewGroup
import androidx.transition.TransitionManager

/**
 * Animates a page's layout from how it stood (reset, or record) to the constraints set after (attach, or animate),
 * when the screen turns.
 */
class LayoutHelper {
    fun reset(layout: ViewGroup?) {
        // Call this before changing the layout's constraints; a null layout is skipped.
        if (layout != null) TransitionManager.beginDelayedTransition(layout)
    }

    fun attach(layout: ViewGroup?) {
        layout?.requestLayout()
    }

    fun record(layout: ViewGroup?) = reset(layout)

    fun animate(layout: ViewGroup?) = attach(layout)

    /** The other version's rest page's names (RestFragment). */
    fun saveState(layout: ViewGroup?) = reset(layout)

    fun applyTransition(layout: ViewGroup?) = attach(layout)
}
