/*
 * Loads an exercise's looping video into an ExercisePlayView, or falls back to a static image when
 * no video is found for the id. run() sizes four child views, then for a video registers a
 * prepared listener and starts a worker thread. That thread copies the source file through a
 * DecodingInputStream into the app's files dir, may grab a first frame, and posts back to the main
 * looper to set the video path and notify the listener. Once the player renders its first frame,
 * the info listener fades or hides the placeholder layers. The steps share state through playView,
 * chiefly firstFrame and actionImage's visibility, which later steps read to choose their branch.
 */
package com.zaldadex.exercisevideodownloader_lose3d;

import android.animation.Animator;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import videofile.ExerciseFiles;
import videofile.PermissionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import actiondata.ActionNames;

import fragment.ActionFragment;

import app.stream.DecodingInputStream;

import timer.TimerFragment;

import viewutil.ViewInflater;

/**
 * Holds the view, id and listener for one load; each run() starts its own worker thread and copies
 * to the same cache path for that id.
 */
public class ExerciseVideoLoader implements Runnable {

    public final ExercisePlayView playView;
    public final int exerciseId;
    /**
     * May be null; when set, it is called on the main thread after the video path has been set.
     */
    public final ExercisePlayView.DecodeCompleteListener decodeCompleteListener;

    public ExerciseVideoLoader(ExercisePlayView playView,int exerciseId, ExercisePlayView.DecodeCompleteListener decodeCompleteListener) {
        this.playView = playView;
        this.exerciseId = exerciseId;
        this.decodeCompleteListener = decodeCompleteListener;
    }

    public void run() {

        // Width follows a fixed 1624:750 ratio to the view's height, with integer division
        // truncating: height 750 gives width 1624, height 375 gives 812. The view must already be
        // laid out, since a height of 0 gives a 0x0 size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1624 * playView.getHeight() / 750, playView.getHeight());
        layoutParams.gravity = Gravity.CENTER;
        playView.videoView.setLayoutParams(layoutParams);
        playView.actionImage.setLayoutParams(layoutParams);
        playView.coverView.setLayoutParams(layoutParams);
        playView.firstFrameView.setLayoutParams(layoutParams);
        try {
            // When no video is found for the id, the static image is shown at 10% alpha under a
            // fully opaque overlay and cover, and no player setup or copy work starts.
            if (!PermissionUtils.hasVideo(playView.context,exerciseId+"")) {
                Log.e("--video--", "missvideo_" + exerciseId);
                TimerFragment.load(playView.context, ActionNames.getImage(exerciseId)).into(playView.actionImage);
                playView.actionImage.setVisibility(View.VISIBLE);
                playView.overlayView.setVisibility(View.VISIBLE);
                playView.actionImage.setAlpha(0.1f);
                playView.overlayView.setAlpha(1.0f);
                playView.coverView.setVisibility(View.VISIBLE);
                playView.coverView.setAlpha(1.0f);

            } else {
                // Cover and first-frame views stay opaque until the player reports its first
                // rendered frame.
                playView.firstFrameView.setVisibility(View.VISIBLE);
                playView.firstFrameView.setAlpha(1.0f);
                playView.coverView.setVisibility(View.VISIBLE);
                playView.coverView.setAlpha(1.0f);
                playView.videoView.requestFocus();
                playView.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Looping is set on prepare, which follows the setVideoPath call made at
                        // the end of the worker's main-thread post.
                        mediaPlayer.setLooping(true);
                        playView.videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                Log.e("--video--", "-MEDIA_INFO_VIDEO_RENDERING_START-");
                                // Only the render-start event is handled; returning true marks it
                                // consumed, and every other event returns false.
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    // A visible actionImage fades out over 200 ms, and only when
                                    // that ends is it removed and the cover faded over 500 ms.
                                    if (playView.actionImage.getVisibility() == View.VISIBLE) {
                                        playView.overlayView.animate().alpha(0.0f).setDuration(200).start();
                                        playView.actionImage.animate().alpha(0.0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        playView.actionImage.setVisibility(View.GONE);
                                                        ViewInflater.animateAlpha(playView.coverView, 0.0f, 500);
                                                        // The listener is cleared so later animations on the
                                                        // image don't rerun this end handler.
                                                        playView.actionImage.animate().setListener(null);
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animation) {

                                                    }
                                                }
                                        ).start();
                                    } else {
                                        // Otherwise all placeholder layers are hidden after 100
                                        // ms, on the looper of the thread running this callback.
                                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                playView.coverView.setVisibility(View.GONE);
                                                playView.firstFrameView.setVisibility(View.GONE);
                                                playView.actionImage.setVisibility(View.GONE);
                                                playView.overlayView.setVisibility(View.GONE);
                                            }
                                        }, 100);

                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                });

                // 复制视频到内部储存
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Only video type 2 extracts a first frame below; any other type skips it.
                        boolean smallvideo=ActionFragment.getVideoType()!=2;
                        String oriFile = ExerciseFiles.getVideoFile(playView.context, exerciseId + "").getAbsolutePath();
                        String name = exerciseId + "";
                        // The cache sits under the app's private files dir with one file per
                        // exercise id, so id 12 becomes exercise_video_cache/12_video.mp4,
                        // truncated and rewritten on each run.
                        String cacheDir = ExerciseFiles.normalizePath(ExerciseFiles.normalizePath(playView.context.getFilesDir() + File.separator + "exercise_video_cache"));
                        File cacheDirFile = new File(cacheDir);
                        androidx.emoji2.text.m_2.f(cacheDirFile);
                        File cacheFile = new File(cacheDirFile + "/" + name + "_video.mp4");
                        androidx.emoji2.text.m_2.g(cacheFile);
                        String targetFile = cacheFile.getAbsolutePath();

                        FileInputStream fileIn = null;
                        BufferedInputStream is = null;
                        FileOutputStream fileOut = null;
                        BufferedOutputStream os = null;
                        File orifile = new File(oriFile);
                        File tarfile = new File(targetFile);

                        try {
                            fileIn = new FileInputStream(orifile);
                            is = new BufferedInputStream(new DecodingInputStream(fileIn));
                            fileOut = new FileOutputStream(tarfile);
                            os = new BufferedOutputStream(fileOut);

                            byte[] buffer = new byte[5 * 1024];
                            int c;
                            // Copies in chunks of up to 5,120 bytes until read returns -1; a
                            // 12,000-byte stream can arrive as 5120, 5120 and 1760.
                            while ((c = is.read(buffer)) != -1) {
                                os.write(buffer, 0, c);
                            }
                            // A failed copy is only logged, and the code still goes on to hand the
                            // cache path to the player.
                            os.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // 關閉IO流
                            try {
                                // Wrappers close before their underlying streams; closing os also
                                // flushes any bytes still buffered.
                                if (is != null) {
                                    is.close();
                                }
                                if (os != null) {
                                    os.close();
                                }
                                if (fileOut != null) {
                                    fileOut.close();
                                }
                                if (fileIn != null) {
                                    fileIn.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        long loadstart = System.currentTimeMillis();
                        final String url = tarfile.getAbsolutePath();
                        // 获取第一帧图像的bitmap
                        final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        if(!smallvideo) {
                            try {
                                mmr.setDataSource(url);
                                // The frame nearest 1 microsecond, snapped to the closest sync
                                // frame, is stored on playView from this worker thread and read
                                // later on the main thread; a failure leaves firstFrame unchanged.
                                playView.firstFrame = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Measures only the frame extraction, since loadstart is taken after the
                        // copy finishes.
                        Log.e("--videocost--", (System.currentTimeMillis() - loadstart) + "----");

                        Looper looper = Looper.getMainLooper();
                        Handler handler = new Handler(looper);
                        // View changes and setVideoPath are posted to the main looper, the thread
                        // that owns the views.
                        handler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                        // A hidden actionImage means the video branch set up the
                                        // views, so the grabbed frame, if present and not
                                        // recycled, covers the wait until rendering starts.
                                        if (playView.actionImage.getVisibility() != View.VISIBLE) {
                                            if (playView.firstFrame != null && !playView.firstFrame.isRecycled()) {
                                                playView.firstFrameView.setImageBitmap(playView.firstFrame);
                                                playView.firstFrameView.setVisibility(View.VISIBLE);
                                            }
                                            mmr.release();
                                            playView.coverView.setVisibility(View.GONE);
                                        } else {
                                            // With actionImage visible, the cover is kept fully
                                            // opaque and the first frame hidden.
                                            playView.firstFrameView.setVisibility(View.GONE);
                                            playView.coverView.setVisibility(View.VISIBLE);
                                            playView.coverView.setAlpha(1.0f);
                                        }
                                            // Setting the path here, after the copy, is what
                                            // triggers onPrepared and the render-start handling
                                            // above.
                                            playView.videoView.setVideoPath(url);
                                        // complete() fires only after the path is set; any
                                        // exception in this post is logged, not thrown.
                                        if (decodeCompleteListener != null) {
                                            Log.e("--video--", "-decodeCompleteListener.complete-");
                                            decodeCompleteListener.complete();
                                        }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                        );


                    }
                }).start();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
