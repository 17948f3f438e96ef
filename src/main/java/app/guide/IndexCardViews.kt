/*
 * Groups one index card's context, views and its row and column position; every property is
 * mutable, and the data class supplies equality and copy.
 */
package app.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class IndexCardViews(
        var context: Context,
        var container: View,
        var tvTitle: TextView,
        var tvSubTitle: TextView,
        var action: View,
        var icon: ImageView,
        var rowIndex: Int,
        var colIndex: Int
) {}
