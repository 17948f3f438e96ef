/*
 * Clips a LinearLayout and everything it draws to a rounded rectangle. The radius is given in dp,
 * through the radius attribute or setRadius, and is stored in pixels. onSizeChanged and setRadius
 * rebuild the shared path from the current size, and draw clips the canvas to that path around the
 * normal drawing.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class RoundLinearLayout extends LinearLayout {

    public Path mPath = new Path();
    /**
     * Held in pixels. The one- and three-argument constructors leave it at 20 raw pixels, while
     * the attribute constructor converts its default of 20 as dp.
     */
    public int mRadius = 20;

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        int radius = ta.getInt(R.styleable.RoundLinearLayout_radius, 20);
        mRadius = dpToPx(radius);
        ta.recycle();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int dpToPx(int dp) {
        Context context = getContext();
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 2.0 a radius of 20 becomes 40
        // pixels.
        return (int) TypedValue.applyDimension(1, (float) dp, displayMetrics);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    /**
     * Before the first layout getWidth and getHeight are 0, so the path gets its real size only
     * once onSizeChanged runs.
     */
    public final void setRadius(int radius) {
        mRadius = dpToPx(radius);
        updatePath(super.getWidth(), super.getHeight());
        invalidate();
    }

    public final void updatePath(int width, int height) {
        mPath.reset();
        RectF rect = new RectF();
        rect.set(0.0F, 0.0F, (float) width, (float) height);
        mPath.addRoundRect(rect, (float) mRadius, (float) mRadius, Path.Direction.CW);
        mPath.close();
    }
}
