/*
 * Draws a horizontally scrolling challenge track with start, second-best, best and record
 * milestones, and moves it forward as progress grows. setChallenge must run first: it stores one
 * or two thresholds, picks the starting status and derives every segment width from the screen
 * width. After that, progress arrives through onTick, either from tick and refresh or every 10 ms
 * from a java.util.Timer whose task posts back to the main thread. Each call reports whole-step
 * changes, lets updateStatus advance once a threshold is reached, and lets updateLayout size the
 * spaces and fill the active bar. A status change runs 300 ms animations, swaps milestone icons,
 * scrolls the next target to the screen centre and notifies statusListener.
 */
package com.zaldadex.workout_challenge_helper.views

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import binding.viewBinding
import challenge.BarUpdateListener
import challenge.ProgressStatus
import challenge.RecordFadeListener
import challenge.ScreenWidthInitializer
import challenge.ScrollTouchListener
import challenge.SegmentUpdateListener
import challenge.SpaceUpdateListener
import listener.ChallengeStatusListener
import util.computeOffset
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Timer
import java.util.TimerTask

class ChallengeProgressView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    private val ivStart by viewBinding<ImageView>(R.id.iv_start)
    private val ivSecondBest by viewBinding<ImageView>(R.id.iv_second_best)
    private val ivBest by viewBinding<ImageView>(R.id.iv_best)
    private val ivRecord by viewBinding<ImageView>(R.id.iv_record)
    private val ivStartToSecondBest by viewBinding<ImageView>(R.id.iv_start_to_second_best)
    private val ivSecondBestToBest by viewBinding<ImageView>(R.id.iv_second_best_to_best)
    private val scrollView by viewBinding<HorizontalScrollView>(R.id.scroll_view)
    private val spaceStartToSecondBest by viewBinding<Space>(R.id.space_start_to_second_best)
    private val spaceSecondBestToBest by viewBinding<Space>(R.id.space_second_best_to_best)
    private val spaceBestToRecord1 by viewBinding<Space>(R.id.space_best_to_record_1)
    private val spaceBestToRecord2 by viewBinding<Space>(R.id.space_best_to_record_2)
    private val spaceTail by viewBinding<Space>(R.id.space_tail)
    private val spaceHead by viewBinding<Space>(R.id.space_head)
    private val progressBarStartToSecondBest by viewBinding<ProgressBar>(R.id.progress_bar_start_to_second_best)
    private val progressBarSecondBestToBest by viewBinding<ProgressBar>(R.id.progress_bar_second_best_to_best)

    /**
     * Timer runs its tasks on a background thread, so each tick is handed to this main-thread
     * handler before any view is touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Serves as both the timer period and, in timer mode, the amount added per tick: 10 ms adds
     * 0.01, so progressValue then counts seconds.
     */
    private val tickMillis = 10L
    private val animDurationMillis = 300L

    @JvmField
    var timer: Timer? = null
    @JvmField
    var timerTask: TimerTask? = ProgressTimerTask()

    private val screenWidth: Int by lazy(ScreenWidthInitializer(this))

    @JvmField
    var currStatus = ProgressStatus.START_TO_SECOND_BEST

    var statusListener: ChallengeStatusListener? = null
    @JvmField
    var progressValue = 0f
    private var itemWidth = 0
    /**
     * Whole-number part of progressValue last reported, so onStepChanged fires once per whole step
     * and not on every 10 ms tick.
     */
    private var lastStep = 0
    private var iconSize = 0
    private var gapSize = 0
    private var headWidth = 0
    private var secondBestToBestOffset = 0
    private var bestToRecordOffset = 0
    private var extraOffset = 0
    private var recordGapWidth = 0

    var enableTimer = false
    @JvmField
    var startedByUser = false
    /**
     * Set when setChallenge gets no thresholds; ticks still count and report steps, but the track
     * is left untouched.
     */
    private var noData = false
    /**
     * Holds second best then best when it has two values, or only best when it has one;
     * updateStatus never changes status for any other size.
     */
    private val thresholds = mutableListOf<Int>()
    @JvmField
    var hasSecondBest = false

    inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            mainHandler.post { onTick() }
        }
    }

    fun onTick() {
        if (enableTimer) {
            progressValue += tickMillis / 1000f
        } else {
            progressValue++
        }
        val curr = progressValue.toInt()
        // Steps are reported before the noData check, so a listener keeps receiving counts even
        // when no track is shown.
        if (curr != lastStep) {
            lastStep = curr
            statusListener?.onStepChanged(lastStep)
        }
        if (noData) return
        updateStatus()
        updateLayout()
    }

    /** One count of a counted challenge (a tap, a step of the sensor). */
    fun tick() = onTick()

    /**
     * Runs the same onTick as tick, so a refresh also advances progress by one tick.
     */
    fun refresh() = onTick()

    val status: ProgressStatus
        get() = currStatus
    val progress: Int
        get() = progressValue.toInt()

    /**
     * Returns fill in thousandths, so the integer bar moves smoothly; with itemWidth 100 and
     * secondBestToBestOffset 500, length is 300 and max 10 gives 3333 at p 0 and 13333 at p 10.
     * Against stepToPx(10) = 16666, the fill therefore runs from 0.2 to 0.8 of the bar, leaving
     * one itemWidth at each end.
     */
    fun progressToPx(max: Int, p: Float): Int {
        val length = secondBestToBestOffset - itemWidth * 2f
        return (p * 1000 + max * itemWidth * 1000f / length).toInt()
    }

    /**
     * Sets the bar's maximum on the same thousandths scale as progressToPx, so the two values stay
     * comparable.
     */
    fun stepToPx(p: Int): Int {
        val length = secondBestToBestOffset - itemWidth * 2f
        return (p * secondBestToBestOffset * 1000f / length).toInt()
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_challenge_progress, this)
        scrollView.setOnTouchListener(ScrollTouchListener)
    }

    fun setChallenge(dataList: List<Int>?, timerEnabled: Boolean) {
        this.enableTimer = timerEnabled
        // A null or empty list hides the track; thresholds and sizes from an earlier call are kept
        // as they were.
        if (dataList == null || dataList.isEmpty()) {
            noData = true
            scrollView.visibility = View.INVISIBLE
            return
        }
        thresholds.clear()
        thresholds.addAll(dataList)
        // Exactly two values turn on the second-best milestone; every other size takes the
        // single-threshold path.
        hasSecondBest = thresholds.size == 2
        currStatus = if (hasSecondBest) ProgressStatus.START_TO_SECOND_BEST else ProgressStatus.START_TO_BEST
        gapSize = resources.getDimension(R.dimen.dp_20).toInt()
        itemWidth = resources.getDimension(R.dimen.dp_38).toInt()
        iconSize = resources.getDimension(R.dimen.dp_74).toInt()
        // Segment widths, derived from half the screen width.
        val xc = itemWidth * 1.5f
        val gap = screenWidth * 0.5f
        val xb = computeOffset(itemWidth.toFloat(), 2.5f, gap, .5f)
        // xa, xb and xc add up to 1.02 times half the screen, so headWidth below works out to xb
        // minus 0.02 of half the screen, e.g. xb - 10.8 on a 1080 px screen.
        val xa = gap * 1.02f - xc - (xb)
        headWidth = (screenWidth * 0.5f - xc - xa).toInt()
        // Each segment space spans its gap plus two itemWidth.
        secondBestToBestOffset = (xa + itemWidth * 2f).toInt()
        bestToRecordOffset = (xb + itemWidth * 2f).toInt()
        // Equals (xb - gapSize) / 2, split equally over the two spaces on either side of the
        // record icon.
        recordGapWidth = (bestToRecordOffset - itemWidth * 2 - gapSize) / 2
        // For example, itemWidth 100 and iconSize 200 give 102 - 50 = 52.
        extraOffset = (itemWidth * 1.02f - (iconSize - itemWidth) * .5f).toInt()
        updateStatus()
        updateLayout()
        // Posted so the scroll runs after layout has given the icons their x positions.
        scrollView.post { scrollToCurrent() }
    }

    /**
     * Status only moves forward here; nothing sets it back while progressValue stays at or above a
     * threshold.
     */
    fun updateStatus() {
        val old = currStatus
        if (hasSecondBest) {
            if (thresholds.size !== 2) {
                return
            }
            // With thresholds [20, 50], progress 20 moves to SECOND_BEST_TO_BEST and progress 50
            // moves to BEST_TO_RECORD.
            if (progressValue >= thresholds[1]) {
                currStatus = ProgressStatus.BEST_TO_RECORD
            } else if (progressValue >= thresholds[0]) {
                currStatus = ProgressStatus.SECOND_BEST_TO_BEST
            }
        } else {
            if (thresholds.size !== 1) {
                return
            }
            if (progressValue >= thresholds[0]) {
                currStatus = ProgressStatus.BEST_TO_RECORD
            }
        }
        // Animations run only on a change, so ticks inside one segment don't restart them;
        // currStatus already holds the new value, which showSegment reads to choose its end width.
        if (old != currStatus) {
            when (currStatus) {
                ProgressStatus.SECOND_BEST_TO_BEST -> {
                    showSegment(
                        spaceStartToSecondBest,
                        progressBarStartToSecondBest,
                        ivStartToSecondBest
                    )
                    val space = spaceSecondBestToBest
                    val bar = progressBarSecondBestToBest
                    val icon = ivSecondBestToBest
                    // The newly active space shrinks from the bestToRecordOffset width set by
                    // updateLayout to secondBestToBestOffset, while its icon fades out and its bar
                    // fades in.
                    ValueAnimator.ofInt(bestToRecordOffset, secondBestToBestOffset)
                        .setDuration(animDurationMillis)
                        .apply {
                            addUpdateListener(SegmentUpdateListener(this@ChallengeProgressView, space))
                            start()
                        }
                    icon.animate().alpha(0f).setDuration(animDurationMillis).start()
                    bar.visibility = View.VISIBLE
                    bar.animate().alpha(1f).setDuration(animDurationMillis).start()
                }

                ProgressStatus.BEST_TO_RECORD -> {
                    // Both record spaces widen by a quarter of extraOffset; updateLayout uses the
                    // same end value in this status, so later layout passes keep it.
                    ValueAnimator.ofInt(
                        recordGapWidth,
                        recordGapWidth + extraOffset / 4
                    ).setDuration(animDurationMillis).apply {
                        addUpdateListener {
                            try {
                                spaceBestToRecord1.layoutParams = spaceBestToRecord1.layoutParams.apply {
                                    width = it.animatedValue as Int
                                }
                                spaceBestToRecord2.layoutParams = spaceBestToRecord2.layoutParams.apply {
                                    width = it.animatedValue as Int
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        start()
                    }
                    showSegment(
                        spaceSecondBestToBest,
                        progressBarSecondBestToBest,
                        ivSecondBestToBest
                    )

                    ivRecord.animate().apply {
                        alpha(0f)
                        duration = animDurationMillis
                        // RecordFadeListener is handed this view and hears the end of the record
                        // icon's fade.
                        setListener(RecordFadeListener(this@ChallengeProgressView))
                        start()
                    }
                }

                else -> {
                }
            }
            scrollToCurrent()
            when (currStatus) {
                ProgressStatus.SECOND_BEST_TO_BEST -> {
                    ivStart.setBackgroundResource(R.drawable.icon_chl_start_b)
                    ivSecondBest.setImageResource(R.drawable.icon_chl_second_a)
                    ivBest.setImageResource(R.drawable.icon_chl_best_b)
                    ivBest.setBackgroundResource(R.drawable.bg_oval_purple)
                }

                ProgressStatus.BEST_TO_RECORD -> {
                    ivBest.setImageResource(R.drawable.icon_chl_best_a)
                    ivSecondBest.setImageResource(R.drawable.icon_chl_second_c)
                    ivStart.setImageResource(R.drawable.icon_chl_start_c)
                    ivBest.setBackgroundResource(R.drawable.bg_oval_white)
                }

                else -> {
                }
            }
            statusListener?.onStatusChanged(currStatus, thresholds)
        }
    }

    /**
     * Centres the next milestone by scrolling to its centre minus half the screen; e.g. x 900,
     * itemWidth 100 and a 1080 px screen give 950 - 540 = 410.
     */
    fun scrollToCurrent() {
        when (currStatus) {
            ProgressStatus.START_TO_SECOND_BEST -> {
                val center = ivSecondBest.x + itemWidth * .5f
                val toX = center - screenWidth * .5f
                scrollView.smoothScrollTo(toX.toInt(), 0)
            }

            ProgressStatus.START_TO_BEST -> {
                val center = ivBest.x + itemWidth * .5f
                val toX = center - screenWidth * .5f
                scrollView.smoothScrollTo(toX.toInt(), 0)
            }

            ProgressStatus.SECOND_BEST_TO_BEST -> {
                val center = ivBest.x + itemWidth * .5f
                val toX = center - screenWidth * .5f
                scrollView.smoothScrollTo(toX.toInt(), 0)
            }

            ProgressStatus.BEST_TO_RECORD -> {
                if (hasSecondBest) {
                    // The record icon is centred with iconSize and shifted by extraOffset less the
                    // offset difference; its x can still reflect the layout from before the width
                    // animations just started in updateStatus.
                    val center = ivRecord.x + iconSize * .5f
                    val toX = center - screenWidth * .5f -
                            (secondBestToBestOffset - bestToRecordOffset) + (extraOffset)
                    scrollView.smoothScrollTo(toX.toInt(), 0)
                } else {
                    val center = ivRecord.x + iconSize * .5f
                    val toX = center - screenWidth * .5f +
                            (extraOffset) - (secondBestToBestOffset - bestToRecordOffset)
                    scrollView.smoothScrollTo(toX.toInt(), 0)
                }
            }
        }
    }

    fun startTimer() {
        // Any earlier timer is cancelled and its task dropped before a new pair is made, so only
        // one timer ticks at a time.
        if (null == timer) {
            timer = Timer()
        } else {
            timer?.cancel()
            timerTask = null
            timer = Timer()
        }
        if (null == timerTask) {
            timerTask = ProgressTimerTask()
        }
        val millis = tickMillis
        // Starts at once and repeats every tickMillis with fixed delay between runs.
        timer?.schedule(timerTask!!, 0L, millis)
    }

    fun cancelRecordAnimation() {
        // Only a view Animation attached to ivRecord is cancelled; nothing happens when none is
        // set.
        val animation: Animation? = ivRecord.animation
        animation?.cancel()
    }

    fun setBarProgress(bar: ProgressBar, progress: Int, max: Int) {
        // Timer mode sets the value directly because it changes every 10 ms, while counted mode
        // animates from the bar's current value with ValueAnimator's default duration.
        if (enableTimer) {
            bar.max = max
            bar.progress = progress
        } else {
            bar.max = max
            ValueAnimator.ofInt(bar.progress, progress).apply {
                addUpdateListener(BarUpdateListener(bar))
                start()
            }
        }
    }

    /**
     * Marks a finished segment: its space animates from secondBestToBestOffset to
     * bestToRecordOffset, plus half of extraOffset once the record segment is active, its bar
     * fades out and its icon fades in.
     */
    fun showSegment(space: Space, bar: ProgressBar, icon: ImageView) {
        val end = if (currStatus == ProgressStatus.BEST_TO_RECORD) {
            bestToRecordOffset + extraOffset / 2
        } else bestToRecordOffset

        ValueAnimator.ofInt(secondBestToBestOffset, end)
            .setDuration(animDurationMillis)
            .apply {
                addUpdateListener(SpaceUpdateListener(this@ChallengeProgressView, space))
                start()
            }

        bar.animate().apply {
            alpha(0f)
            duration = animDurationMillis
            start()
        }

        icon.visibility = View.VISIBLE
        icon.animate().alpha(1f).setDuration(animDurationMillis).start()
    }

    fun updateLayout() {
        if (thresholds.isEmpty()) {
            return
        }
        spaceHead.layoutParams.width = headWidth
        // A full screen width of tail space keeps the scroll range long enough to centre the last
        // icon.
        spaceTail.layoutParams.width = screenWidth
        val recordWidth = if (currStatus == ProgressStatus.BEST_TO_RECORD) {
            recordGapWidth + extraOffset / 4
        } else recordGapWidth
        spaceBestToRecord1.layoutParams.width = recordWidth
        spaceBestToRecord2.layoutParams.width = recordWidth
        when (currStatus) {
            ProgressStatus.START_TO_SECOND_BEST -> {
                if (thresholds.size !== 2) {
                    return
                }
                spaceStartToSecondBest.layoutParams.width = secondBestToBestOffset
                spaceSecondBestToBest.layoutParams.width = bestToRecordOffset
                val max = thresholds[0]
                setBarProgress(progressBarStartToSecondBest, progressToPx(max, progressValue), stepToPx(max))
            }

            ProgressStatus.START_TO_BEST -> {
                // A single threshold hides the second-best milestone and drives the one bar left
                // from start to best.
                spaceStartToSecondBest.visibility = View.GONE
                progressBarStartToSecondBest.visibility = View.GONE
                ivStartToSecondBest.visibility = View.GONE
                ivSecondBest.visibility = View.GONE

                spaceSecondBestToBest.visibility = View.VISIBLE
                progressBarSecondBestToBest.visibility = View.VISIBLE
                ivSecondBestToBest.visibility = View.GONE
                spaceSecondBestToBest.layoutParams.width = secondBestToBestOffset
                ivBest.setImageResource(R.drawable.icon_chl_best_b2)

                val max = thresholds[0]
                setBarProgress(progressBarSecondBestToBest, progressToPx(max, progressValue), stepToPx(max))
            }

            ProgressStatus.SECOND_BEST_TO_BEST -> {
                if (thresholds.size !== 2) {
                    return
                }
                // The bar measures only the part past the first threshold; with [20, 50] and
                // progress 35, max is 30 and p is 15.
                val max = thresholds[1] - thresholds[0]
                val p = progressValue - thresholds[0]
                setBarProgress(progressBarSecondBestToBest, progressToPx(max, p), stepToPx(max))
            }

            else -> {
            }
        }
    }
}
