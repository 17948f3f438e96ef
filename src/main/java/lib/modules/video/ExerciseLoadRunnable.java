/*
 * Each run resizes the play view, hides its failure image and then checks the exercise's video
 * file. A missing or empty file leaves the placeholder and progress bar showing. A present file is
 * played, both overlays fade over 300 ms, and a callback that is also a Runnable, such as
 * PlaySpeedCallback, is run.
 */
package lib.modules.video;

import android.net.Uri;
import android.view.View;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;

import lib.modules.video.storage.VideoFiles;

/**
 * Puts an exercise's video into its play view: a downloaded video plays, the placeholder and mask fade out and
 * the callback runs; without one the placeholder stays, with the progress bar, until the download ends.
 */
public class ExerciseLoadRunnable implements Runnable {
    public final ExercisePlayView view;
    public final int exerciseId;
    public final ExercisePlayView.Callback callback;

    public ExerciseLoadRunnable(ExercisePlayView view, int exerciseId, ExercisePlayView.Callback callback) {
        this.view = view;
        this.exerciseId = exerciseId;
        this.callback = callback;
    }

    @Override
    public void run() {
        view.resizeViews();
        view.failImage.setVisibility(View.GONE);
        // The id becomes the file name, so id 12 checks files/exercise_video/12.mp4, and an empty
        // file counts as not downloaded.
        if (!VideoFiles.isDownloaded(view.hostContext, exerciseId + "")) {
            view.placeHolder.setVisibility(View.VISIBLE);
            view.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        view.progressBar.setVisibility(View.GONE);
        view.videoView.setVideoURI(Uri.fromFile(VideoFiles.getFile(view.hostContext, exerciseId + "")));
        view.videoView.start();
        view.placeHolder.animate().alpha(0f).setDuration(300).start();
        view.maskView.animate().alpha(0f).setDuration(300).start();
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }
}
