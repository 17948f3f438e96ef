// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each data set as lines through its entries (straight, or a smooth curve in the cubic mode), the
 * area under it when filled, and a circle at each entry; a highlighted entry gets a vertical line.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected LineDataProvider mChart;
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();
    /** The canvas being drawn on. */
    protected Canvas mBitmapCanvas;
    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {}

    @Override
    public void drawData(Canvas c) {
        // Draws straight onto the given canvas, while the library renders data sets into its own
        // bitmap and draws the circles later, in drawExtras.
        mBitmapCanvas = c;
        LineData data = mChart.getLineData();
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            // Only the cubic mode is curved here; stepped and horizontal-bezier sets, which the
            // library draws as steps or horizontal curves, come out as straight lines.
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) drawCubicBezier(set);
            else drawLinear(c, set);
            drawCircles(c, set);
        }
        c.restoreToCount(save);
    }

    /**
     * Joins every entry and ignores the animation phase, the visible x range and the fill under
     * the line, all of which the library applies.
     */
    protected void drawLinear(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) path.moveTo(e.getX(), e.getY());
            else path.lineTo(e.getX(), e.getY());
        }
        trans.pathValueToPixel(path);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(path, mRenderPaint);
    }

    /** A smooth curve through the entries, each segment's control points a fifth of the way along. */
    protected void drawCubicBezier(ILineDataSet set) {
        // The library takes control points from the set's cubic intensity and the neighbouring
        // slopes, and fills below when asked; here a fixed 0.2 gives flat tangents and there is no
        // fill.
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mXBounds.set(mChart, set);
        cubicPath.reset();
        Entry prev = set.getEntryForIndex(mXBounds.min);
        cubicPath.moveTo(prev.getX(), prev.getY());
        for (int i = mXBounds.min + 1; i <= mXBounds.min + mXBounds.range; i++) {
            Entry cur = set.getEntryForIndex(i);
            float dx = (cur.getX() - prev.getX()) * 0.2f;
            cubicPath.cubicTo(prev.getX() + dx, prev.getY(), cur.getX() - dx, cur.getY(), cur.getX(), cur.getY());
            prev = cur;
        }
        trans.pathValueToPixel(cubicPath);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
    }

    protected void drawCircles(Canvas c, ILineDataSet set) {
        if (!set.isDrawCirclesEnabled()) return;
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        float[] pt = new float[2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            pt[0] = e.getX();
            pt[1] = e.getY();
            trans.pointValuesToPixel(pt);
            mCirclePaintInner.setColor(set.getCircleColor(i));
            c.drawCircle(pt[0], pt[1], set.getCircleRadius(), mCirclePaintInner);
            if (!set.isDrawCircleHoleEnabled()) continue;
            // The hole is always white at half the radius here; the library uses the set's hole
            // colour and hole radius.
            mCirclePaintInner.setColor(Color.WHITE);
            c.drawCircle(pt[0], pt[1], set.getCircleRadius() / 2f, mCirclePaintInner);
        }
    }

    /** Fills the path with the drawable, clipped to it. */
    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        int save = c.save();
        c.clipPath(filledPath);
        drawable.setBounds((int) mViewPortHandler.getContentRect().left, (int) mViewPortHandler.getContentRect().top,
                (int) mViewPortHandler.getContentRect().right, (int) mViewPortHandler.getContentRect().bottom);
        drawable.draw(c);
        c.restoreToCount(save);
    }

    /** Fills the path with the colour at the alpha (0 to 255). */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor((fillAlpha << 24) | (fillColor & 0xffffff));
        c.drawPath(filledPath, fill);
    }

    @Override
    public void drawValues(Canvas c) {}

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float[] pt = {e.getX(), e.getY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            high.setDraw(pt[0], pt[1]);
            drawHighlightLines(c, pt[0], pt[1], set);
        }
    }

    /** A vertical and a horizontal line through the highlighted point, each where the set has it on. */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        RectF content = mViewPortHandler.getContentRect();
        if (set.isVerticalHighlightIndicatorEnabled()) c.drawLine(x, content.top, x, content.bottom, mHighlightPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) c.drawLine(content.left, y, content.right, y, mHighlightPaint);
    }
}
