// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws an axis: its labels at evenly spaced values of its range, and its line. */
public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint();

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Sets the axis' entries: its label count of values from min to max. */
    public void computeAxis(float min, float max) {
        // MPAndroidChart rounds the step to a significant-digit interval and sets the label
        // decimals; here, with no positive granularity, the labels are just count evenly spaced
        // values.
        int count = mAxis.getLabelCount();
        float step = mAxis.getGranularity();
        if (step > 0f) {
            // labels on multiples of the granularity, at most the label count of them
            step *= (float) Math.ceil((max - min) / (count - 1) / step);
            float first = (float) Math.ceil(min / step) * step;
            count = Math.max(0, (int) Math.floor((max - first) / step) + 1);
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) mAxis.mEntries[i] = first + step * i;
            mAxis.mEntryCount = count;
            return;
        }
        mAxis.mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mAxis.mEntries[i] = min + (max - min) * i / (count - 1);
        }
        mAxis.mEntryCount = count;
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
