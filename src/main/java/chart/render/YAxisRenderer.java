package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import components.XAxis;
import renderer.AxisRenderer;
import utils.ChartUtils;
import utils.FloatPoint;
import utils.Transformer;
import utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

	public Paint limitPaint;
	public List<LimitLine> limitLines;

	public YAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
		super(viewPortHandler, xAxis, trans);
		this.limitLines = new ArrayList<>();

		this.limitPaint = new Paint();
		this.limitPaint.setStyle(Paint.Style.STROKE);
	}

	// labelPosition: 1 and 4 anchor to the top edge of the content, 2 and 5 to the bottom edge.
	@Override
	public void renderAxisLabels(Canvas c) {

		if(this.axis.enabled && this.axis.drawLabels) {

			float xoffset = this.axis.labelOffset;
			this.labelPaint.setTypeface(this.axis.typeface);
			this.labelPaint.setTextSize(this.axis.textSize);
			this.labelPaint.setColor(this.axis.textColor);

			FloatPoint pointF = FloatPoint.getInstance(0, 0);
			if(this.axis.labelPosition == 1) {
				pointF.x = 0.5F;
				pointF.y = 1.0F;
				this.drawLabels(c, ((ViewPortHandler)this.viewPortHandler).contentRect.top - xoffset, pointF);
			}
			else if(this.axis.labelPosition == 4) {
				pointF.x = 0.5F;
				pointF.y = 1.0F;
				this.drawLabels(c, ((ViewPortHandler)this.viewPortHandler).contentRect.top + xoffset + this.axis.spacing, pointF);
			}
			else if(this.axis.labelPosition == 2) {
				pointF.x = 0.5F;
				pointF.y = 0.0F;
				this.drawLabels(c, ((ViewPortHandler)this.viewPortHandler).contentRect.bottom + xoffset ,pointF);
			}
			else if(this.axis.labelPosition == 5) {
				pointF.x = 0.5F;
				pointF.y = 0.0F;
				this.drawLabels(c, ((ViewPortHandler)this.viewPortHandler).contentRect.bottom - xoffset - this.axis.spacing ,pointF);
			}
			else {		// limit line labels above the content, axis labels below it
				pointF.x = 0.5F;
				pointF.y = 1.0F;
				if(this.limitLines != null && this.limitLines.size() > 0) {
					float[] position = new float[4];
					int start = 1;

					// skip limit lines when zoomed out far enough
					float step = this.chartData.deltaX / ((ViewPortHandler)this.viewPortHandler).scaleX;
					if(step > 100)
						start = (int) (step / 100.0f + 1);

					for(int i = 0; i < this.limitLines.size(); i += start) {
						LimitLine l = this.limitLines.get(i);

						// Only the x slots carry the value. The y slots are overwritten after the
						// transform with the content top and bottom.
						position[0] = l.value;
						position[2] = l.value;

						this.transformer.pointValuesToPixel(position);

						position[1] = ((ViewPortHandler)this.viewPortHandler).contentRect.top;
						position[3] = ((ViewPortHandler)this.viewPortHandler).contentRect.bottom;

						this.limitPaint.setStyle(Paint.Style.STROKE);
						this.limitPaint.setColor(l.lineColor);
						this.limitPaint.setStrokeWidth(0.5F);

						// The default label is empty, so only limit lines given explicit text get
						// a label.
						if(l.label != null && !l.label.equals("")) {
							this.limitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
							this.limitPaint.setPathEffect(null);
							this.limitPaint.setColor(l.textColor);
							this.limitPaint.setTextSize(ChartUtils.convertDpToPixel(12));
							this.limitPaint.setAntiAlias(true);
							float label = ChartUtils.convertDpToPixel(5);
							float xOffet = position[0];
							float yOffset = ((ViewPortHandler)this.viewPortHandler).contentRect.top - label;
							// Labels whose x falls outside [left, right) of the content are not
							// drawn. The text sits 5dp above the content top.
							if(xOffet >= ((ViewPortHandler)this.viewPortHandler).contentRect.left && xOffet < ((ViewPortHandler)this.viewPortHandler).contentRect.right)
								c.drawText(l.label, xOffet, yOffset, this.limitPaint);
						}
					}
				}
				pointF.x = 0.5F;
				pointF.y = 0.0F;
				// Axis labels go below the content, pulled up by 5 pixels.
				this.drawLabels(c, ((ViewPortHandler)this.viewPortHandler).contentRect.bottom + xoffset - 5, pointF);

			}
			// The point came from the pool, so it is returned here on every path through the
			// branches.
			FloatPoint.pool.recycle(pointF);
		}

	}

	@Override
	public void renderAxisLine(Canvas c) {

		if(this.axis.drawAxisLine && this.axis.enabled) {
			this.axisLinePaint.setColor(this.axis.axisLineColor);
			this.axisLinePaint.setStrokeWidth(this.axis.axisLineWidth);
			this.axisLinePaint.setPathEffect(null);
			// Positions 1 and 4 draw the line along the content top, and 2, 3 and 5 along the
			// bottom. Any other value draws no line.
			if(this.axis.labelPosition != 1 && this.axis.labelPosition != 4) {
				if(this.axis.labelPosition == 2 || this.axis.labelPosition == 5 || this.axis.labelPosition == 3) {
					c.drawLine(((ViewPortHandler)this.viewPortHandler).contentRect.left, ((ViewPortHandler)this.viewPortHandler).contentRect.bottom, ((ViewPortHandler)this.viewPortHandler).contentRect.right, ((ViewPortHandler)this.viewPortHandler).contentRect.bottom, this.axisLinePaint);
				}
			}
			else {
				c.drawLine(((ViewPortHandler)this.viewPortHandler).contentRect.left, ((ViewPortHandler)this.viewPortHandler).contentRect.top, ((ViewPortHandler)this.viewPortHandler).contentRect.right, ((ViewPortHandler)this.viewPortHandler).contentRect.top, this.axisLinePaint);
			}

		}

	}

}
