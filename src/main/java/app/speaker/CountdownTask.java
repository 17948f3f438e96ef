/*
 * Counts one tick per run on its owner TimerController. While elapsed stays within totalTicks, it
 * sets remaining and hands a TickEvent with both counts to pr.b_2.b().f. The first run past the
 * limit marks the owner inactive and cancels its timer.
 */
package app.speaker;

import app.events.EventHelper;
import events.TickEvent;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final TimerController owner;
    public final int totalTicks;

    public CountdownTask(TimerController owner, int totalTicks) {
        this.owner = owner;
        this.totalTicks = totalTicks;
    }

    @Override
    public void run() {
        owner.elapsed++;
        if (owner.elapsed <= totalTicks) {
            owner.remaining = totalTicks - owner.elapsed;
            pr.b_2.b().f(new TickEvent(owner.elapsed, owner.remaining, EventHelper.tagVersion));
        } else {
            owner.active = false;
            owner.cancelTimer();
        }
    }
}
