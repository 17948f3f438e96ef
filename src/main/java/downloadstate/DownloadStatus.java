/*
 * DownloadTask itself reports only COMPLETED or ERROR, and a cancel is reported as ERROR.
 */
package downloadstate;

/** Where a download task stands. */
public enum DownloadStatus {
    PENDING, RUNNING, COMPLETED, ERROR, CANCELED
}
