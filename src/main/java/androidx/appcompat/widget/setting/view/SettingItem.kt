/*
 * Holds one settings group's row descriptors and its display options, and routes row taps to a
 * single group listener. Many of the later properties are delegated aliases of the same few
 * fields, so a screen may set a value under any of its names.
 */
package androidx.appcompat.widget.setting.view

import android.graphics.Typeface
import row.RowDescriptor
import row.RowView

/**
 * A group of the settings list (one GroupView card): its rows, its header (a string resource) and the styles its
 * rows take when they leave them unset. The screens name the same fields in their own ways (GroupDescriptor,
 * SettingSection): each name below is one field.
 */
open class SettingItem {

    /** Makes the view of a row that is none of the list's own kinds; null: the list's own. */
    fun interface RowFactory {
        fun create(row: RowDescriptor): RowView?
    }

    val rows = ArrayList<RowDescriptor>()
    var rowFactory: RowFactory? = null

    var titleResId = 0
    var titleColor = -1
    var titleSize = 0
    var titleStyle: Typeface? = null
    var showDividers = false
    var showHeader = true
    var backgroundRes = 0
    var radius = 15
    var dividerColor = -1
    /** The header's bottom padding, in dp. */
    var bottomPadding = 16
    var itemPadding = -1
    var dividerMarginLeft = -1
    var dividerMarginRight = -1
    var marginTop = 0
    val hasTopMargin: Boolean get() = marginTop > 0

    var contentSize = 0
    var contentColor = -1
    var contentStyle: Typeface? = null
    var subtitleSize = 0
    var subtitleColor = -1
    var subtitleStyle: Typeface? = null
    var rightTextSize = 0
    var rightTextColor = -1
    var rightTextStyle: Typeface? = null
    var rightIconSize = -1
    var rowPadding = -1

    /** Told of a tap on any row of the group, with the row's id (through the row's click listener). */
    var listener: ((Int) -> Unit)? = null

    /**
     * Every property here reads and writes the field it delegates to, so aliases change together.
     * Setting style = 8 also makes bottomPadding, headerPadding and titleLineNumber 8, and
     * rightIconDrawable, showDivider and divider all read showDividers.
     */
    var titleRes: Int by this::titleResId
    var showDivider: Boolean by this::showDividers
    var rightIconDrawable: Boolean by this::showDividers
    var debugEnabled: Boolean by this::showHeader
    var backgroundColor: Int by this::backgroundRes
    var bgResId: Int by this::backgroundRes
    var headerPadding: Int by this::bottomPadding
    var style: Int by this::bottomPadding
    var itemWidth: Int by this::marginTop
    var itemClickListener: ((Int) -> Unit)? by this::listener
    var divider: Boolean by this::showDividers
    var allowInverse: Boolean by this::showHeader
    var titleLineNumber: Int by this::bottomPadding

    fun addRow(row: RowDescriptor) = add(row)

    fun add(row: RowDescriptor) {
        // Only rows without their own click listener get one that forwards the row id to the
        // group. It reads listener at tap time, so a listener set after the row was added still
        // gets taps, and a null listener drops them.
        if (row.clickListener == null) {
            row.clickListener = RowDescriptor.OnRowClickListener { listener?.invoke(it.id) }
        }
        rows.add(row)
    }
}
