/*
 * Builds file paths for voice audio under the app's files directory, split by man or woman and by
 * the current locale key.
 */
package androidx.lifecycle

import android.content.Context
import audio.LocaleConfig
import java.io.File

/** Where the voice files are kept: files/tts_audio/<man|woman>/<locale key>/, each file under its name, with its pack's zip. */
object q0_2 {
    /**
     * localeKey is read on every call, so a locale change points to another folder.
     */
    private fun dir(context: Context, isMan: Boolean): File =
        File(context.filesDir, "tts_audio/" + (if (isMan) "man" else "woman") + "/" + LocaleConfig.localeKey)

    /** A voice file. */
    @JvmStatic
    fun c(context: Context, name: String?, isMan: Boolean): File = File(dir(context, isMan), name ?: "")

    /** A voice pack's zip, unpacked beside it. */
    @JvmStatic
    fun e(context: Context, zipType: String, isMan: Boolean): File = File(dir(context, isMan), "$zipType.zip")
}
