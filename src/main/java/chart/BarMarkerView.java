/*
 * Shows a chart marker with the touched bar's y value as text and places it above the taller of
 * that entry and the entry at the same x in data set 0. refreshContent() stores the entry, styles
 * and fills the text, and reads useFirstColor from data set 1, so the chart data needs at least
 * two StyledBarDataSet sets. draw() reads the stored entry, so refreshContent() must run for a
 * highlight before draw() does. A color passed to setMarkerColor() replaces the resource color
 * only when it is negative as an int.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import Ie.NumberFormatUtil;

public class BarMarkerView extends MarkerView {
        /**
         * Text view inflated from the marker layout; refreshContent() sets its size, typeface,
         * color, text and visibility.
         */
        public final TextView contentView;
        /**
         * Entry from the latest refreshContent(); it is null until then, and draw() dereferences
         * it.
         */
        public Entry entry = null;
        /**
         * Used only when negative. An ARGB int with alpha 0x80 or more is negative, so an opaque
         * color is applied, while the default 0 falls back to the resource color.
         */
        public int markerColor = 0;

        /**
         * Selects one decimal place instead of none for values of 1 or more.
         */
        public boolean useDecimals = false;

        public BarMarkerView(Context context) {
            super(context, dradavia.femalefitness.womenworkout.loseweight.R.layout.workout_marker_view);

            contentView = findViewById(dradavia.femalefitness.womenworkout.loseweight.R.id.tvContent);
        }

        @Override
        public void draw(Canvas canvas, float posX, float posY) {

            // Offset from the base MarkerView, built from getOffset(), so the marker is centered
            // and lifted above the point.
            MPPointF point = getOffsetForDrawingAtPoint(posX, posY);
            // The save count lets restoreToCount() undo the translation, so later drawing on the
            // same canvas is not shifted.
            int save = canvas.save();
            // translate to the correct position and draw

            BarChart chart = (BarChart) this.getChartView();
            Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
            // Looks up the entry at the same x in data set 0, so the marker can follow whichever
            // bar at that x is taller.
            Entry higlighted = ((StyledBarDataSet) getChartView().getData().getDataSetByIndex(0)).getEntryForXValue(this.entry.getX(), 0f);
            // Picks the entry with the larger y; for example, a touched entry with y 3 and a data
            // set 0 entry with y 5 places the marker at the height of 5.
            Entry entry = ((higlighted.getY() > this.entry.getY()) ? higlighted : this.entry);
            // Only the top edge matters here: top holds the value's y, and after the transform it
            // becomes the pixel y of that bar's top.
            labelRect.set(0f,
                    entry.getY(),
                    0f, 0f);
            trans.rectToPixelPhase(labelRect, 1.0F);
            // The horizontal position comes from posX, but the vertical position is replaced by
            // the chosen bar's top plus the offset, so the passed posY is not used for y.
            canvas.translate(posX + point.x, labelRect.top + point.y);
            // Draws the inflated view hierarchy at the translated origin.
            draw(canvas);
            canvas.restoreToCount(save);
        }

        /**
         * Scratch rectangle reused by every draw() call and written in full before each use.
         */
        public RectF labelRect = new RectF();

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            this.entry = e;
            // Styling reads data set 1, not the data set of the touched entry.
            StyledBarDataSet dataSetCasted = (StyledBarDataSet) getChartView().getData().getDataSetByIndex(1);

            // The two branches differ only in text size: 14 when useFirstColor is off, 16 when it
            // is on.
            if (!dataSetCasted.useFirstColor) {
                contentView.setTextSize(14f);
                Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
                contentView.setTypeface(font);
                // A negative markerColor is a color set through setMarkerColor(); 0 or any
                // positive value uses the resource color.
                if (this.markerColor < 0)
                    contentView.setTextColor(this.markerColor);
                else
                    contentView.setTextColor(ContextCompat.getColor(this.getContext(), dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_main_color));
            } else {
                contentView.setTextSize(16f);
                Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
                contentView.setTypeface(font);
                if (this.markerColor < 0)
                    contentView.setTextColor(this.markerColor);
                else
                    contentView.setTextColor(ContextCompat.getColor(this.getContext(), dradavia.femalefitness.womenworkout.loseweight.R.color.daily_chart_main_color));
            }

            String text = "";

            float val = e.getY();
            // Exactly 0 shows "0". Any other value below 1, including negatives, shows "<1"; for
            // example, 0.4 and -3 both show "<1".
            if (val == 0f)
                text = "0";
            else if (val < 1)
                text = "<1";
            else {
                // Values of 1 or more go to NumberFormatUtil with precision 1 when useDecimals is
                // set, otherwise 0.
                int precision = this.useDecimals ? 1 : 0;
                text = NumberFormatUtil.formatFloat(val, precision);
            }

            if (e instanceof CandleEntry) {
                CandleEntry casted = (CandleEntry) e;
                contentView.setText("" + text);
            } else
                contentView.setText("" + text);

            // The view is hidden when the text is empty and shown otherwise.
            if (TextUtils.isEmpty(contentView.getText()))
                contentView.setVisibility(View.GONE);
            else
                contentView.setVisibility(View.VISIBLE);

            // Lets the base MarkerView measure and lay out the view with the new text, so
            // getOffset() sees the updated width and height; it must come after setText().
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally and lifts it by its own height plus a gap of
            // 5dp.
            return new MPPointF(-(getWidth() / 2f), -getHeight() - Utils.convertDpToPixel(5.f));
        }

        /**
         * Stores the color that refreshContent() uses on its next call when the value is negative.
         */
        public void setMarkerColor(int color) {
            this.markerColor = color;
        }
    }
