/*
 * Chart marker popup that shows the highlighted entry's y value in its tvContent text view and
 * sits centred above the touched point.
 */
package chart.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.Locale;

import dradavia.femalefitness.womenworkout.loseweight.R;

@SuppressLint("ViewConstructor")
public class ChartMarker extends MarkerView {
	public final TextView contentText;

	public ChartMarker(Context context, int layoutResId) {
		super(context, layoutResId);
		this.contentText = findViewById(R.id.tvContent);
	}

	@Override
	public void refreshContent(Entry entry, Highlight highlight) {
		// The English locale keeps the decimal separator a dot. The pattern keeps at most one
		// decimal and drops a trailing zero, so 72.46 shows as 72.5 and 70.0 as 70.
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance(Locale.ENGLISH);
		df.applyPattern("###.#");
		if(entry instanceof CandleEntry) {
			CandleEntry ce = (CandleEntry)entry;
			this.contentText.setText(df.format(ce.getY()));
		}
		else {
			this.contentText.setText(df.format(entry.getY()));
		}
		super.refreshContent(entry, highlight);
	}

	@Override
	public MPPointF getOffset() {
		// Shifts the marker left by half its width and up by its height plus 10dp. A 100x40 marker
		// gets x -50 and y -40 minus 10dp in pixels.
		return new MPPointF(-(this.getWidth() / 2), -this.getHeight() - Utils.convertDpToPixel(10));
	}
}
