package chart.render;

import android.graphics.Canvas;

import components.ValueAxis;
import renderer.XAxisRenderer;
import utils.Transformer;
import utils.ViewPortHandler;

public class XAxisLabelRenderer extends XAxisRenderer
{

	public XAxisLabelRenderer(ViewPortHandler viewPortHandler, ValueAxis xAxis, Transformer trans) {
		super(viewPortHandler, xAxis, trans);
	}

	// Draws only every second label.
	@Override
	public void drawXLabels(Canvas c, float pos, float[] anchors, float offset) {
		// When drawFirst is false the first label is skipped, and when drawLast is false the last
		// one is. Anchors hold x,y pairs, so the y of label i is at i*2+1. For example, with 5
		// entries and both flags set, labels 0, 2 and 4 are drawn.
		int startIndex = !this.axis.drawFirst ? 1 : 0;
		int endIndex = this.axis.drawLast ? this.axis.entryCount : this.axis.entryCount - 1;

		for(int i = startIndex; i < endIndex; i += 2) {
			c.drawText(this.axis.getFormattedLabel(i), pos, anchors[i * 2 + 1] + offset, this.labelPaint);
		}
	}
}
