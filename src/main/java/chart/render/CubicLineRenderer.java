/*
 * Line chart renderer that draws each data set as a smoothed cubic curve, optionally filled down
 * to the set's fill line. Highlighted entries get a white ring-and-dot circle instead of crosshair
 * lines. drawCubicBezier builds the curve in value space with generateCubicPath and copies it for
 * the fill. It then converts both paths to pixels and draws them on the shared bitmap canvas. The
 * shared cubicPath is reset after each set so the next one starts empty.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CubicLineRenderer extends LineChartRenderer
{

	public Path linePath;

	public CubicLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewport) {
		super(chart, animator, viewport);

		new PathMeasure();
	}

	@Override
	public void drawHighlighted(Canvas canvas, Highlight[] indices) {
		LineData data = this.mChart.getLineData();

		for(Highlight high : indices) {

			ILineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());

			if(set == null || !set.isVisible()) {
				continue;
			}

			// Highlights whose entry lies outside the visible x range are skipped, so no circle is
			// drawn off screen.
			Entry entry = set.getEntryForXValue(high.getX(), high.getY());

			if(!isInBoundsX(entry, set))
				continue;

			Transformer trans = this.mChart.getTransformer(set.getAxisDependency());
			this.mAnimator.getClass();

			MPPointD pix = trans.getPixelForValues(entry.getX(), entry.getY());

			// The pixel position is stored on the highlight and is also where the circles are
			// drawn.
			high.setDraw((float)pix.x, (float)pix.y);
			drawHighlightLines(canvas, high.getDrawX(), high.getDrawY(), set);

		}

	}

	@Override
	public void drawHighlightLines(Canvas canvas, float x, float y, ILineDataSet set) {
		// Three passes reuse one paint: a white 5.5dp disc, then a 1.6dp dot in the set's first
		// circle color, then a 5.5dp ring in that color stroked at the line width. The style is
		// set to FILL first because the previous call leaves it on STROKE.
		this.mCirclePaintInner.setStyle(Paint.Style.FILL);
		this.mCirclePaintInner.setColor(Color.WHITE);
		canvas.drawCircle(x, y, Utils.convertDpToPixel(5.5F), this.mCirclePaintInner);
		this.mCirclePaintInner.setColor(set.getCircleColor(0));
		canvas.drawCircle(x, y, Utils.convertDpToPixel(1.6F), this.mCirclePaintInner);
		this.mCirclePaintInner.setStyle(Paint.Style.STROKE);
		this.mCirclePaintInner.setStrokeWidth(set.getLineWidth());
		canvas.drawCircle(x, y, Utils.convertDpToPixel(5.5F), this.mCirclePaintInner);
	}

	@Override
	public void drawCubicBezier(ILineDataSet set) {
		Transformer trans = this.mChart.getTransformer(set.getAxisDependency());

		this.mXBounds.set(this.mChart, set);

		// A curve needs at least two visible entries, so with range 0 the path is not rebuilt.
		if(this.mXBounds.range >= 1) {
			if (this.linePath == null)
				this.linePath = new Path(this.cubicPath);

			this.mAnimator.getClass();
			generateCubicPath(set, this.cubicPath);
		}

		if(set.isDrawFilledEnabled()) {
			this.cubicFillPath.set(this.cubicPath);
			Canvas c = this.mBitmapCanvas;
			Path fill = this.cubicFillPath;
			BarLineScatterCandleBubbleRenderer.XBounds bounds = this.mXBounds;
			float filled = set.getFillFormatter().getFillLinePosition(set, this.mChart);
			fill.lineTo(set.getEntryForIndex(bounds.min + bounds.range).getX(), filled);
			fill.lineTo(set.getEntryForIndex(bounds.min).getX(), filled);
			fill.close();
			trans.pathValueToPixel(fill);
			Drawable drawable = set.getFillDrawable();
			if(drawable != null) {
				this.mAnimator.getClass();
				drawable.setAlpha((int)255.0F);
				drawFilledPath(c, fill, drawable);
			}
			else {
				this.drawFilledPath(c, fill, set.getFillColor(), set.getFillAlpha());
			}
		}

		this.mRenderPaint.setColor(set.getColor());
		this.mRenderPaint.setStyle(Paint.Style.STROKE);

		// The stroke path is converted only now, after the fill copy was taken, so each path is
		// transformed once.
		trans.pathValueToPixel(this.cubicPath);

		this.mRenderPaint.setAlpha((int)(255.0F));
		this.mBitmapCanvas.drawPath(this.cubicPath, this.mRenderPaint);
		this.mRenderPaint.setPathEffect(null);
		// Clearing the shared path keeps the next data set from appending to this curve.
		this.cubicPath.reset();
	}

	// Builds a smoothed cubic Bezier path through the visible entries; control points are clamped to the segment's x range.
	public final void generateCubicPath(ILineDataSet dataSet, Path p) {
		// At each step x1/y1 is entry j, x2/y2 is entry j-1, x3/y3 is entry j-2 and cx/cy is entry
		// j+1. The NaN values are filled only on the first step, and later steps shift the window.
		// Neighbours missing at the start of the data repeat the current point.
		float intensity = 0.16F;
		p.reset();
		float x1 = Float.NaN, y1 = Float.NaN;
		float x2 = Float.NaN, y2 = Float.NaN;
		float x3 = Float.NaN, y3 = Float.NaN;

		for(int j = this.mXBounds.min; j <= this.mXBounds.min + this.mXBounds.range; ++j) {
			float cx, cy;
			if(Float.isNaN(x1)) {
				Entry s1 = dataSet.getEntryForIndex(j);
				x1 = s1.getX();
				y1 = s1.getY();
			}

			if(Float.isNaN(x2)) {
				if(j > 0) {
					Entry s3 = dataSet.getEntryForIndex(j - 1);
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
					Entry s2 = dataSet.getEntryForIndex(j - 2);
					x3 = s2.getX();
					y3 = s2.getY();
				}
				else {
					x3 = x2;
					y3 = y2;
				}
			}

			// At the last entry of the set, the next point is taken to be the current one.
			if(j < dataSet.getEntryCount() - 1) {
				Entry s = dataSet.getEntryForIndex(j + 1);
				cx = s.getX();
				cy = s.getY();
			}
			else {
				cx = x1;
				cy = y1;
			}

			if(j == this.mXBounds.min) {
				p.moveTo(x1, y1);
			}
			else {
				// Worked case for points (0,0), (10,10), (20,0), (30,10) at j=2: c1 = (10+20*0.16,
				// 10+0) = (13.2,10) and c2 = (20-20*0.16, 0-0) = (16.8,0), both inside [10,20].
				float c2x = x1 - (cx - x2) * intensity;
				float c2y = y1 - (cy - y2) * intensity;
				float c1x = x2 + (x1 - x3) * intensity;
				float c1y = y2 + (y1 - y3) * intensity;

				// With x3 at 0, x2 at 10 and x1 at 11, c1x would be 11.76, so it is pulled back to
				// 11.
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

			// Shift the window forward, so the next step's current point is this step's next
			// point.
			x3 = x2;
			y3 = y2;
			x2 = x1;
			y2 = y1;
			x1 = cx;
			y1 = cy;
		}

	}
}
