package chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;

import animation.ChartAnimator;
import data.ChartData;
import data.DataEntry;
import highlight.Highlight;
import provider.ChartView;
import renderer.Bounds;
import renderer.DataRenderer;
import utils.ChartUtils;
import utils.DoublePoint;
import utils.Transformer;
import utils.ViewPortHandler;
import datasets.LineDataSet;
import datasets.LineDataSetStyle;

public class CubicLineRenderer extends DataRenderer
{

	public Path linePath;

	public CubicLineRenderer(ChartView chart, ChartAnimator animator, ViewPortHandler viewport) {
		super(chart, animator, viewport);

		new PathMeasure();
	}

	@Override
	public void drawHighlighted(Canvas canvas, Highlight[] indices) {
		ChartData data = this.chart.getLineData();

		for(Highlight high : indices) {

			LineDataSet set = (LineDataSet)data.getDataSetByIndex(high.dataSetIndex);

			if(set == null || !set.isVisible()) {
				continue;
			}

			DataEntry entry = set.getEntryForXValue(high.x, high.y);

			// Entries outside the visible x bounds are skipped.
			if(!isInBounds(entry, set))
				continue;

			Transformer trans = this.chart.getTransformer(set.getAxisDependency());
			this.animator.getClass();

			DoublePoint pix = trans.getValuesByTouchPoint(entry.getX(), entry.getY());

			// The pixel position is stored on the highlight as well as used to draw the circle.
			high.drawX = (float)pix.x;
			high.drawY = (float)pix.y;
			drawPointCircle(canvas, high.drawX, high.drawY, set);

		}

	}

	@Override
	public void drawPointCircle(Canvas canvas, float x, float y, LineDataSetStyle set) {
		this.circlePaint.setStyle(Paint.Style.FILL);
		this.circlePaint.setColor(Color.WHITE);
		canvas.drawCircle(x, y, ChartUtils.convertDpToPixel(5.5F), this.circlePaint);
		this.circlePaint.setColor(set.getCircleColor());
		canvas.drawCircle(x, y, ChartUtils.convertDpToPixel(1.6F), this.circlePaint);
		this.circlePaint.setStyle(Paint.Style.STROKE);
		this.circlePaint.setStrokeWidth(set.getLineWidth());
		canvas.drawCircle(x, y, ChartUtils.convertDpToPixel(5.5F), this.circlePaint);
	}

	@Override
	public void drawCubicLine(LineDataSet set) {
		Transformer trans = this.chart.getTransformer(set.getAxisDependency());

		this.xBounds.set(this.chart, set);

		// A range below 1 means fewer than two visible entries, so there is no curve to build.
		if(this.xBounds.range >= 1) {
			if (this.linePath == null)
				this.linePath = new Path(this.path);

			this.animator.getClass();
			generateCubicPath(set, this.path);
		}

		if(set.isDrawFilledEnabled()) {
			this.fillPath.set(this.path);
			Canvas c = this.canvas;
			Path fill = this.fillPath;
			Bounds.XBounds bounds = this.xBounds;
			float filled = set.getFillFormatter().getFillLinePosition(set, this.chart);
			// Closes the area along the fill line, from the last visible entry back to the first.
			fill.lineTo(set.getEntryForIndex(bounds.min + bounds.range).getX(), filled);
			fill.lineTo(set.getEntryForIndex(bounds.min).getX(), filled);
			fill.close();
			trans.pathValueToPixel(fill);
			Drawable drawable = set.getFillDrawable();
			if(drawable != null) {
				this.animator.getClass();
				drawable.setAlpha((int)255.0F);
				drawFilledPathDrawable(c, fill, drawable);
			}
			else {
				this.drawFilledPath(c, fill, set.getFillColor(), set.getFillAlpha());
			}
		}

		this.renderPaint.setColor(set.getColor());
		this.renderPaint.setStyle(Paint.Style.STROKE);

		trans.pathValueToPixel(this.path);

		this.renderPaint.setAlpha((int)(255.0F));
		this.canvas.drawPath(this.path, this.renderPaint);
		this.renderPaint.setPathEffect(null);
		// The path is shared, so it is reset to leave the next data set starting from an empty
		// path.
		this.path.reset();
	}

	// Builds a smoothed cubic Bezier path through the visible entries; control points are clamped to the segment's x range.
	public final void generateCubicPath(LineDataSet dataSet, Path p) {
		float intensity = 0.16F;
		p.reset();
		float x1 = Float.NaN, y1 = Float.NaN;
		float x2 = Float.NaN, y2 = Float.NaN;
		float x3 = Float.NaN, y3 = Float.NaN;

		for(int j = this.xBounds.min; j <= this.xBounds.min + this.xBounds.range; ++j) {
			float cx, cy;
			if(Float.isNaN(x1)) {
				DataEntry s1 = dataSet.getEntryForIndex(j);
				x1 = s1.getX();
				y1 = s1.getY();
			}

			if(Float.isNaN(x2)) {
				if(j > 0) {
					DataEntry s3 = dataSet.getEntryForIndex(j - 1);
					x2 = s3.getX();
					y2 = s3.getY();
				}
				else {
					x2 = x1;
					y2 = y1;
				}
			}

			if(Float.isNaN(x3)) {
				if(j > 1) {
					DataEntry s2 = dataSet.getEntryForIndex(j - 2);
					x3 = s2.getX();
					y3 = s2.getY();
				}
				else {
					x3 = x2;
					y3 = y2;
				}
			}

			if(j < dataSet.getEntryCount() - 1) {
				DataEntry s = dataSet.getEntryForIndex(j + 1);
				cx = s.getX();
				cy = s.getY();
			}
			else {
				// At the last entry the next point is the entry itself, so the outgoing tangent
				// flattens.
				cx = x1;
				cy = y1;
			}

			if(j == 0) {
				p.moveTo(x1, y1);
			}
			else {
				float c2x = x1 - (cx - x2) * intensity;
				float c2y = y1 - (cy - y2) * intensity;
				float c1x = x2 + (x1 - x3) * intensity;
				float c1y = y2 + (y1 - y3) * intensity;

				// Clamping the control x values to [x2, x1] keeps the segment from bending
				// backwards in x, even when the spacing is uneven.
				if(c1x > x1) {
					c1x = x1;
				}

				if(c2x > x1) {
					c2x = x1;
				}

				if(c1x < x2)
					c1x = x2;

				if(c2x < x2)
					c2x = x2;

				p.cubicTo(c1x, c1y, c2x, c2y, x1, y1);
			}

			x3 = x2;
			y3 = y2;
			x2 = x1;
			y2 = y1;
			x1 = cx;
			y1 = cy;
		}

	}
}
