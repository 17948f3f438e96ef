// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler), which no registry here serves: an object whose
// code has thrown is marked crashing, and its guarded code is skipped from then on.
package errors

import java.util.Collections
import java.util.IdentityHashMap

object ErrorReporter {
    private val crashing: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())

    @JvmStatic
    fun isCrashing(target: Any): Boolean = synchronized(crashing) { target in crashing }

    @JvmStatic
    fun handleThrowable(e: Throwable, target: Any) {
        synchronized(crashing) { crashing.add(target) }
        e.printStackTrace()
    }

    /** isCrashing and handleThrowable under the names the shake detector calls. */
    @JvmStatic
    fun isDisabled(target: Any): Boolean = isCrashing(target)

    @JvmStatic
    fun report(e: Throwable, target: Any) = handleThrowable(e, target)
}
