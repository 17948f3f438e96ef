/*
 * X-axis renderer that places the axis labels and the axis line according to the axis position.
 * For any position other than TOP, TOP_INSIDE, BOTTOM and BOTTOM_INSIDE, it also draws the public
 * limitLines list as vertical lines across the content area, with labels above it. Limit lines are
 * drawn inside renderAxisLabels, so callers fill the list before the chart renders. limitPaint is
 * shared and restyled for every line.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends XAxisRenderer {

	public Paint limitPaint;
	/**
	 * Each LimitLine value is in x-axis data units and is converted to pixels through the
	 * transformer when drawn.
	 */
	public List<LimitLine> limitLines;

	public YAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
		super(viewPortHandler, xAxis, trans);
		this.limitLines = new ArrayList<>();

		this.limitPaint = new Paint();
		this.limitPaint.setStyle(Paint.Style.STROKE);
	}

	// Positions TOP and TOP_INSIDE anchor to the top edge of the content, BOTTOM and BOTTOM_INSIDE to the bottom edge.
	@Override
	public void renderAxisLabels(Canvas c) {

		if(this.mXAxis.isEnabled() && this.mXAxis.isDrawLabelsEnabled()) {

			float xoffset = this.mXAxis.getYOffset();
			this.mAxisLabelPaint.setTypeface(this.mXAxis.getTypeface());
			this.mAxisLabelPaint.setTextSize(this.mXAxis.getTextSize());
			this.mAxisLabelPaint.setColor(this.mXAxis.getTextColor());

			// Pooled point, recycled at the end. x 0.5 centres each label on its x position; y 1.0
			// places the label above the given y, and y 0.0 below it.
			MPPointF pointF = MPPointF.getInstance(0, 0);
			if(this.mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
				pointF.x = 0.5F;
				pointF.y = 1.0F;
				this.drawLabels(c, this.mViewPortHandler.getContentRect().top - xoffset, pointF);
			}
			else if(this.mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE) {
				pointF.x = 0.5F;
				pointF.y = 1.0F;
				this.drawLabels(c, this.mViewPortHandler.getContentRect().top + xoffset + this.mXAxis.mLabelRotatedHeight, pointF);
			}
			else if(this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
				pointF.x = 0.5F;
				pointF.y = 0.0F;
				this.drawLabels(c, this.mViewPortHandler.getContentRect().bottom + xoffset ,pointF);
			}
			else if(this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
				pointF.x = 0.5F;
				pointF.y = 0.0F;
				this.drawLabels(c, this.mViewPortHandler.getContentRect().bottom - xoffset - this.mXAxis.mLabelRotatedHeight ,pointF);
			}
			else {		// limit line labels above the content, axis labels below it
				pointF.x = 0.5F;
				pointF.y = 1.0F;
				if(this.limitLines != null && this.limitLines.size() > 0) {
					float[] position = new float[4];
					int start = 1;

					// skip limit lines when zoomed out far enough
					float step = this.mXAxis.mAxisRange / this.mViewPortHandler.getScaleX();
					if(step > 100)
						start = (int) (step / 100.0f + 1);

					for(int i = 0; i < this.limitLines.size(); i += start) {
						LimitLine l = this.limitLines.get(i);

						// Only the x slots are set before conversion. The y slots are then
						// overwritten with the content top and bottom, so the line spans the full
						// plot height.
						position[0] = l.value;
						position[2] = l.value;

						this.mTrans.pointValuesToPixel(position);

						position[1] = this.mViewPortHandler.getContentRect().top;
						position[3] = this.mViewPortHandler.getContentRect().bottom;

						// The style is reset here because drawing a label switches the shared
						// paint to FILL_AND_STROKE.
						this.limitPaint.setStyle(Paint.Style.STROKE);
						this.limitPaint.setColor(l.lineColor);
						this.limitPaint.setStrokeWidth(0.5F);
						c.drawLine(position[0], position[1], position[2], position[3], this.limitPaint);

						if(l.label != null && !l.label.equals("")) {
							this.limitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
							this.limitPaint.setPathEffect(null);
							this.limitPaint.setColor(l.textColor);
							this.limitPaint.setTextSize(Utils.convertDpToPixel(12));
							this.limitPaint.setAntiAlias(true);
							float label = Utils.convertDpToPixel(5);
							float xOffet = position[0];
							float yOffset = this.mViewPortHandler.getContentRect().top - label;
							// The label sits 5dp above the content top and is skipped when its x
							// pixel falls outside [left, right); the line itself is still drawn.
							if(xOffet >= this.mViewPortHandler.getContentRect().left && xOffet < this.mViewPortHandler.getContentRect().right)
								c.drawText(l.label, xOffet, yOffset, this.limitPaint);
						}
					}
				}
				pointF.x = 0.5F;
				pointF.y = 0.0F;
				// Axis labels go below the content, 5 pixels higher than in the BOTTOM placement.
				this.drawLabels(c, this.mViewPortHandler.getContentRect().bottom + xoffset - 5, pointF);

			}
			MPPointF.recycleInstance(pointF);
		}

	}

	@Override
	public void renderAxisLine(Canvas c) {

		if(this.mXAxis.isDrawAxisLineEnabled() && this.mXAxis.isEnabled()) {
			this.mAxisLinePaint.setColor(this.mXAxis.getAxisLineColor());
			this.mAxisLinePaint.setStrokeWidth(this.mXAxis.getAxisLineWidth());
			this.mAxisLinePaint.setPathEffect(null);
			// TOP and TOP_INSIDE draw along the content top, while BOTTOM, BOTTOM_INSIDE and
			// BOTH_SIDED draw only along the bottom.
			if(this.mXAxis.getPosition() != XAxis.XAxisPosition.TOP && this.mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE) {
				if(this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE || this.mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
					c.drawLine(this.mViewPortHandler.getContentRect().left, this.mViewPortHandler.getContentRect().bottom, this.mViewPortHandler.getContentRect().right, this.mViewPortHandler.getContentRect().bottom, this.mAxisLinePaint);
				}
			}
			else {
				c.drawLine(this.mViewPortHandler.getContentRect().left, this.mViewPortHandler.getContentRect().top, this.mViewPortHandler.getContentRect().right, this.mViewPortHandler.getContentRect().top, this.mAxisLinePaint);
			}

		}

	}

}
