/*
 * Abstract base for settings rows. Each constructor stores the context and then calls the
 * subclass's initView, which inflates the layout and finds the child views. bind then fills the
 * row from a descriptor of type T and keeps it in mDescriptor. The Object overloads let a list
 * bind rows whose descriptor type it does not know, and setOnRowChangedListener stores the
 * listener that subclasses call on click.
 */
package com.zj.lib.setting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.zj.lib.setting.view.RowChangedListener;

import row.RowDescriptor;

/**
 * 设置页面列表控件基类
 *
 */

public abstract class BaseRowView<T extends RowDescriptor> extends LinearLayout {

    public T mDescriptor;
    public RowChangedListener mRowChangedListener;
    public Context context;

    public BaseRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context is stored before initView because subclasses inflate with it. Because initView
        // runs inside this constructor, a subclass field that initView assigns must have no
        // initializer, or that initializer would overwrite the value once super returns.
        this.context = context;
        initView();
    }

    public BaseRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BaseRowView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public abstract void initView();

    abstract public void bind(T descriptor);

    /** Binds a row whose descriptor kind the caller does not name (the list binds every kind of row). */
    @SuppressWarnings("unchecked")
    public void bind(Object descriptor) {
        // T erases to RowDescriptor, so an object that is not a descriptor fails at this cast, and
        // a descriptor of the wrong kind fails with ClassCastException in the subclass's bind.
        bind((T) descriptor);
    }

    /** The settings screens' name for binding a row. */
    public void bindData(Object descriptor) {
        bind(descriptor);
    }

    public T getDescriptor() {
        return mDescriptor;
    }

    /**
     * 当前行控件启用支持点击效果的背景
     */
    public void setSelectableBackground() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable drawable = array.getDrawable(0);
        setBackground(drawable);
    }

    /**
     * 为所有支持改变状态的控件,如Spinner开关按钮，添加设置改变的监听
     */
    public void setOnRowChangedListener(RowChangedListener listener) {
        this.mRowChangedListener = listener;
    }

    /**
     * Null unless a subclass reports a value; ToggleRowView returns its checked state here.
     */
    public String getContent() {
        return null;
    }
}
