/*
 * Receives the outcome of a VideoDownloader download started by FallbackDownloadSource. Each
 * callback logs an event, choosing the event name by the source's isPrimary flag. It then builds
 * an ExportResult with the source's originalName and passes it to the emitter.
 */
package app.download;

import analytics.EventLogger;

import workout.export.DownloadedFile;
import workout.export.ExportResult;

import network.NetworkUtils;

import yo.g_2;

public class DownloadCallback implements VideoDownloader.DownloadListener {
    /**
     * 备用服务器下载成功、失败的回调
     */
    @Override
    public void onSuccess(DownloadedFile downloadedFile) {
        // Only the event name differs between the two branches. The logged value is the original
        // name.
        if (fallbackSource.isPrimary) {
            EventLogger.s("独立视频备用服务器下载成功", fallbackSource.originalName);
        } else {
            EventLogger.s("课程视频备用服务器下载成功", fallbackSource.originalName);
        }
        // Success is reported with the success flag true, the downloaded file, and no exception.
        emitter.e(new ExportResult(true, downloadedFile, fallbackSource.originalName, null));
    }

    @Override
    public void onError(String reason) {
        if (fallbackSource.isPrimary) {
            // The failure detail joins name, network type and reason with commas, for example
            // "clip.mp4,wifi,timeout".
            EventLogger.s("独立视频备用服务器下载失败", fallbackSource.originalName + "," + NetworkUtils.getNetworkType() + "," + reason);
        } else {
            EventLogger.s("课程视频备用服务器下载失败", fallbackSource.originalName + "," + NetworkUtils.getNetworkType() + "," + reason);
        }
        // The reason string is wrapped in a RuntimeException so the result carries an exception,
        // with no file.
        emitter.e(new ExportResult(false, null, fallbackSource.originalName, new RuntimeException(reason)));
    }

    @Override
    public void onFallbackResult(DownloadedFile downloadedFile) {
        // This outcome has a file but a false success flag, which sets it apart from onSuccess.
        emitter.e(new ExportResult(false, downloadedFile, fallbackSource.originalName, null));
    }

    public final FallbackDownloadSource fallbackSource;
    public final g_2 emitter;

    public DownloadCallback(FallbackDownloadSource fallbackSource, g_2 emitter) {
        this.fallbackSource = fallbackSource;
        this.emitter = emitter;
    }
}
