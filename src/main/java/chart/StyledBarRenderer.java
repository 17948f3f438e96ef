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

import oa.f_2;
import oa.g_2;

/**
 * Draws bars with a rounded top, a rounded cap below each bar, a full-height shadow column behind
 * it, and a label under the cap.
 */
public class StyledBarRenderer extends na.b_2 {

    public Context context;
    public RectF tempRect = new RectF();
    public float selectedX = 0f;
    public int unselectedTextColor = 0;
    public int selectedTextColor = 0;
    /**
     * When true, a bar counts as selected when its x equals the data set's highlightX; otherwise
     * it must equal selectedX and lie inside the visible range.
     */
    public boolean selectedOnly = true;

    public StyledBarRenderer(Context context, ia.a_2 chart, ba.a_2 animator, g_2 viewPortHandler, boolean selectedOnly) {
        super(chart, animator, viewPortHandler);
        this.context = context;
        this.selectedOnly = selectedOnly;
    }

    /**
     * Redraws each highlighted bar over the normal one, with the same top-rounded shape and the
     * same height rule as m().
     */
    @Override
    public void g(Canvas c, ha.c_2[] indices) {

        fa.a_2 barData = h.getBarData();

        for (ha.c_2 high : indices) {

            StyledBarDataSet set = (StyledBarDataSet) barData.d(high.f);

            // Skips data sets that fail the set.e check and entries that k() rejects.
            if (set == null || !set.e) {
                continue;
            }

            fa.b_2 e = (fa.b_2) set.l(high.a, high.b_4);
            if (!k(e, set)) {
                continue;
            }

            oa.e_2 trans = h.a(set.d);

            float lowVal = e.a;

            this.selectedX = e.c;
            int barColor = set.t;
            if (this.selectedOnly && set.highlightX != this.selectedX) {
                barColor = set.e0();
            }

            // The visible range is inclusive at both ends. Outside it, color 0 is fully
            // transparent, so the highlight is drawn invisibly.
            if (this.selectedX < set.visibleMinX || this.selectedX > set.visibleMaxX)
                barColor = 0;

            this.e.setColor(barColor);

            float x = e.c;
            float barWidthHalf = barData.j / 2f;
            // Built in value space with top = entry value and bottom = 0, then transformed to
            // pixels.
            this.i.set(x - barWidthHalf, lowVal,
                    x + barWidthHalf, 0f);
            trans.i(this.i, 1.0F);

            // Stores the bar's pixel center x and top on the highlight.
            high.i = this.i.centerX();
            high.j = this.i.top;

            float borderRadius = this.i.width() / 2f;
            Path bar = new Path();
            // The radii come in pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top corners are rounded. For a 20 px wide bar the radius is 10 and the top
            // is a semicircle.
            bar.addRoundRect(this.i, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);

            // The shape is drawn only when the bar is taller than it is wide, because the
            // semicircle needs at least one width of height.
            if (this.i.height() > this.i.width())
                c.drawPath(bar, this.e);
        }
    }

    @Override
    public void h(Canvas c) {

        fa.a_2 barData = h.getBarData();
        List dataSets = barData.i;

        final float valueOffsetPlus = f_2.d(22.f);

        // draw rounded bars
        for (int i = 0; i < barData.e(); i++) {

            StyledBarDataSet dataSet = (StyledBarDataSet) dataSets.get(i);
            // apply the text-styling defined by the DataSet
            d(dataSet);

            // Vertical gap for the label: the measurement of "S" plus f_2.d(22). The label
            // baseline sits half of this below the cap.
            final float space = f_2.a(this.f, "S") + valueOffsetPlus;

            // get the buffer
            ca.a_2 buffer = this.j[i];

            // The buffer holds four floats per bar: left, top, right and bottom. j / 4 is the
            // entry index, so j = 8 is entry 2.
            for (int j = 0; j < buffer.b.length; j += 4) {

                float x = (buffer.b[j] + buffer.b[j + 2]) / 2f;

                // make sure the value does not get drawn outside the chart view
                if (!((g_2) this.b).g(x)) {
                    break;
                }
                if (!((g_2) this.b).j(buffer.b[j + 1]) || !((g_2) this.b).f(x)) {
                    continue;
                }

                fa.b_2 entry = (fa.b_2) dataSet.C(j / 4);
                float val = entry.c;

                this.f.setTextAlign(Paint.Align.CENTER);
                Typeface face = z0.g_2.a(context, dradavia.femalefitness.womenworkout.loseweight.R.font.lato_regular);
                this.f.setTypeface(face);
                this.f.setTextSize(f_2.d(13.f));

                final String formattedValue = dataSet.z().b(val);

                float left = buffer.b[j];
                float top = buffer.b[j + 1];
                float right = buffer.b[j + 2];
                float bottom = buffer.b[j + 3];
                RectF rect = new RectF(left, top, right, bottom);
                Path bar = null, shadow = null;
                float borderRadius = rect.width() / 2f;

                // Every bar gets a cap of height equal to its width below its bottom edge. A
                // zero-height bar gets only a pill, and shadow stays null.
                if (rect.height() > 0) {
                    bar = new Path();
                    shadow = new Path();
                    if (rect.height() > rect.width()) {
                        // The cap starts 1 px above the bar bottom, so it overlaps the bar. The
                        // shadow copy starts exactly at the bottom.
                        RectF rect1 = new RectF(rect.left, rect.bottom - 1f, rect.right, rect.bottom + rect.width());
                        RectF rect2 = new RectF(rect.left, rect.bottom, rect.right, rect.bottom + rect.width());

                        bar.addRoundRect(rect1, new float[]{0f, 0f, 0f, 0f, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                        shadow.addRoundRect(rect2, new float[]{0f, 0f, 0f, 0f, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                    } else {
                        // Short bars are drawn as a single fully rounded pill from the bar top
                        // down to one width below its bottom.
                        RectF rect1 = new RectF(rect.left, rect.bottom - rect.height(), rect.right, rect.bottom + rect.width());
                        RectF rect2 = new RectF(rect.left, rect.bottom - rect.height(), rect.right, rect.bottom + rect.width());

                        bar.addRoundRect(rect1, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                        shadow.addRoundRect(rect2, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                    }
                } else {
                    RectF rect1 = new RectF(rect.left, rect.bottom, rect.right, rect.bottom + rect.width());
                    bar = new Path();
                    bar.addRoundRect(rect1, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius}, Path.Direction.CW);
                }


                // selectedX holds whatever g() last stored. m() resets it to -1, so this
                // comparison fails until g() runs again.
                boolean isSelected = this.selectedOnly ? val == dataSet.highlightX : val >= dataSet.visibleMinX && val <= dataSet.visibleMaxX && val == selectedX;
                if (isSelected) {
                    this.f.setFakeBoldText(true);
                    // Only a negative int counts as a set color. Any color with alpha 0x80 or more
                    // is negative, while the default 0 falls back to the resource color.
                    if (selectedTextColor < 0)
                        this.f.setColor(selectedTextColor);
                    else
                        this.f.setColor(x0.a_2.getColor(this.context, dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_week_select_text_color));
                    k.setColor(dataSet.shadowColor);

                    this.d.setColor(dataSet.useFirstColor ? dataSet.t : dataSet.e0());
                    if (dataSet.showMarker) {
                        int x1 = (int) x;
                        // Same baseline as the label text drawn below, so the marker hangs under
                        // the label.
                        int y1 = (int) (rect.width() + (space * 0.5f + bottom));
                        int color = dataSet.highlightColor;
                        Paint paint = new Paint();
                        paint.setStrokeWidth(4f);
                        paint.setColor(color);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setAntiAlias(true);
                        int size = (int) f_2.d(5f);
                        // The triangle has its apex at y1 + size and its base at y1 + 2 * size.
                        // With size 10 the base spans x − 10 to x + 10.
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
                    boolean isActive = val >= dataSet.visibleMinX && val <= dataSet.visibleMaxX;
                    if (isActive) {
                        this.d.setColor(dataSet.e0());
                        k.setColor(dataSet.shadowColor);
                    } else {
                        this.d.setColor(dataSet.inactiveColor);
                        k.setColor(0);
                    }
                    this.f.setFakeBoldText(false);
                    if (unselectedTextColor < 0)
                        this.f.setColor(unselectedTextColor);
                    else
                        this.f.setColor(x0.a_2.getColor(context, dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_week_text_color));
                }

                if (h.b())
                    c.drawPath(shadow, k);
                // In top-label mode neither the bar nor its label is drawn here.
                if (!dataSet.drawTopLabel) {
                    c.drawPath(bar, this.d);
                    c.drawText(formattedValue, x, rect.width() + (space * 0.5f + bottom), this.f);
                } else {
                    if (rect.height() > 0 && shadow != null) {

                        float val2 = entry.c;
                        // Needs a second data set at index 1. It looks up the entry at the same x
                        // there and fills the shadow path with the bar color only when that
                        // entry's a is below this entry's a.
                        fa.b_2 entry2 = (fa.b_2) ((ja.a_2) dataSets.get(1)).l(val2, 0f);

                        if (entry2.a < entry.a) {
                            c.drawPath(shadow, this.d);
                        }
                    }
                }
            }
        }
    }

    /**
     * First draws a full-content-height shadow column for each entry, then draws the bars from the
     * filled buffer.
     */
    @Override
    public void m(Canvas c, ja.a_2 dataSet, int index) {

        // Clears any selection from an earlier pass; g() sets it again for the highlighted entry.
        selectedX = -1f;

        oa.e_2 trans = h.a(dataSet.a0());

        StyledBarDataSet dataSetCasted = (StyledBarDataSet) dataSet;

        this.l.setColor(dataSet.j());
        this.l.setStrokeWidth(f_2.d(dataSet.q()));

        this.k.setColor(dataSet.I());

        // StyledBarDataSet.q() always returns 0, so for this set the border is never drawn.
        final boolean drawBorder = dataSet.q() > 0.f;

        float phaseX = 1f;
        float phaseY = 1f;

        if (h.b()) {
            // draw the bar shadow before the values

            fa.a_2 barData = h.getBarData();

            final float barWidth = barData.j;
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            // With phaseX fixed at 1, count equals the entry count.
            for (int i = 0, count = Math.min((int) (Math.ceil((float) (dataSet.c0()) * phaseX)), dataSet.c0()); i < count; i++) {

                fa.b_2 e = (fa.b_2) dataSet.C(i);

                x = e.c;

                // Shadows for entries outside the inclusive visible range are drawn with
                // transparent color 0.
                if (x < dataSetCasted.visibleMinX || x > dataSetCasted.visibleMaxX) {
                    k.setColor(0);
                } else {
                    k.setColor(dataSet.I());
                }

                this.tempRect.left = x - barWidthHalf;
                this.tempRect.right = x + barWidthHalf;

                trans.j(this.tempRect);

                if (!((g_2) this.b).f(this.tempRect.right)) {
                    continue;
                }

                if (!((g_2) this.b).g(this.tempRect.left)) {
                    break;
                }

                // Spans the whole content area vertically, whatever the bar's value.
                this.tempRect.top = ((g_2) this.b).b.top;
                this.tempRect.bottom = ((g_2) this.b).b.bottom;
                float borderRadius = this.tempRect.width() / 2;
                Path path = new Path();
                path.addRoundRect(tempRect, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
                c.drawPath(path, k);
            }
        }

        // initialize the buffer
        ca.a_2 buffer = this.j[index];
        buffer.c = phaseX;
        buffer.d = phaseY;
        buffer.f = h.d(dataSet.a0());
        buffer.g = h.getBarData().j;
        buffer.b(dataSet);

        trans.f(buffer.b);

        // With one color, the color depends on selection and visible range. With several colors,
        // each entry takes its own color by index.
        boolean isSingleColor = dataSet.M().size() == 1;

        for (int j = 0; j < buffer.b.length; j += 4) {

            if (!((g_2) this.b).f(buffer.b[j + 2])) {
                continue;
            }

            if (!((g_2) this.b).g(buffer.b[j])) {
                break;
            }

            if (isSingleColor) {
                fa.b_2 entry = (fa.b_2) dataSetCasted.C(j / 4);
                int color = dataSet.e0();

                // The highlighted entry uses Y(); all others use e0().
                if (this.selectedOnly) {
                    color = dataSetCasted.highlightX == entry.c ? dataSet.Y() : dataSet.e0();
                }

                // Out of range overrides selection: such bars always get inactiveColor.
                if (entry.c < dataSetCasted.visibleMinX || entry.c > dataSetCasted.visibleMaxX)
                    color = dataSetCasted.inactiveColor;

                this.d.setColor(color);
            }
            if (!isSingleColor) {
                this.d.setColor(dataSet.G(j / 4));
            }

            if (dataSet.v() != null) {
                this.d.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 3], buffer.b[j], buffer.b[j + 1], 0, 0, Shader.TileMode.MIRROR));
            }

            if (dataSet.R() != null) {
                this.d.setShader(
                        new LinearGradient(
                                buffer.b[j],
                                buffer.b[j + 3],
                                buffer.b[j],
                                buffer.b[j + 1],
                                0,
                                0,
                                Shader.TileMode.MIRROR));
            }

            float left = buffer.b[j];
            float top = buffer.b[j + 1];
            float right = buffer.b[j + 2];
            float bottom = buffer.b[j + 3];
            RectF rect = new RectF(left, top, right, bottom);
            float borderRadius = rect.width() / 2f;
            Path path = new Path();
            path.addRoundRect(rect, new float[]{borderRadius, borderRadius, borderRadius, borderRadius, 0f, 0f, 0f, 0f}, Path.Direction.CW);
            // Only bars taller than their width are filled, matching the top-rounding rule in g().
            // The border path is drawn regardless.
            if (rect.height() > rect.width())
                c.drawPath(path, this.d);
            if (drawBorder) {
                c.drawPath(path, this.l);
            }
        }
    }

    @Override
    public void n(Canvas c, String valueText, float x, float y, int color) {
        this.f.setColor(color);
        c.drawText(valueText, x, y, this.f);
    }
}
