/*
 * Provides a View extension that adds an amount to the top margin, but only for views whose parent
 * uses ConstraintLayout, AppBarLayout or CollapsingToolbarLayout params. Any other params type is
 * left unchanged.
 */
@file:JvmName("LayoutMarginUtils")

package lanredor

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Description:为View增加顶部间距
 */

/**
 * 为View增加顶部间距
 */
fun View.addTopMargin(dp: Int) {
    // The amount is added to topMargin as given.
    when (val layoutParams: ViewGroup.LayoutParams = this.layoutParams) {
        is ConstraintLayout.LayoutParams -> {
            layoutParams.topMargin += dp
            // Assigning the params back makes the view lay out again with the new margin.
            this.layoutParams = layoutParams
        }
        is AppBarLayout.LayoutParams -> {
            (layoutParams as LinearLayout.LayoutParams).topMargin += dp
            // AppBarLayout.LayoutParams extends LinearLayout.LayoutParams, so this cast always
            // succeeds in this branch.
            this.layoutParams = layoutParams
        }
        is CollapsingToolbarLayout.LayoutParams -> {
            (layoutParams as FrameLayout.LayoutParams).topMargin += dp
            this.layoutParams = this.layoutParams
        }
    }
}
