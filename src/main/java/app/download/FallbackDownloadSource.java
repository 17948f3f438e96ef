/*
 * Acts as an f_2 source of ExportResult. When a is called with an emitter, it calls storage.d on
 * the target file and logs a timeout event. It then starts a VideoDownloader download whose
 * DownloadCallback holds both this source and the emitter.
 */
package app.download;

import java.io.File;

import analytics.EventLogger;

import ci.k_2;

import network.NetworkUtils;

import workout.export.ExportResult;

import yo.f_2;
import yo.g_2;

public class FallbackDownloadSource implements f_2<ExportResult> {
    /**
     * firebase 下载超时后，改用备用服务器下载
     */
    @Override
    public void a(final g_2<? super ExportResult> emitter) {
        // This call on the storage object for targetFile comes before the log and before the new
        // download starts.
        storage.d(targetFile).d();
        if (isPrimary) {
            EventLogger.s("独立视频firebase下载失败，使用备用服务器", originalName + "," + NetworkUtils.getNetworkType() + ",time out");
        } else {
            EventLogger.s("课程视频firebase下载失败，使用备用服务器", originalName + "," + NetworkUtils.getNetworkType() + ",time out");
        }
        // The callback reads isPrimary and originalName back from this source, so these fields
        // must be set when the result arrives.
        VideoDownloader.download(originalName, targetFile, new DownloadCallback(this, emitter));
    }

    public final k_2 storage;
    public final File targetFile;
    public final boolean isPrimary;
    public final String originalName;

    public FallbackDownloadSource(k_2 storage, File targetFile, boolean isPrimary, String originalName) {
        this.storage = storage;
        this.targetFile = targetFile;
        this.isPrimary = isPrimary;
        this.originalName = originalName;
    }
}
