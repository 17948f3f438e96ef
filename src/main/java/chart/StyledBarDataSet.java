/*
 * Bar data set that holds extra styling state read by StyledBarRenderer and BarMarkerView: an
 * inclusive x window [visibleMinX, visibleMaxX], outside which bars are drawn as inactive; the x
 * of the chosen bar; colors for inactive bars and the selection arrow; and flags for top labels
 * and the arrow marker. Both constructors throw on null entries, count the entries into entryCount
 * and set the same defaults, and the second also applies drawTopLabel. Several overrides return
 * plain public fields instead of base class state, so writing stackSize, shadowColor,
 * barBorderColor or stackLabels changes what the renderer reads.
 */
package chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;
import java.util.Objects;

public class StyledBarDataSet extends BarDataSet implements IBarDataSet {

    /**
     * isStacked() is true only when this is above 1.
     */
    public int stackSize = 1;
    public int shadowColor = Color.rgb(215, 215, 215);
    public int barBorderColor = Color.BLACK;
    /**
     * Returned by getHighLightAlpha(), so it serves as the highlight alpha on a 0 to 255 scale.
     */
    public int visibleLimit = 120;
    /**
     * Filled by countEntries() at construction and not updated when entries change later.
     */
    public int entryCount = 0;
    public String[] stackLabels = new String[]{"Stack"};
    public int inactiveColor;
    /**
     * The window bounds are inclusive: with the defaults 0 and 7, an entry at x 7 is active and
     * one at x 7.5 is inactive.
     */
    public float visibleMinX;
    public float visibleMaxX;
    public boolean useFirstColor;
    /**
     * The renderer compares this with entry x using exact float equality, so it must match an
     * entry's x exactly to select that bar.
     */
    public float highlightX;
    /**
     * When set, the renderer draws no x label and no bar cap for this set, and fills the shadow
     * path instead.
     */
    public boolean drawTopLabel;
    public int highlightColor;
    public boolean showMarker;


    public StyledBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        // The highlighted bar color, read by the renderer through getHighLightColor().
        this.mHighLightColor = Color.rgb(0, 0, 0);

        // Both calls throw NullPointerException on the first null element, after the base class
        // has already received the list.
        validateEntries(yVals);
        countEntries(yVals);

        this.inactiveColor = Color.rgb(215, 215, 215);
        this.showMarker = true;

        this.visibleMinX = 0f;
        this.visibleMaxX = 7f;
        this.useFirstColor = true;
        this.highlightX = 0f;
        this.drawTopLabel = false;
        this.highlightColor = Color.rgb(255, 187, 115);
    }

    /**
     * Same defaults as the other constructor; drawTopLabel is first set to false and then replaced
     * by the argument.
     */
    public StyledBarDataSet(List<BarEntry> yVals, String label, boolean drawTopLabel) {
        super(yVals, label);
        this.mHighLightColor = Color.rgb(0, 0, 0);

        validateEntries(yVals);
        countEntries(yVals);

        this.inactiveColor = Color.rgb(215, 215, 215);
        this.showMarker = true;

        this.visibleMinX = 0f;
        this.visibleMaxX = 7f;
        this.useFirstColor = true;
        this.highlightX = 0f;
        this.drawTopLabel = false;
        this.highlightColor = Color.rgb(255, 187, 115);

        this.drawTopLabel = drawTopLabel;
    }

    @Override
    public int getBarShadowColor() {
        return shadowColor;
    }

    @Override
    public float getBarBorderWidth() {
        return 0f;
    }

    @Override
    public int getStackSize() {
        return stackSize;
    }

    @Override
    public int getHighLightAlpha() {
        return visibleLimit;
    }

    @Override
    public boolean isStacked() {
        // stackSize 1 gives false and 2 gives true.
        return stackSize > 1 ? true : false;
    }

    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }

    @Override
    public int getBarBorderColor() {
        return barBorderColor;
    }

    /**
     * Widens the running y min and max with the entry's y. Null or NaN entries are ignored and
     * leave the bounds unchanged.
     */
    @Override
    public void calcMinMax(BarEntry e) {

        BarEntry entry = e;

        if (entry == null || Float.isNaN(entry.getY()))
            return;

        final float vals = entry.getY();

        if (vals < this.mYMin)
            this.mYMin = vals;

        if (vals > this.mYMax)
            this.mYMax = vals;

        // X bounds are updated only for entries that passed the null and NaN check above.
        calcMinMaxX(entry);
    }

    /**
     * Resets the count first so a repeat call does not add to the old total. On a null element it
     * throws part way; for [a, null, b] it throws with entryCount left at 1.
     */
    public final void countEntries(List<BarEntry> yVals) {
        this.entryCount = 0;
        for (int i = 0; i < yVals.size(); i++) {
            Objects.requireNonNull(yVals.get(i));
            this.entryCount++;
        }
    }

    /**
     * Throws NullPointerException on the first null element and otherwise changes nothing.
     */
    public final void validateEntries(List<BarEntry> entries) {
        for (int i = 0; i < entries.size(); i++) {
            Objects.requireNonNull(entries.get(i));
        }
    }
}
