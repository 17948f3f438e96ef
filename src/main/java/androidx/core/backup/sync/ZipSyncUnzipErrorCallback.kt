/*
 * Resumes the held coroutine with an UnzipException whose message is a fixed prefix followed by
 * the reported error text.
 */
package androidx.core.backup.sync

import errors.UnzipException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ZipSyncUnzipErrorCallback(
    private val continuation: Continuation<String>,
) : Function1<String, Unit> {
    override fun invoke(error: String) {
        continuation.resumeWithException(
            UnzipException("getFirebaseBackup unzip error, $error")
        )
    }
}
