/*
 * Every method has an empty body, so a subclass overrides only the events it needs and the rest
 * are dropped. Override onStatusChanged to learn the outcome, since DownloadTask makes that call
 * at the end with COMPLETED or ERROR.
 */
package downloadlistener;

import download.DownloadTask;
import download.DownloadTaskListener;
import downloadmodel.DownloadResponse;
import downloadstate.DownloadInfo;
import downloadstate.DownloadStatus;

/** A DownloadTaskListener that ignores everything; subclasses pick what they want. */
public abstract class DownloadListenerAdapter implements DownloadTaskListener {
    @Override
    public void onInfo(DownloadTask task, DownloadInfo info) {
    }

    @Override
    public void onResponse(DownloadTask task, DownloadResponse.Detail detail) {
    }

    @Override
    public void onProgress(DownloadTask task, long currentOffset, long totalLength) {
    }

    @Override
    public void onRetry(DownloadTask task, int retryTimes, long retryDelay, long updatedRetryDelay) {
    }

    @Override
    public void onStatusChanged(DownloadTask task, DownloadStatus status, Exception e, DownloadResponse.Detail detail) {
    }
}
