/*
 * Fills a rectangle behind the image in proportion to progress. setProgress clamps the value and
 * asks for a redraw, and onDraw paints the fill and then lets the image draw over it.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An icon button whose background fills from the left as its progress goes from 0 to 1. */
class ProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val paint = Paint().apply { color = 0x33FFFFFF }
    var progress = 0f
        private set

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The fill is painted before super.onDraw so the image stays on top. A 200 px wide view at
        // 0.25 fills x from 0 to 50.
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
        super.onDraw(canvas)
    }
}
