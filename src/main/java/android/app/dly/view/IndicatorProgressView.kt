/*
 * Draws a goal bar at a fixed height. Each setter changes one value and redraws the view. onDraw
 * works out how far to fill from fraction(), draws the track, the filled part and the dot, and
 * writes the three values below them.
 */
package android.app.dly.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The body measure detail's goal bar: a track from the start value (left) to the goal (right), filled up to the
 * current value with a dot on it, the three values with their unit written under it.
 */
class IndicatorProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var unitText = ""
    private var start = 0f
    private var end = 0f
    private var current = 0f
    /**
     * Converts dp to pixels; every size below is a dp value times this.
     */
    private val density = resources.displayMetrics.density
    /**
     * The text size is 12 dp.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * density }

    fun setUnitText(text: String) = update { unitText = text }

    fun setStart(value: Float) = update { start = value }

    fun setEnd(value: Float) = update { end = value }

    fun setCurrent(value: Float) = update { current = value }

    /**
     * Every change triggers a redraw, so setters can be called in any order.
     */
    private fun update(change: () -> Unit) {
        change()
        invalidate()
    }

    /** How far the current value has come from the start towards the goal (0 to 1), whether the goal is up or down. */
    private fun fraction(): Float = if (end == start) 1f else ((current - start) / (end - start)).coerceIn(0f, 1f)

    /**
     * The width follows the parent; the height is always 48 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (48 * density).toInt())

    override fun onDraw(canvas: Canvas) {
        val y = 12 * density
        // With start 80, goal 60 and current 70, fraction() is (−10) / (−20) = 0.5, so on a
        // 300-pixel-wide view with no padding the fill ends at 150.
        val reached = paddingLeft + (width - paddingLeft - paddingRight) * fraction()
        paint.strokeWidth = 6 * density
        paint.color = Color.LTGRAY
        // The grey track is drawn first, so the purple fill and dot are painted over it.
        canvas.drawLine(paddingLeft.toFloat(), y, (width - paddingRight).toFloat(), y, paint)
        paint.color = Color.rgb(126, 87, 194)
        canvas.drawLine(paddingLeft.toFloat(), y, reached, y, paint)
        // The dot has an 8 dp radius and sits at the end of the fill.
        canvas.drawCircle(reached, y, 8 * density, paint)
        paint.color = Color.DKGRAY
        val textY = 40 * density
        paint.textAlign = Paint.Align.LEFT
        // The values are printed as Kotlin floats, so 60 shows as "60.0".
        canvas.drawText("$start $unitText", paddingLeft.toFloat(), textY, paint)
        paint.textAlign = Paint.Align.CENTER
        // The current label stays within the middle half: on a 400-pixel view it is centred
        // between 100 and 300, away from the start and goal labels at the edges.
        canvas.drawText("$current $unitText", reached.coerceIn(width / 4f, width * 3 / 4f), textY, paint)
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText("$end $unitText", (width - paddingRight).toFloat(), textY, paint)
    }
}
