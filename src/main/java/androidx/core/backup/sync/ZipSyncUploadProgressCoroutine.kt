/*
 * Maps an upload fraction into progress 65..100; 1.0 reports 100.
 */
package androidx.core.backup.sync

internal suspend fun ZipSyncUserDataWorker.reportUploadProgress(progress: Float) {
    setWorkProgress((35 * progress).toInt() + 65)
}
