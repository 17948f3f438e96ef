/*
 * A Runnable that calls loadRecords on the activity it holds; because it is posted, the load runs
 * on a later pass of the message queue and not at once.
 */
package app.listeners3;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity;

/** Posted once the day's drinks screen has laid its list out: loads today's cups into it. */
public final class DrinkDetailTask implements Runnable {
    public final DrinkDetailActivity activity;

    public DrinkDetailTask(DrinkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRecords();
    }
}
