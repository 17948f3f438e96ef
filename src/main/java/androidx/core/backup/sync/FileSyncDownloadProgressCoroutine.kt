/*
 * Maps a download fraction into progress 10..60; 0.5 reports 35.
 */
package androidx.core.backup.sync

internal suspend fun FileSyncUserDataWorker.reportDownloadProgress(progress: Float) {
    setWorkProgress((50 * progress).toInt() + 10)
}
