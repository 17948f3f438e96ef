/*
 * Shows a user-account row from an AccountRowDescriptor: a round avatar loaded with Glide, a
 * title, a subtitle and an optional right-hand icon. initView inflates the layout and finds the
 * child views once. bind applies the descriptor's values and registers the row itself as click
 * handler. onClick forwards the row's id to the row-changed listener and the descriptor to its own
 * click listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import common.display.dimen.ext.android.utils.DimenUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

import com.zj.lib.setting.base.BaseRowView;

/**
 * 用户信息项
 */

public final class AccountRowView extends BaseRowView<AccountRowDescriptor> implements View.OnClickListener {
    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView rightTextView;

    public AccountRowView(Context context) {
        super(context);
    }

    /**
     * Starts with dp2px(20) padding on every side and a pressed-state background from the theme;
     * bind may later replace the padding.
     */
    @Override
    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_account_row, this);
        setSelectableBackground();
        setPadding(DimenUtils.dp2px(getContext(),20f), DimenUtils.dp2px(getContext(),20f),DimenUtils.dp2px(getContext(),20f),DimenUtils.dp2px(getContext(),20f));
        setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = findViewById(R.id.icon);
        this.titleView = findViewById(R.id.title);
        this.subTitleView = findViewById(R.id.sub_title);
        rightTextView = findViewById(R.id.tv_right);
    }

    /**
     * Reads mDescriptor, so a click needs a non-null descriptor from an earlier bind. The
     * row-changed listener is called before the descriptor's own click listener.
     */
    @Override
    public void onClick(View v) {
        if(mRowChangedListener != null) {
            mRowChangedListener.onRowChanged(mDescriptor.id);
        }
        if(mDescriptor.clickListener != null) {
            mDescriptor.clickListener.onRowClick(mDescriptor);
        }
    }

    public AccountRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(AccountRowDescriptor descriptor) {
        this.mDescriptor = descriptor;
        if(mDescriptor != null) {
            // 外部强制设置水平PADDING
            if(descriptor.paddingHorizontal > 0) {
                setPadding(DimenUtils.dp2px(getContext(),descriptor.paddingHorizontal), 0,DimenUtils.dp2px(getContext(),descriptor.paddingHorizontal), 0);
            }
            // The request for iconUrl is given placeholderRes, a center crop, no animation and a
            // circle crop, and is then started into iconView.
            RequestBuilder<Drawable> request = Glide.with(context).load(descriptor.iconUrl);
            request.placeholder(descriptor.placeholderRes);
            request.centerCrop();
            request.dontAnimate();
            request.transform(new CircleCrop());
            request.into(iconView);
            if(titleView != null){
                titleView.setText(descriptor.title);
            }
            // Sizes are in sp and are applied only when positive; an unset size keeps the text
            // size from the layout or from an earlier bind.
            if(descriptor.titleSize > 0 && titleView != null){
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            // titleColor is a color resource id. A negative value such as -1 means no color was
            // given, so the current color stays.
            if(descriptor.titleColor>=0)
                if(titleView != null){
                    titleView.setTextColor(getResources().getColor(descriptor.titleColor));
                }
            if(descriptor.titleTypeface != null){
                if(titleView != null){
                    titleView.setTypeface(descriptor.titleTypeface);
                }
            }
            // The subtitle follows the title's rules: its text is always set, the size only if
            // positive, the color resource only if non-negative, and the typeface only if
            // non-null.
            if(subTitleView != null){
                subTitleView.setText(descriptor.subTitle);
            }
            if(descriptor.subTitleSize > 0){
                if(subTitleView != null){
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleSize);
                }
            }
            if(descriptor.subTitleColor>=0){
                if(subTitleView != null){
                    subTitleView.setTextColor(getResources().getColor(descriptor.subTitleColor));
                }
            }
            if(descriptor.subTitleTypeface != null){
                if(subTitleView != null){
                    subTitleView.setTypeface(descriptor.subTitleTypeface);
                }
            }

            // In this row the right view carries only an icon. Its text is never set from the
            // descriptor, so rightIconRes alone decides whether the view is shown.
            if (descriptor.rightIconRes <= 0) { // 图标资源无效时隐藏右边按钮
                if (rightTextView != null) rightTextView.setVisibility(GONE);
            } else {
                if (rightTextView != null) rightTextView.setVisibility(VISIBLE);
                if (descriptor.rightIconRes > 0) { // 右边的图标
                    Drawable rightDrawable = ContextCompat.getDrawable(getContext(), descriptor.rightIconRes);
                    if (rightTextView != null) rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                    // Keeps dp2px(4) between the right view's text area and the icon drawn at its
                    // end.
                    if (rightTextView != null) rightTextView.setCompoundDrawablePadding(DimenUtils.dp2px(getContext(), 4f));
                }
                if (descriptor.rightTextSize > 0) { // 字号
                    if (rightTextView != null) rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.rightTextSize);
                }
                if (descriptor.rightTextColor >= 0) { // 字色
                    if (rightTextView != null) rightTextView.setTextColor(getResources().getColor(descriptor.rightTextColor));
                }
                if (descriptor.rightTypeface != null) { // 字体
                    if (rightTextView != null) rightTextView.setTypeface(descriptor.rightTypeface);
                }
            }
            // Set again on every non-null bind. setOnClickListener replaces the earlier handler,
            // so rebinding does not stack handlers.
            setOnClickListener(this);
            setVisibility(VISIBLE);
        } else {
            // A null descriptor only hides the row; a later bind with a descriptor shows it again, and a
            // listener from an earlier bind stays attached.
            setVisibility(GONE);
        }
    }
}
