/*
 * Plays a video on a TextureView by pairing a MediaPlayer with the Surface made from the view's
 * texture. A player is opened only once both the uri and the surface exist, so whichever of
 * setVideoURI and onSurfaceTextureAvailable comes second builds it. Preparing is asynchronous, so
 * start and pause only record targetState until the prepared callback acts on it. Losing the
 * texture releases the player but keeps uri, targetState and speed, so a returning texture reopens
 * the video and resumes it if it was playing.
 */
package com.zaldadex.exercisevideodownloader;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A video view drawn on a TextureView: plays one video file with the platform's MediaPlayer, looping and
 * muted, at the speed set. States as VideoView's: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public MediaPlayer mediaPlayer;
    /**
     * This is -1 after openVideo fails. isPrepared counts only 2 and above, so every player call
     * is skipped in that case and in 0 and 1.
     */
    public int currentState = 0;
    /**
     * Holds what start or pause last asked for. releasePlayer keeps it, so a later prepare starts
     * playing again only when it is 3.
     */
    public int targetState = 0;
    public Uri uri;
    public Surface surface;
    public float speed = 1f;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public Uri getUri() {
        return uri;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // One player at a time: any earlier one is released before a new one is built.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(mp -> {
                currentState = 2;
                setSpeed(speed);
                // A start called before preparing finished only set targetState, so playback
                // begins here.
                if (targetState == 3) {
                    start();
                }
            });
            currentState = 1;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            currentState = -1;
        }
    }

    public boolean isPrepared() {
        return mediaPlayer != null && currentState >= 2;
    }

    public void start() {
        if (isPrepared()) {
            mediaPlayer.start();
            currentState = 3;
            setSpeed(speed);
        }
        targetState = 3;
    }

    public void pause() {
        if (isPrepared() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public boolean isPlaying() {
        return isPrepared() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** A speed set on a player that doesn't play would start it, so a paused or prepared one takes it at its start. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void stopPlayback() {
        releasePlayer();
        targetState = 0;
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    /**
     * Returning true lets the TextureView release the texture itself. surface goes null, so
     * openVideo waits for a new one.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
