package extensions

import android.content.Context

/** [dp] in pixels on this context's screen. */
fun Context.dpFloat(dp: Float): Float = dp * resources.displayMetrics.density
