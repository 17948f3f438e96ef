// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The rectangles of a data set's bars, four values each: left, top, right, bottom. */
public class BarBuffer {
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float mBarWidth = 1f;
    protected boolean mInverted = false;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }
    public void setInverted(boolean inverted) { mInverted = inverted; }

    /**
     * Each entry becomes one bar of its y, so a stacked BarEntry draws as a single bar of its
     * total, while the library's buffer draws each stack part as its own rectangle.
     */
    public void feed(IBarDataSet data) {
        int count = Math.min((int) Math.ceil(data.getEntryCount() * phaseX), buffer.length / 4);
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY();
            float top = mInverted ? Math.min(y, 0f) : Math.max(y, 0f);
            float bottom = mInverted ? Math.max(y, 0f) : Math.min(y, 0f);
            buffer[i * 4] = e.getX() - half;
            buffer[i * 4 + 1] = top * phaseY;
            buffer[i * 4 + 2] = e.getX() + half;
            buffer[i * 4 + 3] = bottom * phaseY;
        }
    }
}
