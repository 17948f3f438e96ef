/*
 * Draws bars as paths with rounded ends, applying StyledBarDataSet's x window, selection and color
 * fields. drawDataSet() optionally paints full-height shadow columns, fills each bar with a
 * top-rounded path in the highlight, data set or inactive color, and leaves the pixel rectangles
 * in mBarBuffers. drawValues() reads those buffers and, below each bar, draws a rounded cap, the
 * formatted entry x as a label, and, for the selected bar, a small triangle. drawHighlighted()
 * redraws highlighted bars, records selectedX and sets the draw position that BarMarkerView uses.
 * All three methods share selectedX and reconfigure the same paints for each bar, so the colors in
 * a paint depend on the last bar it was set for.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class StyledBarRenderer extends BarChartRenderer {

    /**
     * Used for the label font and the text color resources.
     */
    public Context context;
    /**
     * Shadow rectangle reused for each entry: left and right come from the entry, and top and
     * bottom from the content rect.
     */
    public RectF tempRect = new RectF();
    /**
     * X of the entry that drawHighlighted() last handled; drawDataSet() sets it to -1.
     * drawValues() uses it only when selectedOnly is false.
     */
    public float selectedX = 0f;
    /**
     * Negative values are used as the label color directly; 0 or any positive value falls back to
     * the resource color, and selectedTextColor below follows the same rule.
     */
    public int unselectedTextColor = 0;
    public int selectedTextColor = 0;
    /**
     * When true, the selected bar is the one at the data set's highlightX. When false, it is the
     * last highlighted entry, and only if it lies inside the x window.
     */
    public boolean selectedOnly = true;

    public StyledBarRenderer(Context context, BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, boolean selectedOnly) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.selectedOnly = selectedOnly;
    }

    /**
     * Redraws each highlighted bar over the normal one, with the same top-rounded shape and the
     * same height rule as drawDataSet().
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        BarData barData = mChart.getBarData();

        for (Highlight high : indices) {

            StyledBarDataSet set = (StyledBarDataSet) barData.getDataSetByIndex(high.getDataSetIndex());

            // Skips data sets that cannot be highlighted and entries that isInBoundsX() rejects.
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            // Finds the entry at the highlight's x, using the highlight's y to choose between
            // entries with the same x.
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            // The bar spans from this value down to 0, so highlighted bars are drawn from the zero
            // line.
            float lowVal = e.getY();

            // Stored so that drawValues() can treat this entry as selected when selectedOnly is
            // false.
            this.selectedX = e.getX();
            int barColor = set.getHighLightColor();
            // For example, with highlightX 3 and a touch at x 5, bar 5 is repainted in the plain
            // data set color, so only x 3 ever shows the highlight color.
            if (this.selectedOnly && set.highlightX != this.selectedX) {
                barColor = set.getColor();
            }

            // Color 0 is fully transparent, so a highlight outside the window paints nothing
            // visible.
            if (this.selectedX < set.visibleMinX || this.selectedX > set.visibleMaxX)
                barColor = 0;

            this.mHighlightPaint.setColor(barColor);

            float x = e.getX();
            float barWidthHalf = barData.getBarWidth() / 2f;
            this.mBarRect.set(x - barWidthHalf, lowVal,
                    x + barWidthHalf, 0f);
            trans.rectToPixelPhase(this.mBarRect, 1.0F);

            // Records the pixel at the bar's top center; BarMarkerView.draw() receives this as
            // posX and posY.
            high.setDraw(this.mBarRect.centerX(), this.mBarRect.top);

            // A radius of half the width turns the top into a semicircle. In the radii array, the
            // first four values round the top corners and the last four leave the bottom corners
            // square.
            float borderRadius = this.mBarRect.width() / 2f;
            Path bar = new Path();
            bar.addRoundRect(this.mBarRect, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);

            // For example, a 20px wide bar must be taller than 20px to be repainted.
            if (this.mBarRect.height() > this.mBarRect.width())
                c.drawPath(bar, this.mHighlightPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        BarData barData = mChart.getBarData();
        List<IBarDataSet> dataSets = barData.getDataSets();

        // Fixed gap in pixels, converted from 22dp, added below each bar before the label.
        final float valueOffsetPlus = Utils.convertDpToPixel(22.f);

        // draw rounded bars
        for (int i = 0; i < barData.getDataSetCount(); i++) {

            // Every data set must be a StyledBarDataSet, or the cast throws.
            StyledBarDataSet dataSet = (StyledBarDataSet) dataSets.get(i);
            // apply the text-styling defined by the DataSet
            applyValueTextStyle(dataSet);

            // Vertical gap for the label: the measurement of "S" plus 22dp. The label
            // baseline sits half of this below the cap.
            final float space = Utils.calcTextHeight(this.mValuePaint, "S") + valueOffsetPlus;

            // get the buffer
            BarBuffer buffer = this.mBarBuffers[i];

            // Each bar uses four floats in the buffer (left, top, right, bottom), so j / 4 is the
            // entry index.
            for (int j = 0; j < buffer.buffer.length; j += 4) {

                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

                // make sure the value does not get drawn outside the chart view
                if (!this.mViewPortHandler.isInBoundsRight(x)) {
                    // Bars are fed in entry order from left to right, so once one center passes
                    // the right edge, the later ones do too.
                    break;
                }
                if (!this.mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !this.mViewPortHandler.isInBoundsLeft(x)) {
                    continue;
                }

                BarEntry entry = dataSet.getEntryForIndex(j / 4);
                // The label shows the entry's x, not its y, and the same x decides whether the bar
                // counts as selected or active.
                float val = entry.getX();

                this.mValuePaint.setTextAlign(Paint.Align.CENTER);
                // The font, alignment and size are set again for each bar because later steps
                // change this paint's color and bold flag.
                Typeface face = ResourcesCompat.getFont(context, dradavia.femalefitness.womenworkout.loseweight.R.font.lato_regular);
                this.mValuePaint.setTypeface(face);
                this.mValuePaint.setTextSize(Utils.convertDpToPixel(13.f));

                final String formattedValue = dataSet.getValueFormatter().getFormattedValue(val);

                float left = buffer.buffer[j];
                float top = buffer.buffer[j + 1];
                float right = buffer.buffer[j + 2];
                float bottom = buffer.buffer[j + 3];
                RectF rect = new RectF(left, top, right, bottom);
                Path bar = null, shadow = null;
                float borderRadius = rect.width() / 2f;

                if (rect.height() > 0) {
                    bar = new Path();
                    shadow = new Path();
                    // For a bar taller than wide, both paths are a cap one bar-width tall with
                    // rounded bottom corners, hung under the bar. rect1 starts 1px higher so it
                    // overlaps the bar; for example, left 100, right 120, bottom 500 gives y 499
                    // to 520 and 500 to 520, with radius 10.
                    if (rect.height() > rect.width()) {
                        RectF rect1 = new RectF(rect.left, rect.bottom - 1f, rect.right, rect.bottom + rect.width());
                        RectF rect2 = new RectF(rect.left, rect.bottom, rect.right, rect.bottom + rect.width());

                        bar.addRoundRect(rect1, new float[]{0f, 0f, 0f, 0f, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                        shadow.addRoundRect(rect2, new float[]{0f, 0f, 0f, 0f, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                    } else {
                        // For a bar no taller than its width, both paths cover the whole bar plus
                        // one width below it, fully rounded; for example, top 490, bottom 500 and
                        // width 20 give y 490 to 520.
                        RectF rect1 = new RectF(rect.left, rect.bottom - rect.height(), rect.right, rect.bottom + rect.width());
                        RectF rect2 = new RectF(rect.left, rect.bottom - rect.height(), rect.right, rect.bottom + rect.width());

                        bar.addRoundRect(rect1, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                        shadow.addRoundRect(rect2, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                    }
                } else {
                    // With height zero or less, only a rounded cap below the bottom edge is built;
                    // shadow stays null, so no shadow and no top-label fill are drawn for this
                    // bar.
                    RectF rect1 = new RectF(rect.left, rect.bottom, rect.right, rect.bottom + rect.width());
                    bar = new Path();
                    bar.addRoundRect(rect1, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                }


                // selectedX holds whatever drawHighlighted() last stored. drawDataSet() resets it to -1, so this
                // comparison fails until drawHighlighted() runs again.
                boolean isSelected = this.selectedOnly ? val == dataSet.highlightX : val >= dataSet.visibleMinX && val <= dataSet.visibleMaxX && val == selectedX;
                if (isSelected) {
                    this.mValuePaint.setFakeBoldText(true);
                    // Same negative-color rule as in BarMarkerView: a negative value is used as
                    // the color, otherwise the resource color applies.
                    if (selectedTextColor < 0)
                        this.mValuePaint.setColor(selectedTextColor);
                    else
                        this.mValuePaint.setColor(ContextCompat.getColor(this.context, dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_week_select_text_color));
                    mShadowPaint.setColor(dataSet.shadowColor);

                    // Colors the cap under the selected bar: the highlight color when
                    // useFirstColor is on, otherwise the data set color.
                    this.mRenderPaint.setColor(dataSet.useFirstColor ? dataSet.getHighLightColor() : dataSet.getColor());
                    if (dataSet.showMarker) {
                        int x1 = (int) x;
                        // y1 is the label baseline used at the drawText() call below: bottom plus
                        // bar width plus half of space.
                        int y1 = (int) (rect.width() + (space * 0.5f + bottom));
                        int color = dataSet.highlightColor;
                        Paint paint = new Paint();
                        paint.setStrokeWidth(4f);
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setAntiAlias(true);
                        int size = (int) Utils.convertDpToPixel(5f);
                        // Triangle under the label, pointing up: the tip is at size below the
                        // baseline and the base is at 2 * size, 2 * size wide. With size 5dp, the
                        // tip is 5dp and the base 10dp below the baseline.
                        Point p1 = new Point(x1, y1 + size);
                        Point p2 = new Point(x1 - size, y1 + 2 * size);
                        Point p3 = new Point(x1 + size, y1 + 2 * size);

                        Path path = new Path();
                        path.setFillType(Path.FillType.EVEN_ODD);
                        path.moveTo(p1.x, p1.y);
                        path.lineTo(p2.x, p2.y);
                        path.lineTo(p3.x, p3.y);
                        path.lineTo(p1.x, p1.y);
                        path.close();
                        c.drawPath(path, paint);
                    }
                } else {
                    // Same inclusive window test as in drawDataSet(): outside it, the bar uses
                    // inactiveColor and its shadow is transparent.
                    boolean isActive = val >= dataSet.visibleMinX && val <= dataSet.visibleMaxX;
                    if (isActive) {
                        this.mRenderPaint.setColor(dataSet.getColor());
                        mShadowPaint.setColor(dataSet.shadowColor);
                    } else {
                        this.mRenderPaint.setColor(dataSet.inactiveColor);
                        mShadowPaint.setColor(0);
                    }
                    this.mValuePaint.setFakeBoldText(false);
                    if (unselectedTextColor < 0)
                        this.mValuePaint.setColor(unselectedTextColor);
                    else
                        this.mValuePaint.setColor(ContextCompat.getColor(context, dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_week_text_color));
                }

                // The shadow path is drawn first, so the cap and label paint over it.
                if (mChart.isDrawBarShadowEnabled() && shadow != null)
                    c.drawPath(shadow, mShadowPaint);
                // Without top labels, the cap and the x label are drawn. With them, neither is
                // drawn, and the shadow path is filled with the bar color only when data set 1 has
                // a lower y at this x, which needs at least two data sets.
                if (!dataSet.drawTopLabel) {
                    c.drawPath(bar, this.mRenderPaint);
                    c.drawText(formattedValue, x, rect.width() + (space * 0.5f + bottom), this.mValuePaint);
                } else {
                    if (rect.height() > 0 && shadow != null) {

                        float val2 = entry.getX();
                        // Finds the entry at the same x in data set 1, so its y can be compared
                        // with this entry's y.
                        BarEntry entry2 = dataSets.get(1).getEntryForXValue(val2, 0f);

                        if (entry2.getY() < entry.getY()) {
                            c.drawPath(shadow, this.mRenderPaint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        // Clears any selection from an earlier pass; drawHighlighted() sets it again for the highlighted entry.
        selectedX = -1f;

        // Converts this data set's values to pixels along its axis.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        StyledBarDataSet dataSetCasted = (StyledBarDataSet) dataSet;

        this.mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        this.mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        this.mShadowPaint.setColor(dataSet.getBarShadowColor());

        // StyledBarDataSet.getBarBorderWidth() always returns 0, so for this set the border is never drawn.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        // Phases are fixed at 1, so chart animation does not scale the bars drawn here.
        float phaseX = 1f;
        float phaseY = 1f;

        if (mChart.isDrawBarShadowEnabled()) {
            // draw the bar shadow before the values

            BarData barData = mChart.getBarData();

            final float barWidth = barData.getBarWidth();
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            // With phaseX 1, count equals the entry count, so every entry gets a shadow column.
            for (int i = 0, count = Math.min((int) (Math.ceil((float) (dataSet.getEntryCount()) * phaseX)), dataSet.getEntryCount()); i < count; i++) {

                BarEntry e = dataSet.getEntryForIndex(i);

                x = e.getX();

                // Columns outside the x window use color 0, which makes them transparent.
                if (x < dataSetCasted.visibleMinX || x > dataSetCasted.visibleMaxX) {
                    mShadowPaint.setColor(0);
                } else {
                    mShadowPaint.setColor(dataSet.getBarShadowColor());
                }

                this.tempRect.left = x - barWidthHalf;
                this.tempRect.right = x + barWidthHalf;

                // Only left and right carry new values here; top and bottom are replaced by the
                // content rect just below, so the column spans the full chart height.
                trans.rectValueToPixel(this.tempRect);

                // Skips columns left of the view and stops at the first one past the right edge.
                if (!this.mViewPortHandler.isInBoundsLeft(this.tempRect.right)) {
                    continue;
                }

                if (!this.mViewPortHandler.isInBoundsRight(this.tempRect.left)) {
                    break;
                }

                this.tempRect.top = this.mViewPortHandler.getContentRect().top;
                this.tempRect.bottom = this.mViewPortHandler.getContentRect().bottom;
                float borderRadius = this.tempRect.width() / 2;
                Path path = new Path();
                // The shadow column gets the same top-rounded shape as the bar.
                path.addRoundRect(tempRect, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
                c.drawPath(path, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = this.mBarBuffers[index];
        // feed() turns each entry into four floats, using the bar width, the inversion and the
        // phases set above; pointValuesToPixel() then converts them to pixels in place.
        // drawValues() reads these buffers, so they must be fed here for the same data before it
        // runs.
        buffer.setPhases(phaseX, phaseY);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        // With one color, each bar's color comes from the selection and window rules. With
        // several, each bar takes its own indexed color and those rules are not applied.
        boolean isSingleColor = dataSet.getColors().size() == 1;

        for (int j = 0; j < buffer.buffer.length; j += 4) {

            if (!this.mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }

            if (!this.mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }

            if (isSingleColor) {
                BarEntry entry = dataSetCasted.getEntryForIndex(j / 4);
                int color = dataSet.getColor();

                // The highlighted entry uses the highlight color; all others the data set color.
                if (this.selectedOnly) {
                    color = dataSetCasted.highlightX == entry.getX() ? dataSet.getHighLightColor() : dataSet.getColor();
                }

                // The window check runs last, so even the highlightX bar turns inactive outside
                // it; for example, with window 0 to 7 and highlightX 9, bar 9 gets inactiveColor.
                if (entry.getX() < dataSetCasted.visibleMinX || entry.getX() > dataSetCasted.visibleMaxX)
                    color = dataSetCasted.inactiveColor;

                this.mRenderPaint.setColor(color);
            }
            if (!isSingleColor) {
                this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // When a gradient is set, the shader runs vertically from the bar bottom (j + 3) to
            // its top (j + 1) and stays on the render paint for the following bars.
            if (dataSet.getGradientColor() != null) {
                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], 0, 0, Shader.TileMode.MIRROR));
            }

            if (dataSet.getGradientColors() != null) {
                this.mRenderPaint.setShader(
                        new LinearGradient(
                                buffer.buffer[j],
                                buffer.buffer[j + 3],
                                buffer.buffer[j],
                                buffer.buffer[j + 1],
                                0,
                                0,
                                Shader.TileMode.MIRROR));
            }

            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3];
            RectF rect = new RectF(left, top, right, bottom);
            float borderRadius = rect.width() / 2f;
            Path path = new Path();
            // Same top-rounded shape as in drawHighlighted(), so the highlighted redraw covers
            // this bar exactly.
            path.addRoundRect(rect, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
            // Only bars taller than their width are filled, matching the top-rounding rule in drawHighlighted().
            // The border path is drawn regardless.
            if (rect.height() > rect.width())
                c.drawPath(path, this.mRenderPaint);
            if (drawBorder) {
                c.drawPath(path, this.mBarBorderPaint);
            }
        }
    }

    /**
     * Draws one value label, first setting the paint color to the one given.
     */
    @Override
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        this.mValuePaint.setColor(color);
        c.drawText(valueText, x, y, this.mValuePaint);
    }
}
