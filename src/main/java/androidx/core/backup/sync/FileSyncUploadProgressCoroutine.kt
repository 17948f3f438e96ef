/*
 * Maps an upload fraction into progress 65..100; 0.2 reports 72.
 */
package androidx.core.backup.sync

internal suspend fun FileSyncUserDataWorker.reportUploadProgress(progress: Float) {
    setWorkProgress((35 * progress).toInt() + 65)
}
