/*
 * A one-second Handler tick raises elapsed until it reaches speed, redrawing each time. onDraw
 * turns elapsed over speed into a ring arc and draws speed minus elapsed as the centre number.
 * start resets and begins the ticks, and pause and detachment stop them. Reaching speed clears
 * running before the listener is told. The color setters only store colors and drop the shader,
 * which onDraw rebuilds from the view's size.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

/**
 * The ready and rest pages' ring: it counts speed seconds down from where start puts it, shows the seconds left in
 * its middle, fills its ring as they go, and tells its listener when none are left.
 */
public class CountDownView extends View {
    public interface OnCountdownEndListener {
        void onCountdownEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountdownEndListener listener;
    private int speed = 10;
    private int elapsed;
    private int direction = 1;
    private boolean running;
    private int startColor = Color.RED;
    private int endColor = Color.RED;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after running was cleared.
            if (!running) {
                return;
            }
            elapsed++;
            invalidate();
            // For example, speed 10 counted from start(0) ends after ten ticks, about ten seconds;
            // the end is reported once, because running is cleared and no tick is reposted.
            if (elapsed >= speed) {
                running = false;
                if (listener != null) {
                    listener.onCountdownEnd();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.LTGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        // Sets 48 dp text and a 4 dp ring, converted to pixels by screen density.
        textPaint.setTextSize(48 * getResources().getDisplayMetrics().density);
        setProgressLineWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    /** The seconds a whole round of the ring takes. */
    public void setSpeed(int seconds) {
        speed = seconds;
        invalidate();
    }

    /** 1 fills the ring as the seconds go, anything else empties it. */
    public void setProgressDirection(int direction) {
        this.direction = direction;
    }

    public void setProgressLineWidth(float width) {
        ringPaint.setStrokeWidth(width);
        bgPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowProgressDot(boolean show) {
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setFontId(int fontId) {
        try {
            textPaint.setTypeface(ResourcesCompat.getFont(getContext(), fontId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setColor(int color) {
        setGradientColor(color, color);
    }

    public void setGradientColor(int start, int end) {
        startColor = start;
        endColor = end;
        // Dropping the shader makes onDraw build a new gradient with these colors on its next
        // pass.
        ringPaint.setShader(null);
        invalidate();
    }

    public void setWidth(int width) {
        if (getLayoutParams() != null) {
            getLayoutParams().width = width;
            // Height follows width to keep the ring round; without layout params nothing changes.
            getLayoutParams().height = width;
            requestLayout();
        }
    }

    /** Counts from the given second (0 the start) to speed. */
    public void start(int fromSecond) {
        handler.removeCallbacks(tick);
        // A negative start counts from 0, and a start at or past speed still waits one tick before
        // it ends.
        elapsed = Math.max(0, fromSecond);
        running = true;
        invalidate();
        // The first tick comes a full second later, so the number shown first is speed minus the
        // start.
        handler.postDelayed(tick, 1000);
    }

    /** The other version's rest page's name (RestFragment): the ring goes on from the seconds already rested. */
    public void updateRemaining(int elapsedSeconds) {
        // Restarts from the given second, so 4 with speed 10 shows 6 left and fills 40% of the
        // ring.
        start(elapsedSeconds);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
    }

    public boolean isRunning() {
        return running;
    }

    /** The seconds left on the ring. */
    public int getRemaining() {
        // Clamped at 0 in case elapsed passes speed, for example after setSpeed lowers it
        // mid-count.
        return Math.max(0, speed - elapsed);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks so that a detached view isn't redrawn and its listener isn't called.
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The box is inset by the stroke width on each side, so the thick ring stays inside the
        // view's bounds.
        RectF box = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The shader is built here because the size is only known after layout; a zero width waits
        // for a later draw.
        if (ringPaint.getShader() == null && getWidth() > 0) {
            ringPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        }
        canvas.drawArc(box, 0, 360, false, bgPaint);
        // For example, speed 10 and elapsed 3 give 108 degrees, drawn clockwise from the top at
        // -90; with a direction other than 1 the arc is 252 degrees.
        float done = speed > 0 ? 360f * elapsed / speed : 0;
        canvas.drawArc(box, -90, direction == 1 ? done : 360 - done, false, ringPaint);
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down to the middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(getRemaining()), getWidth() / 2f, y, textPaint);
    }
}
