/*
 * Passes fetched remote config text to the downloader's worker thread as message 1, where
 * WorkoutDownloadHandler reads the workout's version from it; nothing is sent when the handler is
 * null.
 */
package workout.download;

import android.os.Message;

import app.config.RemoteConfig;

public class ConfigLoadCallback implements RemoteConfig.RemoteConfigListener {
    public final WorkoutDownloader downloader;

    public ConfigLoadCallback(WorkoutDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSuccess(String result) {
        if (downloader.handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            downloader.handler.sendMessage(msg);
        }
    }
}
