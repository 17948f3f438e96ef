/*
 * Builds one rounded group of setting rows. It shows an optional header inflated from a layout,
 * then one RowView per RowDescriptor, with thin coloured View dividers between rows. Calls must
 * run in order: init (done by the two-argument constructor, otherwise by the caller), then bind to
 * copy the SettingItem's settings into fields, then buildRows to clear and recreate all children.
 * buildRows also pushes the group's text styles into row descriptors that are still unset,
 * changing those descriptors. It picks each row view from the item's rowFactory before falling
 * back to createRowView, and each row takes its descriptor's id so it can be found again.
 */
package androidx.appcompat.widget.setting.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import common.display.dimen.ext.android.utils.DimenUtils as LocaleUtil
import row.RowDescriptor
import row.RowView
import com.zj.lib.setting.view.ItemDescriptor as ArrowRowDescriptor
import com.zj.lib.setting.view.NormalRowView as ArrowRowView
import com.zj.lib.setting.view.AccountRowDescriptor as IconRowDescriptor
import com.zj.lib.setting.view.AccountRowView as IconRowView
import com.zj.lib.setting.view.RowChangedListener as OnRowChangedListener
import com.zj.lib.setting.view.RoundLinearLayout
import com.zj.lib.setting.view.ToggleRowDescriptor as SliderRowDescriptor
import com.zj.lib.setting.view.ToggleRowView as SliderRowView
import com.zj.lib.setting.view.TextRowDescriptor
import com.zj.lib.setting.view.TextRowView
import common.display.dimen.ext.android.utils.DimenUtils as DensityUtil

open class GroupView : RoundLinearLayout {
    private var items: ArrayList<RowDescriptor>? = null
    private var titleResId = 0
    private var sidePadding = 0
    private var titleColor = 0
    private var titleSize = 0
    private var titleStyle: Typeface? = null
    private var backgroundRes = 0
    private var radius = 0
    /**
     * context is set only by init and item only by bind; buildRows reads context at once and item
     * for each row, so calling it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var showDividers = false
    private var dividerColor = 0
    private var itemPadding = -1
    private var bottomPadding = 16
    private var dividerMarginLeft = -1
    private var dividerMarginRight = -1
    private var listener: Any? = null
    private lateinit var item: SettingItem

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context)

    /**
     * Checks descriptor types in this order and the first match wins; a null descriptor or an
     * unknown type returns null, which buildRows turns into an exception.
     */
    fun createRowView(descriptor: RowDescriptor?): RowView? {
        var view: RowView? = null
        if (descriptor is TextRowDescriptor) {
            view = TextRowView(context)
        } else if (descriptor is SliderRowDescriptor) {
            view = SliderRowView(context)
        } else if (descriptor is IconRowDescriptor) {
            view = IconRowView(context)
        } else if (descriptor is ArrowRowDescriptor) {
            view = ArrowRowView(context)
        }
        return view
    }


    fun getRowDescriptor(id: Int): RowDescriptor? {
        val rowView = findViewById<View>(id) as RowView?
        return if (rowView != null) rowView.getDescriptor() else null
    }

    /** The screens' names for getRowDescriptor, rebinding one row, and building the rows again. */
    fun getItem(id: Int): RowDescriptor? = getRowDescriptor(id)

    /**
     * Rebinds in place without rebuilding; an unknown id is ignored.
     */
    fun setItem(id: Int, row: RowDescriptor?) {
        (findViewById<View>(id) as RowView?)?.bind(row)
    }

    fun refresh() = buildRows()

    /**
     * Copies values only and builds nothing; the listener is kept untyped and cast back when rows
     * are created.
     */
    fun bind(item: SettingItem, listener: OnRowChangedListener?) {
        this.item = item
        items = item.rows
        titleResId = item.titleResId
        titleColor = item.titleColor
        titleSize = item.titleSize
        titleStyle = item.titleStyle
        showDividers = item.showDividers
        backgroundRes = item.backgroundRes
        radius = item.radius
        dividerColor = item.dividerColor
        bottomPadding = item.bottomPadding
        itemPadding = item.itemPadding
        dividerMarginLeft = item.dividerMarginLeft
        dividerMarginRight = item.dividerMarginRight
        this.listener = listener
    }

    /**
     * Sets up the orientation, default background, side padding and corner radius.
     */
    fun init(context: Context) {
        this.context = context
        orientation = VERTICAL
        val backgroundRes = 2131100148
        setBackgroundResource(backgroundRes)
        val scale = context.resources.displayMetrics.density
        // Default side padding is 20 dp, so at density 3.0 it is 60 pixels; buildRows later resets
        // the radius from the bound item.
        sidePadding = (20 * scale).toInt()
        val radiusDp = 15
        setRadius(radiusDp)
    }

    fun buildRows() {
        removeAllViews()
        var title: String? = null
        // title is still null here, so the header appears only when titleResId is positive.
        if (titleResId > 0 || !TextUtils.isEmpty(title)) {
            // group header
            LayoutInflater.from(context).inflate(2131558838, this)
            val textView = findViewById<View>(2131363408) as TextView
            if (LocaleUtil.isRtl(context)) {
                textView.gravity = Gravity.RIGHT
            }
            // titleColor is treated as a colour resource id and resolved through resources.
            if (titleColor > 0) {
                textView.setTextColor(resources.getColor(titleColor))
            }
            if (titleSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat())
            }
            if (titleStyle != null) {
                textView.typeface = titleStyle
            }
            title = if (titleResId > 0) resources.getString(titleResId) else title
            textView.text = title
            // A positive itemPadding, read as dp, replaces sidePadding; because this runs only
            // with a header, the divider margin fallback below uses the new value only for groups
            // that show a header.
            if (itemPadding > 0) {
                sidePadding = DensityUtil.dp2px(getContext(), itemPadding.toFloat())
            }
            textView.setPadding(
                sidePadding,
                DensityUtil.dp2px(getContext(), 16f),
                sidePadding,
                DensityUtil.dp2px(getContext(), bottomPadding.toFloat())
            )
        }
        val bd = backgroundRes
        if (bd > 0) {
            setBackgroundResource(bd)
        }
        // set round border
        setRadius(radius)
        // An unset colour of -1 is replaced by a fixed colour resource and the field keeps that
        // id, so later builds skip this step; the next line resolves the id to a colour value.
        if (dividerColor == -1) {
            dividerColor = 2131099882
        }
        val dividerColor = resources.getColor(this.dividerColor)
        if (items == null || items!!.size <= 0) {
            return
        }
        for (i in 0 until items!!.size) {
            val rowDescriptor = items!![i]

            //direct to set the properties on the row descriptor without init ones, so can override.
            if (item.contentSize > 0 && rowDescriptor.contentSize == 0) {
                rowDescriptor.contentSize = item.contentSize
            }
            if (item.contentColor > 0 && rowDescriptor.contentColor == -1) {
                rowDescriptor.contentColor = item.contentColor
            }
            if (item.contentStyle != null && rowDescriptor.contentStyle == null) {
                rowDescriptor.contentStyle = item.contentStyle
            }
            if (item.subtitleSize > 0 && rowDescriptor.subtitleSize == 0) {
                rowDescriptor.subtitleSize = item.subtitleSize
            }
            if (item.subtitleColor > 0 && rowDescriptor.subtitleColor == -1) {
                rowDescriptor.subtitleColor = item.subtitleColor
            }
            if (item.subtitleStyle != null && rowDescriptor.subtitleStyle == null) {
                rowDescriptor.subtitleStyle = item.subtitleStyle
            }
            if (item.rightTextSize > 0 && rowDescriptor.rightTextSize == 0) {
                rowDescriptor.rightTextSize = item.rightTextSize
            }
            if (item.rightIconSize > 0 && rowDescriptor.rightIconSize == -1) {
                rowDescriptor.rightIconSize = item.rightIconSize
            }
            if (item.rightTextColor > 0 && rowDescriptor.rightTextColor == -1) {
                rowDescriptor.rightTextColor = item.rightTextColor
            }
            if (item.rightTextStyle != null && rowDescriptor.rightTextStyle == null) {
                rowDescriptor.rightTextStyle = item.rightTextStyle
            }
            // Unlike the fields above, itemPadding and rowPadding overwrite the row's value
            // whenever the group value is positive.
            if (item.itemPadding > 0) {
                rowDescriptor.itemPadding = item.itemPadding
            }
            if (item.rowPadding > 0) {
                rowDescriptor.rowPadding = item.rowPadding
            }
            // A factory returning null for a descriptor falls back to the built-in type mapping.
            val factory = item.rowFactory
            var itemView: RowView?
            itemView = if (factory != null) factory.create(rowDescriptor) ?: createRowView(
                rowDescriptor
            ) else createRowView(
                rowDescriptor
            )
            // Fails with IllegalArgumentException naming the descriptor class when no view could
            // be created.
            requireNotNull(itemView) {
                (
                    "you forget to initialize the right RowView with " +
                        rowDescriptor.javaClass.simpleName
                    )
            }
            // The descriptor id becomes the view id that getRowDescriptor, setItem and the
            // container's lookups search for.
            itemView.setId(rowDescriptor.id)
            itemView.setOnRowChangedListener(listener as OnRowChangedListener?)
            itemView.bind(rowDescriptor)
            addView(itemView)
            val lp =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(getContext(), 0.5f)
                )
            // Divider margins are in dp when at least 0, otherwise the side padding in pixels:
            // dividerMarginLeft 16 becomes dp2px(16), while -1 uses sidePadding.
            lp.leftMargin =
                if (dividerMarginLeft >= 0) DensityUtil.dp2px(getContext(), dividerMarginLeft.toFloat()) else sidePadding
            lp.rightMargin =
                if (dividerMarginRight >= 0) DensityUtil.dp2px(
                    getContext(),
                    dividerMarginRight.toFloat()
                ) else sidePadding
            // No divider follows the last row, so three rows that all want dividers get two; the
            // layout params are built for every row but used only here.
            if (showDividers && rowDescriptor.hasDivider && i != items!!.size - 1) {
                val view = View(context)
                view.setBackgroundColor(dividerColor)
                addView(view, lp)
            }
        }
    }

}
