package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Another version's exercise page's pause icon (not in the first commit): its image, with the exercise's share done drawn under it. */
class ProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val paint = Paint().apply { color = 0x5500C853 }
    private var progress = 0f

    /** The share done, 0 to 1. */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, height * (1 - progress), width.toFloat(), height.toFloat(), paint)
        super.onDraw(canvas)
    }
}
