/*
 * Carries one download's play view, exercise id and playback speed. onSuccess hands the view a
 * PlaySpeedCallback for that id, which sets the speed when it runs. onFailed only swaps the
 * progress bar for the failure image.
 */
package lib.modules.video;

import android.view.View;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;

/** How an exercise's video download ended: a video that came is played; else the play view shows its failure image. */
public class VideoDownloadListener {
    public final ExercisePlayView view;
    public final int exerciseId;
    public final float speed;

    public VideoDownloadListener(ExercisePlayView view, int exerciseId, float speed) {
        this.view = view;
        this.exerciseId = exerciseId;
        this.speed = speed;
    }

    public void onSuccess() {
        view.postCallback(exerciseId, new PlaySpeedCallback(view, speed));
    }

    public void onFailed(String error) {
        view.progressBar.setVisibility(View.GONE);
        view.failImage.setVisibility(View.VISIBLE);
    }
}
