/*
 * All calls come on the task's download thread, in this order: response, info, progress once per
 * chunk, then the status change (COMPLETED or ERROR). DownloadTask itself does not call onRetry.
 */
package download;

import downloadmodel.DownloadResponse;
import downloadstate.DownloadInfo;
import downloadstate.DownloadStatus;

/** Told how a DownloadTask goes. */
public interface DownloadTaskListener {
    void onInfo(DownloadTask task, DownloadInfo info);

    void onResponse(DownloadTask task, DownloadResponse.Detail detail);

    void onProgress(DownloadTask task, long currentOffset, long totalLength);

    void onRetry(DownloadTask task, int retryTimes, long retryDelay, long updatedRetryDelay);

    void onStatusChanged(DownloadTask task, DownloadStatus status, Exception e, DownloadResponse.Detail detail);
}
