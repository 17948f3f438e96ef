// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** A chart with an x axis and two y axes: draws the grid background, limit lines, and the axes through their renderers. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** The x value at the left edge of the view; NaN: the axis' minimum. */
    protected float mViewLeftX = Float.NaN;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /**
     * Always false here, so no axis draws upside down, while the library returns the axis' own
     * isInverted setting.
     */
    public boolean isInverted(YAxis.AxisDependency axis) { return false; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }
    /**
     * Only the left axis counts here, while the library returns the lower minimum, and the higher
     * maximum, of the left and right axes.
     */
    public float getYChartMin() { return mAxisLeft.mAxisMinimum; }
    public float getYChartMax() { return mAxisLeft.mAxisMaximum; }
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setVisibleXRangeMaximum(float maxXRange) { mVisibleXRangeMaximum = maxXRange; }

    /** Shows the whole x axis again. */
    public void fitScreen() {
        mViewPortHandler.setScaleX(1f);
        mViewLeftX = Float.NaN;
        invalidate();
    }

    /** Zooms x in by scaleX (y is not zoomed); the view keeps its left edge, the centre x, y (pixels) aside. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.setScaleX(mViewPortHandler.getScaleX() * scaleX);
        invalidate();
    }

    /** The width of x shown: the data's x range (with its room) over the zoom. */
    public float getVisibleXRange() {
        if (mData == null || mData.getEntryCount() == 0) return 0f;
        float range = mData.getXMax() - mData.getXMin() + 2 * getXRangeSpace();
        return Math.min(range / mViewPortHandler.getScaleX(), mVisibleXRangeMaximum);
    }

    /** Moves the view so that its left edge is at xValue. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    /** Moves the view so that xValue is in its middle (the stand-in does not move along y). */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        moveViewToX(xValue - getVisibleXRange() / 2f);
    }

    /** Half a step of room left and right of the first and last x (bars need it). */
    protected float getXRangeSpace() { return 0f; }

    @Override
    protected void prepareDrawing() {
        float space = getXRangeSpace();
        mXAxis.calculate(mData.getXMin() - space, mData.getXMax() + space);
        // Both y axes get the minimum and maximum of all data sets here, while the library gives
        // each axis only the sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        // Fixed room of 30 dp on the left and 15 dp for the x labels, and none for right axis
        // labels, while the library measures each axis' labels.
        float labelRoom = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? Utils.convertDpToPixel(30f) : 0f;
        float bottomRoom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? Utils.convertDpToPixel(15f) : 0f;
        // labels over the chart (on top, or on both sides) need that room above it too
        XAxis.XAxisPosition position = mXAxis.getPosition();
        float topRoom = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED ? bottomRoom : 0f;
        mViewPortHandler.restrainViewPort(mExtraLeftOffset + labelRoom, mExtraTopOffset + topRoom,
                mExtraRightOffset, mExtraBottomOffset + bottomRoom);
        float xRange = Math.min(mXAxis.mAxisRange / mViewPortHandler.getScaleX(), mVisibleXRangeMaximum);
        float left = Float.isNaN(mViewLeftX) ? mXAxis.mAxisMinimum
                : Math.max(mXAxis.mAxisMinimum, Math.min(mViewLeftX, mXAxis.mAxisMaximum - xRange));
        mLeftAxisTransformer.prepareMatrixValuePx(left, xRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(left, xRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mXAxisRenderer.computeAxis(left, left + xRange);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
    }

    @Override
    protected void drawAxesAndLimits(Canvas canvas, boolean behindData) {
        RectF content = mViewPortHandler.getContentRect();
        if (behindData && mDrawGridBackground) canvas.drawRect(content, mGridBackgroundPaint);
        // Only the y axes' grid lines are drawn, always behind the data, while the library also
        // draws the x axis' grid lines and lets each axis put its lines in front.
        if (behindData) {
            mAxisRendererLeft.renderGridLines(canvas);
            mAxisRendererRight.renderGridLines(canvas);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            // Only the y axes' limit lines are drawn, and without their labels, while the library
            // also draws the x axis' limit lines and each line's label.
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            Transformer trans = getTransformer(axis.getAxisDependency());
            for (LimitLine l : axis.getLimitLines()) {
                float[] pts = {0f, l.getLimit()};
                trans.pointValuesToPixel(pts);
                mAxisPaint.setStyle(Paint.Style.STROKE);
                mAxisPaint.setColor(l.getLineColor());
                mAxisPaint.setStrokeWidth(l.getLineWidth());
                mAxisPaint.setPathEffect(l.getDashPathEffect());
                canvas.drawLine(content.left, pts[1], content.right, pts[1], mAxisPaint);
                mAxisPaint.setPathEffect(null);
            }
        }
        if (behindData) return;
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        MPPointD value = mLeftAxisTransformer.getValuesByTouchPoint(x, y);
        // The last data set that allows highlighting and has entries wins at once, however far the
        // touch is from its entry, while the library picks the closest entry over all sets within
        // its highlight distance.
        for (int i = mData.getDataSetCount() - 1; i >= 0; i--) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue((float) value.x, (float) value.y);
            return new Highlight(e.getX(), e.getY(), i);
        }
        return null;
    }
}
