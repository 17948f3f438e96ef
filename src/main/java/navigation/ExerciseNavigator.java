/*
 * Closes an exercise's info page by posting events on the default EventBus. back and
 * handleRestClick post a BackEvent, and navigate posts FinishEvent2; what happens next is up to
 * the subscribers.
 */
package navigation;

import org.greenrobot.eventbus.EventBus;

/** Leaves an exercise's info page: posts a BackEvent on the event bus for the workout screen that shows it. */
public class ExerciseNavigator {

    /**
     * Carries no data; its type alone is the signal.
     */
    public static class BackEvent {
    }

    /** The rest page's bottom card tapped while the info page is over it: the info page closes. */
    public static void handleRestClick() {
        back();
    }

    /** Another version's info page has slid down: it leaves, as the info page's base's exit does (FinishEvent2). */
    public static void navigate() {
        EventBus.getDefault().post(new com.workout.process.event.FinishEvent2());
    }

    public static void back() {
        EventBus.getDefault().post(new BackEvent());
    }
}
