package app.coroutine

import m0.c_2
import pq.k0_2
import java.util.concurrent.CancellationException

/**
 * Completes the future of [continuation] with the outcome of [deferred]:
 * cancelled, failed or finished with its result.
 */
class ContinuationResumer(val continuation: c_2<Any?>,
                          val deferred: k0_2<Any?>) : (Throwable?) -> Unit {
    /**
     * A null throwable means deferred finished normally, so only that branch reads its result with
     * k().
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            // Cancellation cancels the future instead of failing it with the exception.
            if (throwable is CancellationException) {
                continuation.d = true
                // d is set first; a() runs only when the future accepts this outcome, and a null
                // b_4 skips it.
                if (continuation.b_4 != null && continuation.b_4!!.b_4.cancel(true)) {
                    continuation.a()
                }
            } else {
                continuation.d = true
                if (continuation.b_4 != null && continuation.b_4!!.b_4.p(throwable)) {
                    continuation.a()
                }
            }
        } else {
            val result = deferred.k()
            continuation.d = true
            if (continuation.b_4 != null && continuation.b_4!!.b_4.o(result)) {
                continuation.a()
            }
        }
    }
}
