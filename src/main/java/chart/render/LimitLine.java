/*
 * Plain holder for one vertical limit line: its x value, its line and text colors and an optional
 * label.
 */
package chart.render;

import android.graphics.Color;

public class LimitLine
{

	public int value = -1;
	public int lineColor = Color.rgb(237, 91, 91);

	public int textColor = Color.BLACK;

	public String label = "";

	public LimitLine(int limit) {
		this.value = limit;
	}
}
