/*
 * Reports progress 100, which marks the upload as finished.
 */
package androidx.core.backup.sync

internal suspend fun ZipSyncUserDataWorker.reportUploadComplete() {
    setWorkProgress(100)
}
