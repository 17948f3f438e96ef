package app.main.shared.core.ui.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** A level choice of the other version's level page (Guide3Fragment): its views and its icons when chosen or not. */
class LevelItem(
    val activity: Activity,
    val containerView: View,
    val titleView: TextView,
    val subtitleView: TextView,
    val checkView: View,
    val iconView: ImageView,
    val selectedIconRes: Int,
    val unselectedIconRes: Int
)
