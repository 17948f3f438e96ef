/*
 * Maps a download fraction into progress 10..60; 1.0 reports 60.
 */
package androidx.core.backup.sync

internal suspend fun ZipSyncUserDataWorker.reportDownloadProgress(progress: Float) {
    setWorkProgress((50 * progress).toInt() + 10)
}
