/*
 * Wraps an inflated layout holding a TextureVideoView, a placeholder image, a mask view, a failure
 * image and a progress bar, and exposes playback control for an exercise video. The loading entry
 * points all funnel into downloadIfMissing, which posts an ExerciseLoadRunnable onto the view's
 * queue and starts a VideoDownloader download when VideoFiles reports the file absent. A separate
 * MediaPlayer is used only to read the duration of the video view's current Uri, and release()
 * frees it together with the video view's player. hasEnoughMemory caches total RAM in the static
 * MemoryInfo.totalMemory, which is shared by every instance.
 */
package com.zaldadex.exercisevideodownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.modules.device.info.memory.MemoryInfo;
import lib.modules.video.ExerciseLoadRunnable;
import lib.modules.video.PlaySpeedCallback;
import lib.modules.video.R;
import lib.modules.video.VideoDownloadListener;
import lib.modules.video.download.VideoDownloader;
import lib.modules.video.storage.VideoFiles;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExercisePlayView extends FrameLayout {
    public TextureVideoView videoView;
    public ImageView placeHolder;
    public View maskView;
    public ImageView failImage;
    public ProgressBar progressBar;
    public Context hostContext;
    /**
     * Recycled and cleared by resetView; a recycled bitmap can no longer be drawn, so the field is
     * nulled to keep it from being reused.
     */
    public Bitmap previewBitmap = null;
    /**
     * Cache filled by getDuration and returned by getOriginalDuring; it stays 0 until a probe
     * succeeds.
     */
    public long originalDuration = 0;
    /**
     * Used only by getDuration to probe the clip length; release() sets it to null, and the next
     * getDuration call creates a new one.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public ExercisePlayView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public int getCurrentPosition() {
        if (videoView != null)
            return videoView.getCurrentPosition();

        return 0;
    }

    public long getDuration() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset() returns the player to the idle state, so setDataSource can be called again
            // on repeated calls; prepare() is synchronous and blocks the calling thread while the
            // file is opened.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(hostContext, videoView.getUri());
            mediaPlayer.prepare();
            originalDuration = mediaPlayer.getDuration();
            return originalDuration;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getOriginalDuring() {
        return originalDuration;
    }

    public void setPlaySpeed(float speed) {
        videoView.setSpeed(speed);
    }


    public void resetView() {
        maskView.setVisibility(View.VISIBLE);
        maskView.setAlpha(1f);
        placeHolder.setAlpha(1f);
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    public void resume() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /** The other versions' pages' names: load an exercise's video at its speed, play it, let its player go. */
    public void loadAction(int exerciseId, float speed) {
        downloadIfMissing(exerciseId, speed);
    }

    public void play() {
        resume();
    }

    public void release() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void resizeViews() {
        // Keeps a 1624:750 aspect ratio driven by the current height, e.g. height 750 gives width
        // 1624 and height 375 gives 812; multiplying before dividing limits integer truncation.
        // Before layout getHeight() is 0, so the children would get a 0x0 size.
        int relative_width = 1624 * getHeight() / 750;
        int relative_height = getHeight();
        LayoutParams parms = new LayoutParams(
                relative_width,
                relative_height
        );
        parms.gravity = Gravity.CENTER;
        // One LayoutParams instance is shared by the four children, so they stay stacked and
        // centred at the same size; the progress bar keeps its own params.
        videoView.setLayoutParams(parms);
        failImage.setLayoutParams(parms);
        maskView.setLayoutParams(parms);
        placeHolder.setLayoutParams(parms);
    }

    /**
     * Empty type; postCallback only forwards an instance into ExerciseLoadRunnable.
     */
    public interface Callback {
    }

    public void initViews() {
        hostContext = getContext();
        // Inflating with a null parent ignores the layout root's own params, and addView then
        // gives it FrameLayout's default match-parent params.
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.layout_exercise_play_view, null);
        videoView = rootView.findViewById(R.id.video_view);
        placeHolder = rootView.findViewById(R.id.view_place_holder);
        failImage = rootView.findViewById(R.id.iv_fail_img);
        progressBar = rootView.findViewById(R.id.video_progress_bar);
        maskView = rootView.findViewById(R.id.view_mask);
        addView(rootView);
    }

    public ExercisePlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExercisePlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public void postCallback(int exerciseId, Callback callback) {
        post(new ExerciseLoadRunnable(this, exerciseId, callback));
    }


    // Returns true when the device has less than 2 GB of RAM.
    // The total is read once from /proc/meminfo and then cached.
    public boolean hasEnoughMemory(Context context) {
        long availableMegs = MemoryInfo.totalMemory;
        if (availableMegs == 0) {
            try {
                // The first line of /proc/meminfo is normally the total, in kB, e.g. "MemTotal:
                // 3891236 kB", and the regex takes the first number found on it.
                BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
                String memoryString = localBufferedReader.readLine();
                Pattern p = Pattern.compile("(" + "((\\d{1,3},\\d{3},\\d{3})|(\\d{1,3},\\d{3})|([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,})?" + ")");
                Matcher m = p.matcher(memoryString);
                String memoryNumberString = "0";
                if (m.find()) {
                    memoryNumberString = m.group();
                }
                // Converts kB to bytes: 3891236 * 1024 = 3,984,625,664.
                availableMegs = (long) 1024 * Integer.parseInt(memoryNumberString);
                localBufferedReader.close();
            } catch (Exception e) {
            }
            // If reading or parsing throws, availableMegs stays 0 and 0 is cached, so the next
            // call reads the file again.
            MemoryInfo.totalMemory = availableMegs;
        }
        // Whole GiB rounded down: 3,984,625,664 / 1,073,741,824 gives 3, so classCode is 2 and the
        // method returns false; a failed read gives 0, class 0 and true.
        int j = (int) (availableMegs / (1024 * 1024 * 1024));
        int classCode = j >= 2 ? 2 : (j > 1 && j < 2 ? 1 : (j >= 1 ? 1 : 0));
        return classCode != 2;

    }


    /** The other version's rest page's name (RestFragment): show an exercise's video (release() lets it go). */
    public void setAction(int exerciseId, float speed) {
        downloadIfMissing(exerciseId, speed);
    }

    /** Another version's ready page's names: show an exercise's video at a speed, play it, stop it. */
    public void setPlayData(int exerciseId, float speed) {
        downloadIfMissing(exerciseId, speed);
    }

    public void playAction(int exerciseId, float speed) {
        downloadIfMissing(exerciseId, speed);
    }

    public void stop() {
        pause();
    }

    public void play(int exerciseId, float speed) {
        downloadIfMissing(exerciseId, speed);
    }

    public void downloadIfMissing(int exerciseId, float speed) {
        // The load runnable is posted before the download check, so it runs later on the UI thread
        // whether or not a download starts.
        postCallback(exerciseId, new PlaySpeedCallback(this, speed));

        if (!VideoFiles.isDownloaded(hostContext, exerciseId + "")) {
            // exerciseId in string form serves as the file key, the same key checked with
            // isDownloaded just above.
            VideoDownloader.download(getContext(), exerciseId, exerciseId + "", new VideoDownloadListener(this, exerciseId, speed));
        }
    }
}
