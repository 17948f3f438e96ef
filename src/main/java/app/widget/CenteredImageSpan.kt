/*
 * Draws an image span centred on the line's text rather than on its baseline.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image in a line of text, centred on the text's height rather than sitting on its baseline. */
class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val image = drawable
        val font = paint.fontMetricsInt
        // ascent is negative, so y + (descent + ascent) / 2 is the text's vertical middle. For
        // example, with y 100, ascent -40, descent 10 and a 30 px image: the middle is 85, and the
        // image's top is 70.
        val shift = y + (font.descent + font.ascent) / 2 - image.bounds.height() / 2
        // save and restore keep the translation from affecting anything drawn later on the canvas.
        canvas.save()
        canvas.translate(x, shift.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
