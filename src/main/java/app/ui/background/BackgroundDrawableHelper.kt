/*
 * Builds a view's background from styled attributes. The constructor copies attribute values into
 * mutable fields, and applyBackground turns those fields into one reused GradientDrawable, which
 * it sets on the view either directly or inside a RippleDrawable. The initialized flag is false
 * while attributes are read, so the applyBackground calls inside the constructor return at once.
 * The view background is set only when applyBackground or updateCircle runs after construction.
 * Callers can change the fields and call applyBackground again to refresh it.
 */
package app.ui.background

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import appcontext.AppContext
import app.strings.StringDecoder
import styleable.BackgroundStyleable
import dradavia.femalefitness.womenworkout.loseweight.R

class BackgroundDrawableHelper constructor(val view: View, shape: AttributeSet?) {

    val drawable = GradientDrawable()
    /**
     * Gates applyBackground. It is already true when no attributes are given, so nothing is read
     * and the defaults apply.
     */
    var initialized = true

    var solidColor = Color.TRANSPARENT
    var colors = IntArray(0)
    var orientation = GradientDrawable.Orientation.LEFT_RIGHT
    var rippleColor = Color.WHITE
    var rippleEnabled = false
    var rippleAsMask = false
    var circle = false

    var cornerRadius = 0f
    var strokeWidth = 0
    var strokeColor = Color.TRANSPARENT
    var topLeftRadius = 0f
    var topRightRadius = 0f
    var bottomLeftRadius = 0f
    var bottomRightRadius = 0f

    /**
     * Reused buffer of x and y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners.
     */
    val cornerRadii = FloatArray(8)

    init {
        StringDecoder.decode("", "")
        if (shape != null) {
            initialized = false
            val attar = view.context.obtainStyledAttributes(shape, BackgroundStyleable.attrs)

            solidColor = attar.getColor(1, Color.TRANSPARENT)
            applyBackground()

            val startColor = attar.getColor(9, Color.TRANSPARENT)
            val endColor = attar.getColor(4, Color.TRANSPARENT)
            // A gradient is used only when both end colors are non-transparent; otherwise colors
            // stays empty and the solid color is drawn.
            if (startColor != Color.TRANSPARENT
                    && endColor != Color.TRANSPARENT) {
                colors = intArrayOf(startColor, endColor)
            }

            rippleColor = attar.getColor(7, ContextCompat.getColor(AppContext.getContext(), R.color.white_10))
            applyBackground()

            // Ripple needs both a visible color and the boolean attribute, and the mask option
            // additionally requires ripple to be enabled.
            rippleEnabled = rippleColor != Color.TRANSPARENT
                    && attar.getBoolean(8, false)
            applyBackground()

            rippleAsMask = rippleEnabled
                    && attar.getBoolean(0, false)
            applyBackground()

            cornerRadius = attar.getDimension(6, 0f)
            strokeWidth = attar.getDimensionPixelSize(11, 0)
            applyBackground()

            strokeColor = attar.getColor(10, Color.TRANSPARENT)
            applyBackground()

            circle = attar.getBoolean(5, false)

            topLeftRadius = attar.getDimension(12, 0f)
            topRightRadius = attar.getDimension(13, 0f)
            bottomLeftRadius = attar.getDimension(2, 0f)
            bottomRightRadius = attar.getDimension(3, 0f)

            attar.recycle()

            initialized = true
        }
    }

    fun updateCircle() {
        if (circle) {
            // Half the current height turns the rectangle into a pill or circle; for example, a
            // height of 96 gives a radius of 48. Call this after layout, because the height is
            // zero before then.
            cornerRadius = view.height / 2f

            topLeftRadius = 0f
            topRightRadius = 0f
            bottomLeftRadius = 0f
            bottomRightRadius = 0f
            applyBackground()
        } else {
            applyBackground()
        }
    }

    fun applyBackground() {
        if (!initialized) return
        if (rippleEnabled && rippleColor != Color.TRANSPARENT) {
            updateDrawable()
            val d: RippleDrawable
            // As a mask, the drawable only bounds the ripple and is not drawn itself, so it is
            // painted white to be opaque; the background then shows only the ripple.
            if (rippleAsMask) {
                drawable.setColor(Color.WHITE)
                d = RippleDrawable(
                        ColorStateList.valueOf(rippleColor),
                        null,
                        drawable
                )
            } else {
                d = RippleDrawable(
                        ColorStateList.valueOf(rippleColor),
                        drawable,
                        null
                )
            }
            view.background = d
        } else {
            updateDrawable()
            view.background = drawable
        }
    }

    fun updateDrawable() {
        if (colors.isNotEmpty()) {
            drawable.orientation = orientation
            drawable.colors = colors
        } else {
            drawable.setColor(solidColor)
        }
        drawable.setStroke(strokeWidth, strokeColor)
        drawable.shape = GradientDrawable.RECTANGLE
        // A positive uniform radius overrides all per-corner radii, and the four corner values are
        // used only when it is zero or less.
        if (cornerRadius > 0f) {
            drawable.cornerRadius = cornerRadius
        } else {
            cornerRadii[0] = topLeftRadius
            cornerRadii[1] = topLeftRadius
            cornerRadii[2] = topRightRadius
            cornerRadii[3] = topRightRadius
            cornerRadii[4] = bottomRightRadius
            cornerRadii[5] = bottomRightRadius
            cornerRadii[6] = bottomLeftRadius
            cornerRadii[7] = bottomLeftRadius
            drawable.cornerRadii = cornerRadii
        }
    }
}
