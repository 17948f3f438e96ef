/*
 * Runnable that does nothing unless the fragment's Y() returns true; otherwise it refreshes the
 * fragment's views and, when frames exist for the current action's id, installs a player built
 * from them and also hands them to the view's player.
 */
package app.workout.ui;

import actionview.ActionPlayer2;
import androidx.lifecycle.data.vo.ActionFrames;

public class ActionFrameLoader implements Runnable {
    public final ExerciseFragment fragment;

    public ActionFrameLoader(ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.Y()) return;
        fragment.refreshViews();
        ActionFrames actionFrames = fragment.workoutData.getActionFrames(fragment.workoutData.getCurrentAction().actionId);
        if (actionFrames != null) {
            fragment.actionPlayView.setPlayer(fragment.createPlayer(actionFrames));
            ActionPlayer2 player = fragment.actionPlayView.a;
            if (player != null) {
                player.setFrames(actionFrames);
            }
        }
    }
}
