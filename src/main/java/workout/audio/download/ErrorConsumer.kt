/*
 * Drops the Throwable and only calls onError; with a null callback it does nothing.
 */
package workout.audio.download

import io.reactivex.rxjava3.functions.Consumer

/** A voice pack could not be unpacked. */
class ErrorConsumer(private val callback: ZipCallback?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback?.onError()
    }
}
