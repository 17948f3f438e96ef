/*
 * Shows a single line of styled text from a TextRowDescriptor and reports clicks. initView
 * inflates the layout and finds the text view. bind sets the text, size, color and typeface and
 * registers the row as its click handler. onClick passes the descriptor's id to the row-changed
 * listener before calling the descriptor's click listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import dradavia.femalefitness.womenworkout.loseweight.R;

import com.zj.lib.setting.base.BaseRowView;

public class TextRowView extends BaseRowView<TextRowDescriptor> implements View.OnClickListener {

    public TextView textView;

    public TextRowView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_text_row, this);
        this.textView = findViewById(R.id.text);
    }

    @Override
    public void onClick(View v) {
        if(mRowChangedListener != null) {
            mRowChangedListener.onRowChanged(mDescriptor.id);
        }
        if(mDescriptor.clickListener != null) {
            mDescriptor.clickListener.onRowClick(mDescriptor);
        }
    }

    public TextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(TextRowDescriptor descriptor) {
        this.mDescriptor = descriptor;
        // With a null descriptor nothing here changes, so the text, visibility and any click
        // handler from an earlier bind stay as they were.
        if(mDescriptor != null) {
            textView.setText(descriptor.text);
            // Size is in sp and is applied only when positive; titleColor is a color resource id,
            // used only when non-negative.
            if(descriptor.titleSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            if(descriptor.titleColor>=0) {
                textView.setTextColor(getResources().getColor(descriptor.titleColor));
            }
            if(descriptor.titleTypeface != null) {
                textView.setTypeface(descriptor.titleTypeface);
            }
            setOnClickListener(this);
        }
    }
}
