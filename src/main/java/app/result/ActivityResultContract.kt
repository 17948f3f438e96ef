package app.result

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    /**
     * Creates the intent that starts the activity for the given [input].
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a result that is available without starting the activity,
     * or null when the activity has to be started.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /**
     * Converts the [resultCode] and the [intent] returned by the activity to the output value.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A result that is available immediately.
     */
    class SynchronousResult<T> (val value: T)
}
