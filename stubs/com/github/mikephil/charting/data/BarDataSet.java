// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    protected int mBarShadowColor = Color.rgb(215, 215, 215);
    protected float mBarBorderWidth = 0f;
    protected int mBarBorderColor = Color.BLACK;
    protected int mHighLightAlpha = 120;
    protected String[] mStackLabels = new String[]{"Stack"};
    protected GradientColor mGradientColor;
    protected List<GradientColor> mGradientColors;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.rgb(0, 0, 0);
    }

    /**
     * Always unstacked here, whereas the library takes the stack size from the entries' y values.
     */
    @Override public boolean isStacked() { return false; }
    @Override public int getStackSize() { return 1; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    public void setBarShadowColor(int color) { mBarShadowColor = color; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    @Override public String[] getStackLabels() { return mStackLabels; }
    @Override public GradientColor getGradientColor() { return mGradientColor; }
    @Override public List<GradientColor> getGradientColors() { return mGradientColors; }
}
