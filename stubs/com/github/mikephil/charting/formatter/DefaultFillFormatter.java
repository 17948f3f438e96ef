// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Fills to 0 across a line crossing it, else down to the bottom of the chart (up to its top for negative values). */
public class DefaultFillFormatter implements IFillFormatter {
    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) return 0f;
        // Other sets are ignored; MPAndroidChart fills to 0 when the chart's data crosses 0.
        return dataSet.getYMin() >= 0 ? dataProvider.getYChartMin() : dataProvider.getYChartMax();
    }
}
