/*
 * Draws a horizontal divider drawable under each visible RecyclerView row except the last. It
 * draws in onDrawOver, so the line sits on top of the item content. The three-argument constructor
 * insets both ends of the line by the same dimension.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zaldadex.daily.R

class CommonItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * If the drawable cannot be loaded this is null, and onDrawOver then draws nothing.
     */
    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.recycler_line_divider)

    private var rightInset: Int = 0
    private var leftInset: Int = 0

    constructor(
        context: Context,
        @DimenRes dividerRes: Int,
        @DimenRes insetRes: Int
    ) : this(context) {
        // One dimension sets both insets, so the line is always centred horizontally.
        rightInset = context.resources.getDimensionPixelSize(insetRes)
        leftInset = context.resources.getDimensionPixelSize(insetRes)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        divider?.run {
            val parentLeft = parent.paddingLeft
            val parentRight = parent.width - parent.paddingRight

            // no divider below the last visible child
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts just below the child's bottom margin. For example, bottom 200
                // and margin 8 with a 2px drawable give a line from 208 to 210.
                val dividerTop = child.bottom + layoutParams.bottomMargin
                val dividerBottom = dividerTop + this.intrinsicHeight

                // With width 1080, no padding and a 16px inset, the line spans x 16 to 1064.
                setBounds(parentLeft + leftInset, dividerTop, parentRight - rightInset, dividerBottom)
                draw(c)
            }
        }
    }
}
