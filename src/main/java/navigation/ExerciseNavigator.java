package navigation;

import org.greenrobot.eventbus.EventBus;

/** Leaves an exercise's info page: posts a BackEvent on the event bus for the workout screen that shows it. */
public class ExerciseNavigator {

    public static class BackEvent {
    }

    public static void back() {
        EventBus.getDefault().post(new BackEvent());
    }
}
