/*
 * Implements both Callback and Runnable because ExerciseLoadRunnable runs only a callback that is
 * a Runnable, and then run applies the stored speed.
 */
package lib.modules.video;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;

/** Once the play view has its exercise's video, plays it at the exercise's speed. */
public class PlaySpeedCallback implements ExercisePlayView.Callback, Runnable {
    public final ExercisePlayView view;
    public final float speed;

    public PlaySpeedCallback(ExercisePlayView view, float speed) {
        this.view = view;
        this.speed = speed;
    }

    @Override
    public void run() {
        view.setPlaySpeed(speed);
    }
}
