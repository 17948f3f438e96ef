/*
 * Drops the emitted Boolean, true or false alike, and calls onSuccess when a callback is set.
 */
package workout.audio.download

import io.reactivex.rxjava3.functions.Consumer

/** A voice pack was unpacked. */
class SuccessConsumer(private val callback: ZipCallback?) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        callback?.onSuccess()
    }
}
