/*
 * Plays an action as a looping frame-by-frame image animation inside an ActionPlayView. Decoding
 * runs on a single-thread executor: each FrameTask decodes the frame at currentIndex, posts it to
 * the handler delayed by the previous frame's rate and advances the index. The handler then shows
 * the bitmap and submits the next task, so frames keep cycling until paused. cancelTasks and
 * setPaused stop the loop by flagging and cancelling queued tasks and dropping pending messages.
 * prepare tears everything down and shuts the executor, after which scheduleFrame no longer
 * submits work.
 */
package actionview

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.actionplayview.ActionPlayView
import androidx.lifecycle.data.vo.ActionFrames

import app.stream.DecodingInputStream

import com.google.android.decode.AoeUtils

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

import dradavia.femalefitness.womenworkout.loseweight.R

class ImagePlayer(context: Context) : ActionPlayer2(context) {
    var playView: ActionPlayView? = null
    var imageView: ImageView? = null
    @JvmField var frames: ActionFrames
    /**
     * Written both on the executor thread and by callers of setFrames, hence volatile; FrameTask
     * wraps it to 0 once it reaches the frame count.
     */
    @Volatile var currentIndex: Int = 0
    var playing: Boolean = false
    /**
     * Bound to the looper of the thread that builds the player, so that thread must have one;
     * decoded frames are shown on it.
     */
    var handler: Handler? = FrameHandler(Looper.myLooper()!!)
    /**
     * One thread, so at most one frame decodes at a time and tasks run in submission order.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Live tasks keyed by identity, so cancelTasks can flag each one and cancel its future.
     */
    val tasks: ConcurrentHashMap<FrameTask, Future<*>> = ConcurrentHashMap()
    inner class FrameHandler(looper: Looper) : Handler(looper) {
        public override fun handleMessage(msg: Message) {
            // What 0 carries a decoded frame; showing it and then scheduling the next task is what
            // keeps the loop going.
            if (msg.what == 0) {
                showBitmap(msg.obj as Bitmap)
                scheduleFrame()
            } else {
                super.handleMessage(msg)
            }
        }
    }

    inner class FrameTask : Runnable {
        /**
         * Cleared by cancelTasks while holding a lock on this same object.
         */
        val running: AtomicBoolean = AtomicBoolean(true)

        public override fun run() {
            if (running.get()) {
                // Wraps after the last frame; this also covers a shorter frame list set since the
                // last run.
                if (currentIndex >= frames.size()) {
                    currentIndex = 0
                }
                // With one frame, setFrames has already shown it, so nothing is posted and the
                // animation holds still.
                if (frames.size() > 1) {
                    val url = frames.getFrame(currentIndex).url
                    val bitmap: Bitmap = loadBitmap(url!!) ?: return
                    val message: Message = Message.obtain()
                    message.what = 0
                    message.obj = bitmap
                    // Checking the flag inside the lock that cancelTasks takes means a cancelled
                    // task cannot post once cancellation has finished.
                    synchronized(running) {
                        if (!running.get()) return
                        // Drops any frame still pending, so only the newest one is delivered.
                        handler?.removeMessages(0)
                        // Show the decoded frame once the previous frame's duration has elapsed
                        handler?.sendMessageDelayed(
                            message,
                            frames.getFrame(if (currentIndex == 0) frames.size() - 1 else currentIndex - 1).rate.toLong()
                        )
                    }
                    // Example with 3 frames: at index 0 the delay is frame 2's rate, at index 2 it
                    // is frame 1's rate; the index then becomes 3 and wraps on the next run.
                    currentIndex++
                }
                // Finished tasks leave the map, so cancelTasks only touches live ones.
                tasks.remove(this)
            }
        }
    }

    init {
        this.frames = ActionFrames(emptyList())
    }

    /**
     * Full teardown: with the handler null and the executor shut down, a later setPaused(false)
     * schedules nothing, so the player cannot restart.
     */
    public override fun prepare() {
        Log.v("ImagePlayer", "stop")
        playing = false
        setPaused(true)
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
        handler = null
        if (!executor.isShutdown) {
            executor.shutdownNow()
        }
        // Clears the view and recycles the bitmap it held.
        showBitmap(null)
        if (imageView?.parent != null) {
            try {
                (imageView?.parent as ViewGroup).removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cancelTasks()
    }

    public override fun bindView(playerView: ActionPlayView) {
        playView = playerView
        // Added before the frame view, so the frame view is drawn over the watermark.
        if (playerView.show2DWatermark) {
            val fg: ImageView = ImageView(context)
            fg.setImageResource(R.drawable.img_2d_player_watermark)
            playView?.addView(fg)
            // Read after addView, which gives the child default layout params, so they are
            // non-null here.
            fg.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            fg.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val view = ImageView(context)
        imageView = view
        playView?.addView(view)
        imageView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun isReady(): Boolean {
        return playing
    }

    override fun release() {
        setPaused(true)
    }

    override fun setFrames(frames0: ActionFrames?) {
        var frames0: ActionFrames? = frames0 ?: return
        // Any type other than 0 falls back to the entry at key 0 of the downloaded map; if that
        // entry is missing, the current frames are left untouched.
        if (frames0!!.type != 0) {
            frames0 = frames0!!.getDownloadedActionFramesMap().get(0) as ActionFrames?
        }
        if (frames0 == null) return
        this.frames = frames0
        currentIndex = 0
        // The first frame is decoded on the calling thread and shown at once; the index then moves
        // to 1, so the first scheduled task decodes the second frame.
        try {
            val url = this.frames.getFrame(currentIndex).url
            val bitmap: Bitmap? = loadBitmap(url)
            if (bitmap != null) {
                showBitmap(bitmap)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        currentIndex++
        setPaused(false)
    }

    public override fun start() {
        // Re-applies the current frames, which restarts playback from frame 0.
        setFrames(frames)
        setPaused(false)
    }

    fun cancelTasks() {
        for ((key, value) in tasks) {
            // Setting the flag under the task's lock waits out a task that is in the middle of
            // posting.
            synchronized(key.running) { key.running.set(false) }
            value.cancel(true)
        }
        tasks.clear()
        handler?.removeMessages(0)
    }

    @Throws(IOException::class)
    fun openStream(context: Context, path: String, isAssets: Boolean): InputStream {
        // Asset paths are cut to the part after the asset prefix, because AssetManager takes names
        // relative to the assets folder; other paths are opened as plain files.
        return if (isAssets) {
            val assetManager: AssetManager = context.getAssets()
            assetManager.open(
                path.substring(
                    path.indexOf("file:///android_asset/") +
                            "file:///android_asset/".length
                )
            )
        } else {
            FileInputStream(path)
        }
    }

    fun loadBitmap(url: String): Bitmap? {
        var `is`: InputStream? = null
        var bitmap: Bitmap? = null
        var failure = ""
        try {
            // An empty url, or one without the asset prefix, is treated as a file path.
            val isAssets: Boolean =
                !(TextUtils.isEmpty(url) || url.indexOf("file:///android_asset/") < 0)
            `is` = openStream(context, url, isAssets)
            // File frames are read fully into bytes through AoeUtils before decoding; asset frames
            // are decoded while streaming.
            if (!isAssets) {
                val bytes = AoeUtils.getDecodedBytes(`is`)
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                val el = DecodingInputStream(`is`)
                bitmap = BitmapFactory.decodeStream(el)
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            val sb = StringBuilder("图片解密失败-OOM-")
            sb.append(e.javaClass)
            sb.append(" ")
            sb.append(e.message)
            failure = sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            val sb = StringBuilder("图片解密失败-IO-")
            sb.append(e.javaClass)
            sb.append(" ")
            sb.append(e.message)
            failure = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed whatever happened.
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            Log.e("ImagePlayer", "loadBitmap: $failure")
        }
        return bitmap
    }

    fun scheduleFrame() {
        // After prepare the executor is shut down, so no new task is submitted.
        if (!executor.isShutdown) {
            val task = FrameTask()
            val future: Future<*> = executor.submit(task)
            tasks.put(task, future)
        }
    }

    fun showBitmap(bitmap: Bitmap?) {
        val drawable: Drawable? = imageView?.drawable
        var old: Bitmap? = null
        if (drawable != null) {
            // The cast assumes the view only holds bitmap drawables, which is all this class sets
            // on it.
            old = (drawable as BitmapDrawable).bitmap
            // A bitmap that is already recycled is left alone, so it is not recycled twice.
            if (old != null && !old.isRecycled) {
                imageView?.setImageBitmap(null)
            } else {
                old = null
            }
        }
        if (bitmap != null && !bitmap.isRecycled) {
            imageView?.setImageBitmap(bitmap)
        }
        // Recycle the previously shown bitmap once it has been replaced
        if (old != null && !old.isRecycled) {
            old.recycle()
        }
    }

    fun setPaused(paused: Boolean) {
        Log.v("ImagePlayer", "setPaused=$paused")
        // Either way the pending frame and queued tasks are dropped first; unpausing then starts a
        // fresh task from currentIndex.
        handler?.removeMessages(0)
        cancelTasks()
        if (!paused) {
            playing = true
            scheduleFrame()
        } else {
            playing = false
        }
    }
}
