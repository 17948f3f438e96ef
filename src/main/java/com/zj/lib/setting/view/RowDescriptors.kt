/*
 * Holds what each kind of settings row shows, one descriptor class per row view, each identified
 * by the id passed to RowDescriptor. The @JvmField fields hold the values. The extra properties
 * delegate to those fields through property references, so each pair is one value under two names.
 */
package com.zj.lib.setting.view

import row.RowDescriptor

/** A row with an icon, a title (a string resource), a subtitle and a text or icon on its right (NormalRowView). */
open class ItemDescriptor(id: Int) : RowDescriptor(id) {
    /**
     * The default 0 is never a valid resource id, so it stands for no icon.
     */
    @JvmField
    var iconRes = 0
    @JvmField
    var title = 0
    @JvmField
    var subTitle: CharSequence? = null
    @JvmField
    var rightText: CharSequence? = null
    @JvmField
    var rightIconRes = 0
    /**
     * Writing iconResId writes iconRes, and reading it reads iconRes; there is no second copy.
     */
    var iconResId: Int by this::iconRes
    var titleRes: Int by this::title
    var subtitle: CharSequence? by this::subTitle
    /**
     * valueText is rightText, so setting either one changes the text on the right.
     */
    var valueText: CharSequence? by this::rightText
}

/** A row with an icon, a title, a subtitle (string resources) and a switch (ToggleRowView). */
open class ToggleRowDescriptor(id: Int) : RowDescriptor(id) {
    @JvmField
    var iconRes = 0
    @JvmField
    var title = 0
    @JvmField
    var subTitleRes = 0
    /**
     * Starts false, so a new switch row is off until it is set.
     */
    @JvmField
    var checked = false
    var titleRes: Int by this::title
    var isChecked: Boolean by this::checked
}

/** A row of one text (TextRowView). */
open class TextRowDescriptor(id: Int) : RowDescriptor(id) {
    @JvmField
    var text: CharSequence? = null
    /**
     * value, content and title are all text, so the last of the four names written sets it for all
     * of them.
     */
    var value: CharSequence? by this::text
    var content: CharSequence? by this::text
    var title: CharSequence? by this::text
}

/** The account row: the user's picture (by its address, else the placeholder), a title and a subtitle (AccountRowView). */
open class AccountRowDescriptor(id: Int) : RowDescriptor(id) {
    /**
     * Null means there is no picture address; photoUrl and defaultPhotoResId are these same fields
     * under other names.
     */
    @JvmField
    var iconUrl: String? = null
    @JvmField
    var placeholderRes = 0
    @JvmField
    var title: CharSequence? = null
    @JvmField
    var subTitle: CharSequence? = null
    @JvmField
    var rightIconRes = 0
    var photoUrl: String? by this::iconUrl
    var defaultPhotoResId: Int by this::placeholderRes
}
