package uq

import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for kotlinx.coroutines' internal DiagnosticCoroutineContextException (minified uq.g_2): added to an
 * uncaught coroutine exception, it names the coroutine's context. The library keeps it internal.
 */
class g_2(private val context: CoroutineContext) : RuntimeException() {
    override fun getLocalizedMessage(): String = context.toString()

    override fun fillInStackTrace(): Throwable = apply { stackTrace = emptyArray() }
}
