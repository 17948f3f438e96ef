/*
 * Helpers for interpolation, point distance, null-tolerant equality and preference saving, plus
 * the color parser that b0_2 requires. Both path methods append a decoded suffix to a base
 * directory, create it when it is missing, and return its absolute path even if creation failed.
 * The parser reads three or four numbers from a JsonReader and packs them into an ARGB int.
 */
package app.feedback2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Environment
import app.strings.StringDecoder
import java.io.File
import kotlin.math.hypot
import w4.b0_2
import com.airbnb.lottie.parser.moshi.JsonReader
import androidx.core.content.ContextCompat

object DrawUtils : b0_2 {

    /**
     * The result is not clamped: lerp(10f, 20f, 0.25f) gives 12.5, and a t outside 0..1
     * extrapolates past the ends.
     */
    fun lerp(startValue: Float, endValue: Float, t: Float): Float {
        return (1.0f - t) * startValue + t * endValue
    }

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        return hypot(dx.toDouble(), dy.toDouble()).toFloat()
    }

    fun equalsSafe(paramObject1: Any?, paramObject2: Any?): Boolean {
        // Identity also covers two nulls, so (null, null) gives true, and (null, x) gives false
        // without calling equals.
        return paramObject1 === paramObject2 || paramObject1 != null && paramObject1 == paramObject2
    }

    fun commitOrApply(edit: SharedPreferences.Editor, commit: Boolean) {
        // commit writes synchronously and its success flag is dropped; apply queues the write in
        // the background.
        if (commit) {
            edit.commit()
        } else {
            edit.apply()
        }
    }

    fun getFilesDirPath(context: Context): String {
        StringDecoder.c("", "")

        var realmDirPath = File(context.filesDir.absolutePath + StringDecoder.c("", ""))
        if (!realmDirPath.exists()) {
            realmDirPath.mkdirs()
            if (!realmDirPath.isDirectory) {
                realmDirPath.mkdirs()
            }
        }
        val result = realmDirPath.absolutePath
        return result
    }

    fun getCacheDirPath(context: Context): String {
        // External storage is used only when a decoded permission is granted and the storage state
        // equals a decoded value; otherwise the app's internal cache directory is used.
        var realmDirPath = if ((ContextCompat.checkSelfPermission(context, StringDecoder.c("", "")) == PackageManager.PERMISSION_GRANTED)
            && (Environment.getExternalStorageState() == StringDecoder.c("", ""))) {
            File(Environment.getExternalStorageDirectory().toString() + StringDecoder.c("", ""))
        } else {
            File(context.cacheDir.absolutePath + StringDecoder.c("", ""))
        }
        if (!realmDirPath.exists()) {
            realmDirPath.mkdirs()
            if (!realmDirPath.isDirectory) {
                realmDirPath.mkdirs()
            }
        }
        val result = realmDirPath.absolutePath
        return result
    }

    override fun c(paramJsonReader: JsonReader, multiplier: Float): Int {
        // Token 1: the color values are wrapped in an array
        val i: Boolean = (paramJsonReader.peek() == JsonReader.Token.BEGIN_ARRAY)
        if (i) {
            paramJsonReader.beginArray()
        }
        var r = paramJsonReader.nextDouble()
        var g = paramJsonReader.nextDouble()
        var b = paramJsonReader.nextDouble()
        var a = 1.0
        // Token 7: an alpha value follows
        if (paramJsonReader.peek() == JsonReader.Token.NUMBER) {
            a = paramJsonReader.nextDouble()
        }
        if (i) {
            paramJsonReader.endArray()
        }
        // All three channels must be at most 1 for scaling, and alpha is scaled only if it is also
        // at most 1. For example, [0.5, 0.25, 1.0] with no alpha gives 127, 63, 255 and alpha 255
        // after toInt truncation.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
            r *= 255.0
            g *= 255.0
            b *= 255.0
            if (a <= 1.0) {
                a *= 255.0
            }
        }
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }
}
