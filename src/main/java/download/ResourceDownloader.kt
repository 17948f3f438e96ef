/*
 * Listener calls always run on the main looper after the background load finishes, and progress is
 * reported only once.
 */
package download

import actions.ActionDataLoader
import android.content.Context
import android.os.Handler
import android.os.Looper
import request.DownloadRequest

/**
 * Fetches the pictures of a request's exercises. They come with the workout data (shipped, or downloaded from the
 * workout server by the data loader), so this reloads that data and reports the result on the main thread.
 */
object ResourceDownloader {
    interface Listener {
        fun onProgress(taskId: Long, progress: Int)
        fun onSuccess(taskId: Long)
        fun onFailure(taskId: Long, message: String)
    }

    @JvmStatic
    fun download(context: Context, request: DownloadRequest) {
        // The application context is used so the worker thread holds no reference to a screen.
        val app = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        Thread {
            // A blocking load, which is why it runs off the main thread.
            ActionDataLoader.getInstance().loadActionFramesMap(app)
            main.post {
                // Progress jumps straight to 100 because the load gives no partial progress.
                request.listener.onProgress(request.taskId, 100)
                // Success is judged by whether the request's action ids are now present on the
                // device, not by the load itself.
                if (device.ResourceUtils.isDownloaded(app, request.actionIds)) request.listener.onSuccess(request.taskId)
                else request.listener.onFailure(request.taskId, "missing")
            }
        }.start()
    }
}
