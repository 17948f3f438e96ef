package lib.modules.video.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lib.modules.video.VideoDownloadListener;

/**
 * Stands for the video library's downloader (not served). Its video server is no part of this build and no
 * exercise video is shipped, so each download reports, on the main thread, that it failed.
 */
public class VideoDownloader {

    public static void download(Context context, int exerciseId, String name, VideoDownloadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("no video server"));
    }
}
