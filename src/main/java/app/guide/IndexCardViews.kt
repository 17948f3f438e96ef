package app.guide

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class IndexCardViews(
        var context: Context,
        var contrainerView: View,
        var titleView: TextView,
        var countView: TextView,
        var bgView: View,
        var checkView: ImageView,
        var rowIndex: Int,
        var colIndex: Int
) {}
