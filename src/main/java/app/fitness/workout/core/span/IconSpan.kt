/*
 * Draws the span's drawable centred on the text's middle rather than sitting on the baseline, and
 * restores the canvas afterwards.
 */
package app.fitness.workout.core.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An icon in a line of text (the "?" after an exercise's name), centred on the text's height. */
class IconSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val icon = drawable
        val metrics = paint.fontMetricsInt
        // ascent is negative, so (descent+ascent)/2 is the text's middle relative to baseline y.
        // Example: y 100, ascent -30, descent 8 and an icon 20 high give 100-11-10 = 79.
        val shift = y + (metrics.descent + metrics.ascent) / 2 - icon.bounds.height() / 2
        canvas.save()
        canvas.translate(x, shift.toFloat())
        icon.draw(canvas)
        canvas.restore()
    }
}
