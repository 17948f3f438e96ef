/*
 * One single-thread executor for the process. Tasks run one at a time in the order they are
 * submitted, so a long task delays every later one.
 */
package tasks

import android.content.Context
import java.util.concurrent.Executors

/** Runs the app's short background jobs one after another, off the main thread. */
object BackgroundTasks {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun runAsync(context: Context, tag: Any?, task: Runnable, kind: Int) {
        executor.execute(task)
    }
}
