/*
 * Lays out tab views in equal-width slots across a horizontal bar and tracks which one is
 * selected. addItem numbers each tab by its insertion order and installs the click handler that
 * does all the switching, so setCurrentItem only simulates a tap. The handler swaps the selected
 * flags, then calls onTabSelected and afterwards onTabUnselected.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.TabItemView

/**
 * The main screen's bottom bar: its tabs side by side, one selected. A tap on another tab tells the listener the
 * new and the previous position ([OnTabSelectedListener.onTabSelected]), a tap on the selected one
 * [OnTabSelectedListener.onTabReselected].
 */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, prePosition: Int)
        fun onTabUnselected(position: Int)
        fun onTabReselected(position: Int)
    }

    private val tabs = ArrayList<TabItemView>()
    private var listener: OnTabSelectedListener? = null
    var currentItemPosition = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun addItem(tab: TabItemView): BottomBar {
        tab.setOnClickListener {
            val position = tab.getTabPosition()
            // Position 0 counts as current from the start, so a first tap on tab 0, or
            // setCurrentItem(0), only reports a reselect and sets no selected flag.
            if (position == currentItemPosition) {
                listener?.onTabReselected(position)
            } else {
                val previous = currentItemPosition
                currentItemPosition = position
                tab.isSelected = true
                // Indexing by previous works because positions equal list indices, which addItem
                // ensures by numbering each tab with tabs.size before adding it.
                tabs[previous].isSelected = false
                listener?.onTabSelected(position, previous)
                listener?.onTabUnselected(previous)
            }
        }
        tab.setTabPosition(tabs.size)
        tab.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        addView(tab)
        tabs.add(tab)
        return this
    }

    fun getItem(index: Int): TabItemView = tabs[index]

    /** Selects the tab at [position] as a tap on it does. */
    fun setCurrentItem(position: Int) {
        tabs[position].performClick()
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }
}
