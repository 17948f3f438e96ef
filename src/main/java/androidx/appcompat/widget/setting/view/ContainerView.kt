/*
 * Turns a list of SettingItem groups into stacked GroupView children inside a vertical
 * LinearLayout. A caller supplies items and a listener and may set container-wide style defaults
 * through the setters. It then calls populate, which discards and rebuilds every child. Each
 * default is written into a SettingItem only where that item still holds its unset marker: 0 for
 * most sizes, -1 for colours, paddings and icon size, and null for typefaces. Per-group values
 * therefore win, and the SettingItem objects themselves are changed. Row lookup and rebinding go
 * through findViewById on row ids, which reaches rows inside any group.
 */
package androidx.appcompat.widget.setting.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.zj.lib.setting.view.RowChangedListener as SettingListener
import row.RowDescriptor
import row.RowView

open class ContainerView(context: Context, attrs: AttributeSet?) : LinearLayout(
    context, attrs
) {
    private val mContext: Context
    @JvmField
    var items: ArrayList<SettingItem>? = null
    @JvmField
    var callback: SettingListener? = null
    /**
     * Sizes and typefaces are applied only when positive or non-null, colours and margins when at
     * least 0; header values fill a group's title fields and title values fill its content fields.
     */
    private var headerSize = 0
    private var headerColor = -1
    private var headerStyle: Typeface? = null
    private var titleSize = 0
    private var titleColor = 0
    private var titleStyle: Typeface? = null
    private var subTitleSize = 0
    private var subTitleColor = 0
    private var subTitleStyle: Typeface? = null
    private var rightTextSize = 0
    private var rightTextColor = 0
    private var rightIconSize = -1
    private var rightTextStyle: Typeface? = null
    private var dividerColor = -1
    private var dividerMarginLeft = -1
    private var dividerMarginRight = -1
    private var itemPadding = -1
    private var itemHeight = -1

    init {
        mContext = context
        setOrientation(VERTICAL)
    }

    fun getItemDescriptor(id: Int): RowDescriptor? {
        // The id is searched through all groups; a view with that id that is not a RowView makes
        // the cast throw ClassCastException, and a missing one yields null.
        val rowView = findViewById<View>(id) as RowView?
        return if (rowView != null) rowView.getDescriptor() else null
    }

    /**
     * call this method to generate and layout the setting views.
     */
    public fun populate() {
        // Clearing first keeps repeated calls from stacking duplicate groups.
        removeAllViews()
        if (items != null && items!!.size > 0) {
            val density = mContext.getResources().displayMetrics.density
            for (i in 0 until items!!.size) {
                // The one-argument GroupView constructor does not run init, so it is called here
                // before bind and buildRows, since buildRows needs the context init sets and the
                // item bind sets.
                val item = GroupView(mContext)
                item.init(mContext)
                val config = items!![i]
                // Each default is copied only if the group field still has its unset marker; a
                // group with titleSize 18 keeps 18 even when headerSize is 14.
                if (headerSize > 0 && config.titleSize == 0) {
                    config.titleSize = headerSize
                }
                if (headerColor >= 0 && config.titleColor == -1) {
                    config.titleColor = headerColor
                }
                if (headerStyle != null && config.titleStyle == null) {
                    config.titleStyle = headerStyle
                }
                if (titleSize > 0 && config.contentSize == 0) {
                    config.contentSize = titleSize
                }
                // titleColor starts at 0, which passes the >= 0 test, so a group whose
                // contentColor is -1 receives 0 here; GroupView forwards content colours to rows
                // only when above 0.
                if (titleColor >= 0 && config.contentColor == -1) {
                    config.contentColor = titleColor
                }
                if (titleStyle != null && config.contentStyle == null) {
                    config.contentStyle = titleStyle
                }
                if (subTitleSize > 0 && config.subtitleSize == 0) {
                    config.subtitleSize = subTitleSize
                }
                if (subTitleColor >= 0 && config.subtitleColor == -1) {
                    config.subtitleColor = subTitleColor
                }
                if (subTitleStyle != null && config.subtitleStyle == null) {
                    config.subtitleStyle = subTitleStyle
                }
                if (rightTextSize > 0 && config.rightTextSize == 0) {
                    config.rightTextSize = rightTextSize
                }
                if (rightTextColor >= 0 && config.rightTextColor == -1) {
                    config.rightTextColor = rightTextColor
                }
                if (rightIconSize > 0 && config.rightIconSize == -1) {
                    config.rightIconSize = rightIconSize
                }
                if (rightTextStyle != null && config.rightTextStyle == null) {
                    config.rightTextStyle = rightTextStyle
                }
                if (dividerColor >= 0 && config.dividerColor == -1) {
                    config.dividerColor = dividerColor
                }
                // The container's itemHeight is stored into the group's rowPadding.
                if (itemHeight > 0 && config.rowPadding == -1) {
                    config.rowPadding = itemHeight
                }
                if (itemPadding > 0 && config.itemPadding == -1) {
                    config.itemPadding = itemPadding
                }
                if (dividerMarginRight >= 0 && config.dividerMarginRight == -1) {
                    config.dividerMarginRight = dividerMarginRight
                }
                if (dividerMarginLeft >= 0 && config.dividerMarginLeft == -1) {
                    config.dividerMarginLeft = dividerMarginLeft
                }
                item.bind(config, callback)
                item.buildRows()
                val topMarginDp = 10

                // add vertical margin between groups
                val lp =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                if (config.hasTopMargin) {
                    // Ten dp converted with the screen density: at density 2.0 the gap is 20
                    // pixels; groups without hasTopMargin sit flush.
                    lp.topMargin = (topMarginDp * density).toInt()
                } else {
                    lp.topMargin = 0
                }
                addView(item, lp)
            }
            // A null or empty list hides the container entirely instead of leaving an empty
            // layout.
            setVisibility(VISIBLE)
        } else {
            setVisibility(GONE)
        }
    }

    /** The screens' names for the groups, the listener, populate, getItemDescriptor and bindItem. */
    var sections: ArrayList<SettingItem>?
        get() = items
        set(value) {
            // Assigning sections or listener only stores the value; the views change on the next
            // populate.
            items = value
        }
    var listener: SettingListener?
        get() = callback
        set(value) {
            callback = value
        }

    fun build() = populate()

    /**
     * Only stores both values; nothing is shown until populate, build or render runs, and groups
     * built earlier keep the listener they were bound with.
     */
    fun setData(items: ArrayList<SettingItem>?, listener: SettingListener?) {
        this.items = items
        callback = listener
    }

    fun withItems(items: ArrayList<SettingItem>?, listener: SettingListener?) = setData(items, listener)

    fun render() = populate()

    fun findRow(id: Int): RowDescriptor? = getItemDescriptor(id)

    fun updateRow(id: Int, rowDescriptor: RowDescriptor?) = bindItem(id, rowDescriptor)

    fun findRowDescriptor(id: Int): RowDescriptor? = getItemDescriptor(id)

    fun updateRowDescriptor(id: Int, rowDescriptor: RowDescriptor?) = bindItem(id, rowDescriptor)

    fun findItem(id: Int): RowDescriptor? = getItemDescriptor(id)

    fun getItem(id: Int): RowDescriptor? = getItemDescriptor(id)

    fun updateItem(id: Int, rowDescriptor: RowDescriptor?) = bindItem(id, rowDescriptor)

    /**
     * Rebinds the row view with the given id to the descriptor, if such a view exists.
     */
    public fun bindItem(id: Int, rowDescriptor: RowDescriptor?) {
        // Does nothing when no view has the id; the descriptor may be null and is passed to the
        // row as given.
        val view = findViewById<View>(id) as RowView?
        if (view != null) {
            view.bind(rowDescriptor)
        }
    }

    /**
     * Each style setter only records a container default; it takes effect at the next populate and
     * only for groups whose own field is unset.
     */
    open fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
    }

    open fun setDividerMarginLeft(dividerMarginLeft: Int) {
        this.dividerMarginLeft = dividerMarginLeft
    }

    open fun setDividerMarginRight(dividerMarginRight: Int) {
        this.dividerMarginRight = dividerMarginRight
    }

    open fun setHeaderColor(headerColor: Int) {
        this.headerColor = headerColor
    }

    open fun setHeaderSize(headerSize: Int) {
        this.headerSize = headerSize
    }

    open fun setHeaderStyle(headerStyle: Typeface?) {
        this.headerStyle = headerStyle
    }

    open fun setItemHeight(itemHeight: Int) {
        this.itemHeight = itemHeight
    }

    open fun setItemPadding(itemPadding: Int) {
        this.itemPadding = itemPadding
    }

    open fun setRightIconSize(rightIconSize: Int) {
        this.rightIconSize = rightIconSize
    }

    open fun setRightTextColor(rightTextColor: Int) {
        this.rightTextColor = rightTextColor
    }

    open fun setRightTextSize(rightTextSize: Int) {
        this.rightTextSize = rightTextSize
    }

    open fun setRightTextStyle(rightTextStyle: Typeface?) {
        this.rightTextStyle = rightTextStyle
    }

    open fun setSubTitleColor(subTitleColor: Int) {
        this.subTitleColor = subTitleColor
    }

    open fun setSubTitleSize(subTitleSize: Int) {
        this.subTitleSize = subTitleSize
    }

    open fun setSubTitleStyle(subTitleStyle: Typeface?) {
        this.subTitleStyle = subTitleStyle
    }

    open fun setTitleColor(titleColor: Int) {
        this.titleColor = titleColor
    }

    open fun setTitleSize(titleSize: Int) {
        this.titleSize = titleSize
    }

    open fun setTitleStyle(titleStyle: Typeface?) {
        this.titleStyle = titleStyle
    }
}
