/*
 * Draws a circular progress indicator. It first draws a background ring. It then draws the
 * progress in a second colour, either as a stroked arc from twelve o'clock (style 0) or as a
 * filled pie wedge (style 1). Last comes a centred drawable or a percentage label. Attributes are
 * read once in init, while max and progress change at run time. One Paint is reconfigured for
 * ring, arc and text in turn, so each step sets the colour and style it needs before drawing.
 */
package androidx.appcompat.widget.roundprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import dradavia.femalefitness.womenworkout.loseweight.R.styleable as Styleable

class RoundProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val ringPaint: Paint
    private val fillPaint: Paint
    var circeColor: Int
    var circleProgressColor: Int
    private val textColor: Int
    var textFontId: Int
    var textSize: Float
    var roundWidth: Float
    private var maxValue: Int
    private var progressValue: Int
    private val drawable: Drawable?
    private val imagePadding: Int
    val textIsDisplayable: Boolean
    val style: Int
    val progressStyle: Int

    init {
        ringPaint = Paint()
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressValue = 0
        textFontId = -1
        val typedArray =
            context.obtainStyledAttributes(attrs, Styleable.RoundProgressBar)
        // Attributes are read by index into the RoundProgressBar styleable array, so each index
        // must match that array's order; the second argument is the fallback when the attribute is
        // absent.
        circeColor = typedArray.getColor(7, 0xFFFF0000.toInt())
        circleProgressColor = typedArray.getColor(8, -0xff0100)
        textColor = typedArray.getColor(2, -0xff0100)
        textSize = typedArray.getDimension(4, 15f)
        textFontId = typedArray.getResourceId(3, -1)
        roundWidth = typedArray.getDimension(9, 5f)
        maxValue = typedArray.getInteger(5, 100)
        textIsDisplayable = typedArray.getBoolean(11, true)
        drawable = typedArray.getDrawable(0)
        imagePadding =
            typedArray.getDimension(1, 10f).toInt()
        style = typedArray.getInt(10, 0)
        progressStyle = typedArray.getInt(6, 0)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centreX = width / 2
        val centreY = width / 2
        // Half the stroke is subtracted so the stroke's outer edge meets the bounds: width 200 and
        // roundWidth 10 give centre 100 and radius 95, the stroke spanning 90 to 100 from centre.
        val radius = (centreX - roundWidth / 2).toInt()
        ringPaint.color = circeColor
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeWidth = roundWidth
        ringPaint.isAntiAlias = true
        canvas.drawCircle(centreX.toFloat(), centreY.toFloat(), radius.toFloat(), ringPaint)
        ringPaint.color = circleProgressColor
        if (progressStyle == 1) {
            ringPaint.strokeCap = Paint.Cap.BUTT
        } else {
            ringPaint.strokeCap = Paint.Cap.ROUND
        }
        val drawable = this.drawable
        if (style == 0) {
            val oval = RectF(
                (centreX - radius).toFloat(), (centreY - radius).toFloat(),
                (centreX + radius).toFloat(), (centreY + radius).toFloat()
            )
            ringPaint.strokeWidth = roundWidth
            ringPaint.style = Paint.Style.STROKE
            // With a drawable present, a filled dot as wide as the stroke is drawn at the ring's
            // top point, where the arc starts at -90 degrees.
            if (drawable != null) {
                fillPaint.color = circleProgressColor
                fillPaint.style = Paint.Style.FILL
                canvas.drawCircle(
                    centreX.toFloat(), (centreX - radius).toFloat(), (roundWidth / 2), fillPaint
                )
            }
            // Integer math truncates to whole degrees, so 1 of 7 gives 51°. A maxValue of 0 draws
            // an empty arc.
            canvas.drawArc(oval, -90f, (if (maxValue == 0) 0 else 360 * progressValue / maxValue).toFloat(), false, ringPaint)
        } else if (style == 1) {
            // Style 1 uses the full width square as the oval with a FILL paint and useCenter true,
            // so progress shows as a wedge; zero progress draws nothing over the ring.
            val oval = RectF(0f, 0f, (centreX + centreX).toFloat(), (centreY + centreY).toFloat())
            ringPaint.style = Paint.Style.FILL
            ringPaint.strokeWidth = roundWidth
            if (progressValue != 0) {
                canvas.drawArc(oval, -90f, (if (maxValue == 0) 0 else 360 * progressValue / maxValue).toFloat(), true, ringPaint)
            }
        }
        // This flag gates both the drawable and the text, so turning it off hides the drawable
        // too.
        if (textIsDisplayable) {
            ringPaint.style = Paint.Style.FILL
            ringPaint.strokeWidth = 0f
            ringPaint.color = textColor
            ringPaint.textSize = textSize
            val textTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            ringPaint.typeface = textTypeface
            if (textFontId > 0) {
                ringPaint.typeface = ResourcesCompat.getFont(context, textFontId)
            }
            // Float division then truncation: 1 of 3 gives 33.33, shown as 33%; 0 of 0 yields NaN,
            // which toInt turns into 0.
            val percent = (progressValue.toFloat() / maxValue.toFloat() * 100).toInt()
            val percentStr = "$percent%"
            val textWidth = ringPaint.measureText(percentStr)
            if (drawable != null) {
                // radius / 1.414 is half the side of the square inscribed in the ring; with radius
                // 95, centre 100 and imagePadding 10, bounds run from 43 to 157 on both axes,
                // since left also serves as top.
                val padding = (radius / 1.414f).toInt()
                val left = centreX - padding + imagePadding
                val right = centreX + padding - imagePadding
                drawable.setBounds(left, left, right, right)
                drawable.draw(canvas)
            } else {
                // The baseline sits two fifths of textSize below centre to roughly centre digits
                // vertically (textSize 15 puts it 6 pixels down), and half the measured width is
                // subtracted to centre horizontally.
                canvas.drawText(
                    percentStr, (centreX - textWidth / 2), (centreY + (textSize * 2 / 5)),
                    ringPaint
                )
            }
        }
    }

    var max: Int
        @Synchronized get() = maxValue
        @Synchronized set(max) {
            require(max >= 0) { "max not less than 0" }
            maxValue = max
        }

    var progress: Int
        @Synchronized get() = progressValue
        /**
         * Values above max are clamped: with max 100, setting 150 stores 100 and shows 100%.
         * postInvalidate may be called from any thread and schedules onDraw.
         */
        @Synchronized set(progress) {
            require(progress >= 0) { "progress not less than 0" }
            var _progress = progress
            if (progress > maxValue) {
                _progress = maxValue
            }
            if (_progress <= maxValue) {
                progressValue = _progress
                postInvalidate()
            }
        }
}
