package chart.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import components.MarkerView;
import data.DataEntry;
import data.LineEntry;
import highlight.Highlight;
import utils.ChartUtils;
import utils.FloatPoint;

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
	public void refreshContent(DataEntry entry, Highlight highlight) {
		// Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is. The
		// pattern keeps at most one decimal, so 72.46 becomes "72.5".
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance(Locale.ENGLISH);
		df.applyPattern("###.#");
		if(entry instanceof LineEntry) {
			LineEntry ce = (LineEntry)entry;
			this.contentText.setText(df.format(0.0F));
		}
		else {
			this.contentText.setText(df.format(entry.getY()));
		}
		super.refreshContent(entry, highlight);
	}

	@Override
	public FloatPoint getOffset() {
		// Centres the marker horizontally over the point and lifts it by its own height plus 10dp.
		// The width is halved with integer division.
		return new FloatPoint(-(this.getWidth() / 2), -this.getHeight() - ChartUtils.convertDpToPixel(10));
	}
}
