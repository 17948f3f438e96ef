// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis' labels beside the chart, and its line. */
public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = mYAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        RectF content = mViewPortHandler.getContentRect();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Labels always sit outside the content here; the library also honours the inside label
        // position.
        float x = left ? content.left - mYAxis.getXOffset() : content.right + mYAxis.getXOffset();
        // A third of the text size shifts each label here; the library uses the measured height of
        // "A" over 2.5, plus the axis' y offset.
        drawYLabels(c, x, positions, mAxisLabelPaint.getTextSize() / 3f);
    }

    /** A line across the chart at each label's value. */
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isDrawGridLinesEnabled() || !mYAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getGridColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getGridLineWidth());
        RectF content = mViewPortHandler.getContentRect();
        float[] pt = new float[2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pt[1] = mYAxis.mEntries[i];
            mTrans.pointValuesToPixel(pt);
            c.drawLine(content.left, pt[1], content.right, pt[1], mAxisLinePaint);
        }
    }

    /** Draws the labels at fixedPosition across, positions holding each label's y at its odd places. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int i = from; i < to; i++) {
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isDrawAxisLineEnabled() || !mYAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        RectF content = mViewPortHandler.getContentRect();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? content.left : content.right;
        c.drawLine(x, content.top, x, content.bottom, mAxisLinePaint);
    }
}
