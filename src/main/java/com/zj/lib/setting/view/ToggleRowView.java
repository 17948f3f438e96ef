/*
 * Shows a settings row from a ToggleRowDescriptor: an optional icon, a title, an optional subtitle
 * and a switch. initView picks a right-to-left or left-to-right layout and finds the children.
 * bind copies the descriptor's checked value onto the switch, and a click on the row reports that
 * stored value through onRowChecked and then calls the descriptor's click listener. getContent
 * exposes the same value as text.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import common.display.dimen.ext.android.utils.DimenUtils;
import dradavia.femalefitness.womenworkout.loseweight.R;

import com.zj.lib.setting.base.BaseRowView;

public class ToggleRowView extends BaseRowView<ToggleRowDescriptor> implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public SwitchCompat switchButton;

    public ToggleRowView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        if (DimenUtils.isRtl(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
        }
        // The defaults are a theme pressed-state background, a dp2px(64) minimum height and
        // dp2px(20) horizontal padding; bind can replace the last two.
        setSelectableBackground();
        setMinimumHeight(DimenUtils.dp2px(getContext(), 64f));
        setPadding(DimenUtils.dp2px(getContext(), 20f), 0, DimenUtils.dp2px(getContext(), 20f), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        this.iconView = findViewById(R.id.icon);
        this.titleView = findViewById(R.id.title);
        this.subTitleView = findViewById(R.id.sub_title);
        this.switchButton = findViewById(R.id.switch_btn);
    }

    /**
     * Passes mDescriptor.checked as it was stored; this method changes neither that field nor the
     * switch.
     */
    @Override
    public void onClick(View v) {
        if(mRowChangedListener != null) {
            mRowChangedListener.onRowChecked(mDescriptor.id, mDescriptor.checked);
        }
        if(mDescriptor.clickListener != null) {
            mDescriptor.clickListener.onRowClick(mDescriptor);
        }
    }

    public ToggleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "true" or "false" from the descriptor bound last.
     */
    @Override
    public String getContent() {
        return String.valueOf(mDescriptor.checked);
    }

    @Override
    public void bind(ToggleRowDescriptor descriptor) {
        this.mDescriptor = descriptor;
        if(mDescriptor != null) {
            setVisibility(VISIBLE);
            // 外部强制设置最小高度
            if(descriptor.minHeight > 0) {
                setMinimumHeight(DimenUtils.dp2px(getContext(), (float) descriptor.minHeight));
            }
            // 外部强制设置水平PADDING
            if(descriptor.paddingHorizontal > 0) {
                // The horizontal override also sets the top and bottom padding to 0.
                setPadding(DimenUtils.dp2px(getContext(),(float) descriptor.paddingHorizontal), 0,DimenUtils.dp2px(getContext(),(float) descriptor.paddingHorizontal), 0);
            }

            if(descriptor.iconRes > 0) {
                iconView.setImageResource(descriptor.iconRes);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
            titleView.setText(descriptor.title);
            if(descriptor.titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            // titleColor is a color resource id, and a negative value means none was given. As
            // with size and typeface, an unset value keeps what the layout or an earlier bind
            // applied.
            if(descriptor.titleColor>=0) {
                titleView.setTextColor(getResources().getColor(descriptor.titleColor));
            }

            if(descriptor.titleTypeface!=null){
                titleView.setTypeface(descriptor.titleTypeface);
            }

            // Unlike the title, the subtitle is a string resource id. A subTitleRes above 0 shows
            // the subtitle and sets its text from resources; any other value hides it.
            if(descriptor.subTitleRes > 0) {
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(descriptor.subTitleRes);
                if(descriptor.subTitleSize > 0) {
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleSize);
                }
                if(descriptor.subTitleColor>=0) {
                    subTitleView.setTextColor(getResources().getColor(descriptor.subTitleColor));
                }

                if(descriptor.subTitleTypeface != null){
                    subTitleView.setTypeface(descriptor.subTitleTypeface);
                }
            } else {
                subTitleView.setVisibility(GONE);
            }
            // The switch shows descriptor.checked as it is at bind time; showing a new state takes
            // an updated descriptor and another bind.
            switchButton.setChecked(descriptor.checked);

            setOnClickListener(this);
        } else {
            // A null descriptor only hides the row; a later bind with a descriptor shows it again.
            setVisibility(GONE);
        }
    }

}
