/*
 * Holds one settings row's display values as public mutable fields, keyed by id. Each style has
 * one @JvmField store plus alias properties delegated to it through this::field, so every name of
 * a style reads and writes the same value. clickListener is the only behaviour a descriptor
 * carries.
 */
package row

import android.graphics.Typeface

/**
 * What a row of the settings list shows: its view id, its divider, and the text styles that the row
 * views (com.zj.lib.setting.view) read. The group (GroupView) fills unset styles under its own names
 * (content* for the title, subtitle*, rightTextStyle, itemPadding, rowPadding): each of those names is
 * the same value as the row's. Unset: sizes 0, colours -1 (a colour is a resource id).
 */
open class RowDescriptor(@JvmField var id: Int) {

    /** Told when the row is tapped, after the list's own listener. */
    fun interface OnRowClickListener {
        /**
         * The listener receives the row itself, so one listener can serve several rows by checking
         * id.
         */
        fun onRowClick(row: RowDescriptor)
    }

    @JvmField
    var clickListener: OnRowClickListener? = null

    @JvmField
    var hasDivider = true
    var showDivider: Boolean by this::hasDivider
    /** Another version's name of hasDivider: its settings list sets it false on a section's last row. */
    var enabled: Boolean by this::hasDivider
    var divider: Boolean by this::hasDivider

    @JvmField
    var titleSize = 0
    @JvmField
    var titleColor = -1
    @JvmField
    var titleTypeface: Typeface? = null
    var contentSize: Int by this::titleSize
    var contentColor: Int by this::titleColor
    var contentStyle: Typeface? by this::titleTypeface

    @JvmField
    var subTitleSize = 0
    @JvmField
    var subTitleColor = -1
    @JvmField
    var subTitleTypeface: Typeface? = null
    var subtitleSize: Int by this::subTitleSize
    var subtitleColor: Int by this::subTitleColor
    var subtitleStyle: Typeface? by this::subTitleTypeface

    @JvmField
    var rightTextSize = 0
    @JvmField
    var rightTextColor = -1
    @JvmField
    var rightTypeface: Typeface? = null
    @JvmField
    var rightIconSize = -1
    var rightTextStyle: Typeface? by this::rightTypeface

    /** Horizontal padding and least height of the row, in dp (0: the row's own). */
    @JvmField
    var paddingHorizontal = 0
    @JvmField
    var minHeight = 0
    var itemPadding: Int by this::paddingHorizontal
    var rowPadding: Int by this::minHeight
}
