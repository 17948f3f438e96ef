/*
 * Shows a general settings row from an ItemDescriptor: an optional left icon, a title, an optional
 * subtitle, and optional right-hand text and icon. initView picks a right-to-left or left-to-right
 * layout, sets a dp2px(64) minimum height and dp2px(20) horizontal padding, and looks up the
 * children. bind then shows or hides each part and styles it. onClick reports the row's id to the
 * row-changed listener and passes the descriptor to its click listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.display.dimen.ext.android.utils.DimenUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

import com.zj.lib.setting.base.BaseRowView;

/**
 * 可停靠图标，主标题，副标题，扩展文本和图标的行
 *
 */

public class NormalRowView extends BaseRowView<ItemDescriptor> implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView rightTextView;

    public NormalRowView(Context context) {
        super(context);
    }

    /**
     * The RTL layout is used when DimenUtils.isRtl reports true for the context. Either layout
     * must provide the icon, title, sub_title and tv_right ids, because bind uses those views
     * without null checks.
     */
    @Override
    public void initView() {
        if (DimenUtils.isRtl(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
        }
        setSelectableBackground();
        setMinimumHeight(DimenUtils.dp2px(getContext(), 64f));
        setPadding(DimenUtils.dp2px(getContext(), 20f), 0, DimenUtils.dp2px(getContext(), 20f), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = findViewById(R.id.icon);
        this.titleView = findViewById(R.id.title);
        this.subTitleView = findViewById(R.id.sub_title);
        rightTextView = findViewById(R.id.tv_right);
    }

    /**
     * The row-changed listener is called first, then the descriptor's clickListener; both read
     * mDescriptor as set by the last bind.
     */
    @Override
    public void onClick(View v) {
        if (mRowChangedListener != null) {
            mRowChangedListener.onRowChanged(mDescriptor.id);
        }
        if (mDescriptor.clickListener != null) {
            mDescriptor.clickListener.onRowClick(mDescriptor);
        }
    }

    public NormalRowView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NormalRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(ItemDescriptor descriptor) {
        this.mDescriptor = descriptor;
        if (mDescriptor != null) {
            // Overrides apply only when positive, and the view keeps them afterwards. Once a
            // descriptor sets minHeight 80, a later descriptor with minHeight 0 still gets
            // dp2px(80) rather than the initial 64.
            setVisibility(VISIBLE);
            // 外部强制设置最小高度
            if (descriptor.minHeight > 0) {
                setMinimumHeight(DimenUtils.dp2px(getContext(), descriptor.minHeight));
            }
            // 外部强制设置水平PADDING
            if (descriptor.paddingHorizontal > 0) {
                setPadding(DimenUtils.dp2px(getContext(), descriptor.paddingHorizontal), 0, DimenUtils.dp2px(getContext(), descriptor.paddingHorizontal), 0);
            }

            // Icon visibility is set on every bind, so a reused row with iconRes 0 does not show
            // the previous row's icon.
            if (descriptor.iconRes > 0) {
                iconView.setImageResource(descriptor.iconRes);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
            titleView.setText(descriptor.title);
            if (descriptor.titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            // Color fields are color resource ids. A negative value means none was given, and the
            // color from the layout or an earlier bind stays.
            if (descriptor.titleColor >= 0) {
                titleView.setTextColor(getResources().getColor(descriptor.titleColor));
            }

            if (descriptor.titleTypeface != null) {
                titleView.setTypeface(descriptor.titleTypeface);
            }

            // A null subtitle hides the view, while an empty string still shows it with no text.
            if (descriptor.subTitle != null) {
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(descriptor.subTitle);
                if (descriptor.subTitleSize > 0) {
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleSize);
                }
                if (descriptor.subTitleColor >= 0) {
                    subTitleView.setTextColor(getResources().getColor(descriptor.subTitleColor));
                }

                if (descriptor.subTitleTypeface != null) {
                    subTitleView.setTypeface(descriptor.subTitleTypeface);
                }
            } else {
                subTitleView.setVisibility(GONE);
            }
            // The right view is hidden only when both parts are absent. An empty or null rightText
            // with rightIconRes 0 hides it, while rightText "" with a valid icon shows the icon
            // alone.
            if (TextUtils.isEmpty(descriptor.rightText) && descriptor.rightIconRes <= 0) { // 字符串为空和图标资源无效时隐藏右边按钮
                rightTextView.setVisibility(GONE);
            } else {
                rightTextView.setVisibility(VISIBLE);
                rightTextView.setText(descriptor.rightText);
                if (descriptor.rightIconRes > 0) { // 右边的图标
                    Drawable rightDrawable = ContextCompat.getDrawable(getContext(), descriptor.rightIconRes);
                    // The icon goes at the end of the text, dp2px(4) away. Nothing in bind clears
                    // a drawable set by an earlier bind when rightIconRes is 0.
                    rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                    rightTextView.setCompoundDrawablePadding(DimenUtils.dp2px(getContext(), 4f));
                }
                if (descriptor.rightTextSize > 0) { // 字号
                    rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.rightTextSize);
                }
                if (descriptor.rightTextColor >= 0) { // 字色
                    rightTextView.setTextColor(getResources().getColor(descriptor.rightTextColor));
                }
                if (descriptor.rightTypeface != null) { // 字体
                    rightTextView.setTypeface(descriptor.rightTypeface);
                }
            }
            setOnClickListener(this);
        } else {
            // A null descriptor only hides the row; a later bind with a descriptor shows it again.
            setVisibility(GONE);
        }
    }
}
