/*
 * Resumes the held coroutine with an empty string when invoked.
 */
package androidx.core.backup.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ZipSyncEmptyResumeCallback(
    private val continuation: Continuation<String>,
) : Function0<Unit> {
    override fun invoke() {
        continuation.resume("")
    }
}
