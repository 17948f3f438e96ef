/*
 * A FrameLayout that draws a translucent white bar over its children, as wide as currentProgress
 * over maxProgress. A main-looper Handler drives the tick runnable, and start posts it only when
 * auto progress is on. Each tick adds one, redraws and reports, then either posts itself again or,
 * at the maximum, reports readiness and stops. stop, and detaching from the window, remove any
 * pending tick.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import app.callback.ProgressCallback

/**
 * A button that fills up as its progress goes from 0 to its maximum. With auto progress on, start()
 * moves it one step a second (faster by setSpeed), telling the listener each step (onProgress) and
 * when it is full (onReady).
 */
open class BtnProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The main looper makes ticks, invalidate and listener calls all run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * ARGB 0x33FFFFFF is white at alpha 0x33, about a fifth opaque.
     */
    private val paint = Paint().apply { color = 0x33FFFFFF }
    private var autoProgress = false
    private var maxProgress = 0
    private var currentProgress = 0
    private var speed = 1f
    private var listener: ProgressCallback? = null

    private val tick = object : Runnable {
        override fun run() {
            // Stops the chain without reporting when already full, e.g. after setCurrentProgress
            // jumped to the maximum or while maxProgress is still 0.
            if (currentProgress >= maxProgress) return
            currentProgress++
            invalidate()
            listener?.onProgress(currentProgress, maxProgress)
            // onReady fires once, on the tick that reaches the maximum. With max 3 the listener
            // gets onProgress (1,3), (2,3), (3,3), then onReady, and nothing is posted after that.
            if (currentProgress >= maxProgress) listener?.onReady() else handler.postDelayed(this, stepMillis())
        }
    }

    init {
        setWillNotDraw(false)
    }

    fun setAutoProgress(auto: Boolean) {
        autoProgress = auto
    }

    fun setMaxProgress(max: Int) {
        maxProgress = max
    }

    fun setCurrentProgress(progress: Int) {
        currentProgress = progress
        invalidate()
    }

    fun setSpeed(speed: Float) {
        // Zero or negative speeds fall back to 1, which keeps the step interval finite and
        // positive; 2f gives 500 ms steps.
        this.speed = if (speed > 0) speed else 1f
    }

    fun setProgressLayoutListener(listener: ProgressCallback?) {
        this.listener = listener
    }

    /**
     * A zero maximum gives 0 instead of dividing by zero; 3 of 12 gives 0.25.
     */
    fun getFloatProgress(): Float = if (maxProgress > 0) currentProgress.toFloat() / maxProgress else 0f

    /** The share filled, 0 to 1 (its property name). */
    val floatProgress: Float
        @JvmName("floatProgressValue") get() = getFloatProgress()

    fun start() {
        isRunning = true
        // Removing any pending tick first means repeated start calls never leave two tick chains
        // running.
        handler.removeCallbacks(tick)
        // Without auto progress, start only marks the view running; progress then moves only
        // through setCurrentProgress.
        if (autoProgress) handler.postDelayed(tick, stepMillis())
    }

    fun stop() {
        handler.removeCallbacks(tick)
        isRunning = false
    }

    /** Filling (between start and stop). */
    var isRunning = false
        private set

    /**
     * Integer milliseconds: speed 1 gives 1000 and speed 3 gives 333.
     */
    private fun stepMillis() = (1000 / speed).toLong()

    override fun onDetachedFromWindow() {
        // Removes pending ticks so the Handler keeps no runnable that would go on updating a
        // detached view.
        stop()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children so the bar lies on top of them, from the left edge across the
        // filled share of the width.
        canvas.drawRect(0f, 0f, width * getFloatProgress(), height.toFloat(), paint)
    }
}
