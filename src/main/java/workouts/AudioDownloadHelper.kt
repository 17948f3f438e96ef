/*
 * check returns null for every workout and day and never calls the listener, so callers must read
 * null as nothing to download.
 */
package workouts

import android.content.Context
import video.download.DownloadProgressListener

/**
 * The voice pack a workout needs. The shipped workouts carry no voice pack of their own (the voice comes from
 * the phone's text-to-speech), so there is none to fetch: null.
 */
object AudioDownloadHelper {
    class AudioInfo(val url: String, val fileName: String)

    @JvmStatic
    fun check(context: Context, workoutId: Long, day: Int, listener: DownloadProgressListener?): AudioInfo? = null
}
