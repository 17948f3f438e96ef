/*
 * Searches the page's view tree for its first Toolbar and pushes it down by the given height
 * through addTopMargin.
 */
package com.app.workout.waterplan.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import lanredor.addTopMargin

/** Moves a water plan page's toolbar below the status bar ([statusBarHeight]), once the page is laid out. */
class ToolbarPostRunnable(val fragment: Fragment, val statusBarHeight: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        findToolbar(fragment.view)?.addTopMargin(statusBarHeight)
    }

    /**
     * This is a depth-first search: a Toolbar returns itself, a group tries its children in order
     * and stops at the first match, and any other view or null gives null.
     */
    private fun findToolbar(view: View?): Toolbar? = when (view) {
        is Toolbar -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findToolbar(view.getChildAt(it)) }
        else -> null
    }
}
