/*
 * A self-reposting Runnable on a main-looper Handler shows one frame, advances the index and
 * schedules itself again. start, setPaused and release only add or remove that Runnable, and
 * because each removes before posting, a single loop stays alive.
 */
package com.cylalor.workouthelper.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.data.vo.ActionFrames;

import com.bumptech.glide.Glide;

/** Plays an exercise's frames (ActionFrames) on an ImageView, round and round, each for its rate in ms. */
public class ActionPlayer {
    public final Context context;
    public final ImageView imageView;
    public final ActionFrames frames;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int index = 0;
    public boolean started = false;
    public boolean paused = false;

    public final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // A paused or empty player ends the loop here by not reposting.
            if (paused || frames.size() == 0) {
                return;
            }
            int rate = frames.getFrame(index).rate;
            Glide.with(imageView).load(frames.getFrame(index).url).into(imageView);
            // Wraps to 0 after the last frame, so with 3 frames the index runs 0, 1, 2, 0.
            index = (index + 1) % frames.size();
            // A rate of 0 or less is replaced by 1000 ms.
            handler.postDelayed(this, rate > 0 ? rate : 1000);
        }
    };

    public ActionPlayer(Context context, ImageView imageView, ActionFrames frames) {
        this.context = context;
        this.imageView = imageView;
        this.frames = frames;
    }

    public void start() {
        started = true;
        // Removing first means a repeated start doesn't run two loops at double speed.
        handler.removeCallbacks(nextFrame);
        handler.post(nextFrame);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        handler.removeCallbacks(nextFrame);
        // Resuming only reposts if start was called, so unpausing a released or never-started
        // player shows nothing.
        if (!paused && started) {
            handler.post(nextFrame);
        }
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    // The workout pages' names for start and setPaused.
    public void init() {
        index = 0;
    }

    public void play() {
        start();
    }

    public void play(boolean paused) {
        // On the main thread, start posts a frame and setPaused(true) removes it before it runs,
        // so the player counts as started but shows nothing until it is unpaused.
        start();
        setPaused(paused);
    }

    public void pause(boolean paused) {
        setPaused(paused);
    }

    public void release() {
        started = false;
        handler.removeCallbacks(nextFrame);
    }
}
