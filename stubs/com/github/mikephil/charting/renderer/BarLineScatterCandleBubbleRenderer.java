// Stand-in for the MPAndroidChart chart library (com.github.mikephil.charting, not served by a registry): only the members the app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A renderer of data drawn over x: it knows the range of a data set's entries to draw. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** The entries of a data set to draw: from index min, range more (the stand-in does not zoom: all of them). */
    public class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(Object chart, IDataSet<? extends Entry> dataSet) {
            min = 0;
            // Here phaseX shrinks max. MPAndroidChart sets max to the last visible index and
            // scales only range by phaseX, clamped to 0 to 1.
            max = Math.max(0, (int) (dataSet.getEntryCount() * mAnimator.getPhaseX()) - 1);
            range = max - min;
        }
    }
}
