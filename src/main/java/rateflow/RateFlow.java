/*
 * Drives the star hint on the main thread. moveTo posts one delayed task per star plus one final
 * task, and each task first checks currentIndex. setIndex and reset clear the queued tasks, and a
 * non-negative index also stops any task still running. items must be set before the first task
 * fires.
 */
package rateflow;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.StarCheckView;

import java.util.List;

/**
 * The rate dialog's hint: until a star is chosen (setIndex), it lights the stars one after another
 * (moveTo), then puts them out again; with autoAdvance it starts over.
 */
public class RateFlow {
    public List<StarCheckView> items;
    public int currentIndex = -1;
    public boolean autoAdvance = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        currentIndex = -1;
    }

    public void setIndex(int index) {
        handler.removeCallbacksAndMessages(null);
        currentIndex = index;
    }

    public void moveTo(final int from, final int to, boolean animate) {
        long step = animate ? 200L : 0L;
        // The extra pass at to + 1 is the task that clears the lit stars and, when autoAdvance is
        // set, starts the next round.
        for (int i = from; i <= to + 1; i++) {
            final int index = i;
            // Example with from 0, to 4 and animation: the stars light at 200 to 1000 ms, they
            // clear at 1200 ms, and the next round follows.
            handler.postDelayed(() -> {
                if (currentIndex >= 0) {
                    return;
                }
                if (index <= to) {
                    items.get(index).setCheck(true);
                    return;
                }
                for (int k = from; k <= to; k++) {
                    items.get(k).setCheck(false);
                }
                if (autoAdvance) {
                    moveTo(from, to, animate);
                }
            }, step * (i - from + 1));
        }
    }
}
