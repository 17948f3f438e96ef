// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis' labels above or below the chart, and its line. */
public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        RectF content = mViewPortHandler.getContentRect();
        // Only TOP puts labels above; the library's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE
        // positions all fall below the content here.
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        drawLabels(c, top ? content.top - mXAxis.getYOffset() : content.bottom + mXAxis.getYOffset(),
                MPPointF.getInstance(0.5f, top ? 1f : 0f));
    }

    /** Draws each entry's label at its x, its anchor's y share of the text above (1) or below (0) pos. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) positions[i] = mXAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        float textHeight = mAxisLabelPaint.getTextSize();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            c.drawText(mXAxis.getFormattedLabel(i / 2), x, pos + textHeight * (1f - anchor.y), mAxisLabelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        RectF content = mViewPortHandler.getContentRect();
        // BOTH_SIDED gets a single line at the bottom here, where the library draws both.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
        c.drawLine(content.left, y, content.right, y, mAxisLinePaint);
    }
}
