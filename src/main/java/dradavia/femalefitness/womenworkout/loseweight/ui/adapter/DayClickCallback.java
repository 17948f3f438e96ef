/*
 * Called by DayItemClickListener, which works out the position once for each tapped day row.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter;

/** Told which day of a plan was tapped: its index across all weeks, or -1 for a locked day. */
public interface DayClickCallback {
    void onClick(int position);
}
