// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends IDataSet<Entry> {
    float getLineWidth();
    int getHighLightColor();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    int getCircleColor(int index);
    boolean isDrawCircleHoleEnabled();
    float getHighlightLineWidth();
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    Drawable getFillDrawable();
    LineDataSet.Mode getMode();
    IFillFormatter getFillFormatter();
}
