/*
 * Mutable holder for one tab's context, root view, title view and badge view.
 */
package app.guide

import android.content.Context
import android.view.View
import android.widget.TextView

data class TabViewHolder(
  var context: Context,
  var rootView: View,
  var titleView: TextView,
  var badgeView: View
)
