package app.coroutine

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as c_2
import kotlinx.coroutines.Deferred as k0_2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * Completes the future of [continuation] with the outcome of [deferred]:
 * cancelled, failed or finished with its result.
 */
class ContinuationResumer(val continuation: c_2<Any?>,
                          val deferred: k0_2<Any?>) : (Throwable?) -> Unit {
    /**
     * A null throwable means deferred finished normally, so only that branch reads its result with
     * getCompleted().
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            // Cancellation cancels the future instead of failing it with the exception.
            if (throwable is CancellationException) {
                // the completer's own calls: the outcome is set once, and only while the future takes it
                continuation.setCancelled()
            } else {
                continuation.setException(throwable)
            }
        } else {
            @OptIn(ExperimentalCoroutinesApi::class)
            val result = deferred.getCompleted()
            continuation.set(result)
        }
    }
}
