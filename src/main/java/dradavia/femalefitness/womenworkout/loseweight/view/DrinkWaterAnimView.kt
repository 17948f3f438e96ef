/*
 * A cup made of two views: the FrameLayout's own background, and a water view pinned to the bottom
 * whose height is animated. setWaterAnimParams shows the current count, then raises the water over
 * one second from count/total to (count+1)/total of the view's height. At the end it shows count+1
 * and calls the listener. clear drops the listener before cancelling, so a cleared run reports
 * nothing.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import dradavia.femalefitness.womenworkout.loseweight.R

/** The add-drink screen's cup: its water rises by one cup of the day's goal while the count goes up by one. */
class DrinkWaterAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface AnimListener {
        /** The animation is over: [count] cups now. */
        fun onAnimEnd(count: Int)
    }

    /**
     * Set by each setWaterAnimParams call; the end callback reads this field, not the listener
     * passed to that call.
     */
    var listener: AnimListener? = null
    val countText = TextView(context)
    private val water = View(context)
    private var animator: ValueAnimator? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.wt_drink_cup))
        water.setBackgroundColor(ContextCompat.getColor(context, R.color.wt_drink_button))
        // The water starts at height 0; the animator sets its height from this view's own height.
        addView(water, LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM))
        countText.textSize = 32f
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Fills the cup from [count] of [total] cups to one more over a second, then tells [listener]. */
    fun setWaterAnimParams(count: Int, total: Int, listener: AnimListener) {
        this.listener = listener
        val from = level(count, total)
        // Count 2 of 8 animates from 0.25 to 0.375; from 8 of 8 both levels are capped at 1, so
        // the water stays full.
        val to = level(count + 1, total)
        countText.text = count.toString()
        // Cancelling still runs the old animator's end callback, which reports to the listener set
        // just above.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 1000
            addUpdateListener {
                // The view's current height times the animated share, e.g. 400 px at 0.25 gives
                // 100 px; assigning layoutParams again requests a new layout.
                water.layoutParams = water.layoutParams.apply { height = (this@DrinkWaterAnimView.height * it.animatedValue as Float).toInt() }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs on cancel too, so the text shows count+1 even if the water stopped
                    // short.
                    countText.text = (count + 1).toString()
                    this@DrinkWaterAnimView.listener?.onAnimEnd(count + 1)
                }
            })
            start()
        }
    }

    /** Stops the animation; its listener is not told. */
    fun clear() {
        // The listener is cleared before cancel, because cancel runs the end callback, which would
        // otherwise report a cup.
        listener = null
        animator?.cancel()
    }

    /**
     * A zero or negative goal shows a full cup; above the goal the level stays capped at 1.
     */
    private fun level(count: Int, total: Int) = if (total <= 0) 1f else minOf(1f, count.toFloat() / total)
}
