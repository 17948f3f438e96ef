/*
 * Draws the water as a flat rectangle across the bottom of the view. The clamped progress sets the
 * rectangle's top, and the view is redrawn each time the level is set.
 */
package com.zaldadex.workout.waterplan.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import dradavia.femalefitness.womenworkout.loseweight.R

/** The goal page's glass: water up to [progress] percent of its height. */
class WaveLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var progress = 0
        private set
    var animating = false
        private set
    /**
     * The water colour is read once, when the view is built.
     */
    private val water = Paint().apply { color = ContextCompat.getColor(context, R.color.wt_drink_button) }

    /** Water at [progress] percent ([animate] or not: the level is set at once). */
    fun setProgressValue(progress: Int, animate: Boolean?) {
        // Values outside 0 to 100 are clamped, so -5 draws an empty glass and 150 a full one.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun startAnimation() {
        animating = true
    }

    fun resumeAnimation() {
        animating = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The top edge is height times (100 - progress) / 100. At height 400 and progress 25 the
        // top is 300, so the band from 300 to 400, the lower quarter, is filled.
        canvas.drawRect(0f, height * (100 - progress) / 100f, width.toFloat(), height.toFloat(), water)
    }
}
