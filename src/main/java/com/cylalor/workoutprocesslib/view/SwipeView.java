/*
 * A FrameLayout that takes every touch on it and reports a swipe when the finger lifts more than a
 * third of the view's width, horizontally, from where it went down.
 */
package com.cylalor.workoutprocesslib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The challenge page's bar the user swipes across to say a step is done. */
public class SwipeView extends FrameLayout {
    public interface SwipeListener {
        void onSwiped();
    }

    private SwipeListener listener;
    private float downX;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // Returning true on down is what makes the later move and up events arrive here.
            return true;
        }
        // Only horizontal distance counts and direction is ignored: on a 900 px wide view the
        // finger must lift more than 300 px left or right of downX; a cancelled gesture never
        // reports.
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 3f && listener != null) {
            listener.onSwiped();
        }
        return true;
    }
}
