package app.main.shared.core.ui.widget

import android.app.Activity
import android.view.View
import android.widget.TextView

/** A body-part choice of the other version's focus page (Guide2Fragment): its card, title and check mark. */
class GuideItem(
    val activity: Activity,
    val background: View,
    val titleView: TextView,
    val checkView: View
)
