package chart.render;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisLabelRenderer extends YAxisRenderer
{

	public XAxisLabelRenderer(ViewPortHandler viewPortHandler, YAxis xAxis, Transformer trans) {
		super(viewPortHandler, xAxis, trans);
	}

	// Draws only every second label.
	@Override
	public void drawYLabels(Canvas c, float pos, float[] anchors, float offset) {
		// When the bottom entry is off the first label is skipped, and when the top one is off the last
		// one is. Anchors hold x,y pairs, so the y of label i is at i*2+1. For example, with 5
		// entries and both flags set, labels 0, 2 and 4 are drawn.
		int startIndex = !this.mYAxis.isDrawBottomYLabelEntryEnabled() ? 1 : 0;
		int endIndex = this.mYAxis.isDrawTopYLabelEntryEnabled() ? this.mYAxis.mEntryCount : this.mYAxis.mEntryCount - 1;

		for(int i = startIndex; i < endIndex; i += 2) {
			c.drawText(this.mYAxis.getFormattedLabel(i), pos, anchors[i * 2 + 1] + offset, this.mAxisLabelPaint);
		}
	}
}
