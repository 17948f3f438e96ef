/*
 * A frame that hosts one ActionPlayer2 at a time. setPlayer releases the old player, clears the
 * views it added and lets the new one bind its views here, and a forwards frames to whichever
 * player is current.
 */
package androidx.appcompat.widget.actionplayview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import actionview.ActionPlayer2;
import androidx.lifecycle.data.vo.ActionFrames;

/**
 * Shows an exercise through its player (frames or video, ActionPlayer2), whose views the player puts into this
 * one. Its callers name the player a and showing frames a(frames).
 */
public class ActionPlayView extends FrameLayout {
    /**
     * The current player, null before setPlayer or after setPlayer(null).
     */
    public ActionPlayer2 a;
    /** The frames player lays its 2D watermark over the frames. */
    public boolean show2DWatermark;

    public ActionPlayView(Context context) {
        super(context);
    }

    public ActionPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The previous player stops and its views go; the new one puts its own in. */
    public void setPlayer(ActionPlayer2 player) {
        if (a != null) {
            a.release();
        }
        removeAllViews();
        a = player;
        if (player != null) {
            player.bindView(this);
        }
    }

    /** The player shows the frames (and plays them). */
    public void a(ActionFrames frames) {
        // Calls with no player set or with null frames are ignored.
        if (a != null && frames != null) {
            a.setFrames(frames);
        }
    }
}
