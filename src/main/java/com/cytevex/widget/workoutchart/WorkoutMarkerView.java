/*
 * Shows a highlighted bar's value as a popup label and anchors it vertically on the taller of two
 * bars drawn at the same x. The chart calls refreshContent first, which saves the highlighted
 * entry, formats and styles the label, and has the base class re-measure the view. It then calls
 * draw, which reads that saved entry to pick the anchor bar, so draw depends on refreshContent
 * having run for the same highlight. getOffset centres the popup over the anchor and lifts it
 * above the bar.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Canvas;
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
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import Ie.NumberFormatUtil;

import chart.StyledBarDataSet;

/**
 * Popup shown above a highlighted workout bar with its value formatted as a whole number. Expects
 * the chart data to hold StyledBarDataSet instances at indexes 0 and 1.
 */
public class WorkoutMarkerView extends MarkerView {
    /**
     * Label from the inflated layout; its size, typeface, colour, text and visibility are all
     * reset on every refreshContent call.
     */
    public final TextView contentText;
    /**
     * Highlighted entry saved by refreshContent and read by draw to find the anchor bar; it stays
     * null until the first refresh.
     */
    public Entry entry = null;

    public WorkoutMarkerView(Context context) {
        super(context, R.layout.workout_marker_view);
        contentText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        this.entry = entry;
        // The data set at index 1 decides the text size: 16sp when useFirstColor is set, 14sp
        // otherwise. Both cases use bold text and the same colour.
        if (!((StyledBarDataSet) getChartView().getData().getDataSetByIndex(1)).useFirstColor) {
            contentText.setTextSize(14.0f);
            contentText.setTypeface(Typeface.defaultFromStyle(1));
            contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.daily_chart_main_color));
        } else {
            contentText.setTextSize(16.0f);
            contentText.setTypeface(Typeface.defaultFromStyle(1));
            contentText.setTextColor(ContextCompat.getColor(getContext(), R.color.daily_chart_main_color));
        }
       float mCalories = entry.getY();
        // Worked values: 0 gives "0", 0.4 gives "<1", and 235.6 goes to
        // NumberFormatUtil.formatFloat with 0 as its second argument; any negative value also
        // gives "<1" because it is below 1.
        String mCaloriesStr = (mCalories == 0) ? "0" : (mCalories < 1) ? "<1" : NumberFormatUtil.formatFloat(mCalories,0);
        if (entry instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) entry;
            contentText.setText("" + mCaloriesStr);
        } else {
            contentText.setText("" + mCaloriesStr);
        }
        // Hides the label when the formatted text is empty, so no empty text is shown in the
        // popup.
        if (TextUtils.isEmpty(contentText.getText())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
        }
        // Called after the text is set so the base class measures and lays out the view with the
        // new content, which getWidth and getHeight in getOffset rely on.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the popup horizontally and puts its bottom edge 5dp above the point; for a
        // 120x60 px view the offset is (-60, -60 minus 5dp in pixels).
        return new MPPointF(-(getWidth() / 2.0f), (-getHeight()) - Utils.convertDpToPixel(5.0f));
    }

    @Override
    public void draw(Canvas c, float posX, float posY) {
        // The base class adjusts the offset so the popup stays inside the chart's bounds.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        // Saving and restoring to this count keeps the translate below from affecting later
        // drawing on the shared canvas.
        int saveId = c.save();
        Transformer leftTransformer = ((BarChart) getChartView()).getTransformer(YAxis.AxisDependency.LEFT);
        // Anchor the marker on the higher of the two bars at this x position
        Entry parentEntry = ((StyledBarDataSet) getChartView().getData().getDataSetByIndex(0)).getEntryForXValue(entry.getX(), 0.0f);
        // Falls back to the highlighted entry when data set 0 has no entry at this x or its value
        // is not strictly higher; for example 300 against a highlighted 200 anchors at 300, while
        // 150 against 200 anchors at 200.
        if (parentEntry == null || !(parentEntry.getY() > entry.getY())) {
            parentEntry = entry;
        }
        // Only the y pixel of the anchor is used, converted through the left axis; the x position
        // comes from posX instead.
        MPPointD leftOffset = parentEntry != null ? leftTransformer.getPixelForValues(parentEntry.getX(),parentEntry.getY()) : MPPointD.getInstance(0.0d, 0.0d);
        // Horizontal placement follows the highlight, while vertical placement follows the top of
        // the anchor bar plus the offset.
        c.translate(posX + offset.x, (float) leftOffset.y + offset.y);
        draw(c);
        c.restoreToCount(saveId);
    }
}
