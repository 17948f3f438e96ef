/*
 * A task is built through DownloadTaskBuilder, given a listener, then started. start spawns a
 * thread that makes the whole HTTP GET, streams the body to the file in 8 KB chunks and ends with
 * a status callback. Any exception, a non-200 answer or a cancel ends as ERROR with that
 * exception; success ends as COMPLETED. The listener must be set before start, because the thread
 * reads it as it goes.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import downloadmodel.DownloadResponse;
import downloadstate.DownloadInfo;
import downloadstate.DownloadStatus;

/** Downloads one URL into a file on its own thread, over HTTP GET, telling its listener. */
public class DownloadTask {
    public final String url;
    public final File file;
    public final int maxProgress;
    private DownloadTaskListener listener;
    /**
     * cancel writes this from any thread and the download thread reads it between chunks, hence
     * volatile.
     */
    private volatile boolean cancelled;

    /** Builds a task for url saved as parentPath/fileName. */
    public static class DownloadTaskBuilder {
        public final String url;
        public final String parentPath;
        public final String fileName;
        public int maxProgress = 100;
        public boolean resumable = true;
        public int threadCount = 1;

        public DownloadTaskBuilder(String url, String parentPath, String fileName) {
            this.url = url;
            this.parentPath = parentPath;
            this.fileName = fileName;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }

    private DownloadTask(DownloadTaskBuilder builder) {
        this.url = builder.url;
        // Rebuilt from parent and name, so DownloadManager's split of its File gives back the same
        // path.
        this.file = new File(builder.parentPath, builder.fileName);
        this.maxProgress = builder.maxProgress;
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts another thread that downloads into the same file.
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download_task").start();
    }

    /**
     * Takes effect only between chunks: a cancel during the connection or a blocked read waits
     * until the next chunk arrives or the read times out.
     */
    public void cancel() {
        cancelled = true;
    }

    private void download() {
        DownloadResponse.Detail detail = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(DownloadManager.Companion.getInstance().timeoutMillis);
            connection.setReadTimeout(DownloadManager.Companion.getInstance().timeoutMillis);
            // getResponseCode sends the request and waits for the headers, within the timeouts set
            // above.
            int code = connection.getResponseCode();
            // This is -1 when the server sends no length.
            long total = connection.getContentLengthLong();
            detail = new DownloadResponse.Detail(code, total);
            if (listener != null) {
                listener.onResponse(this, detail);
            }
            // Only 200 counts; any other code, for example 404, throws and ends as ERROR with the
            // message "HTTP 404".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            DownloadInfo info = new DownloadInfo();
            info.totalLength = total;
            if (listener != null) {
                listener.onInfo(this, info);
            }
            file.getParentFile().mkdirs();
            long done = 0;
            // try-with-resources closes both streams before COMPLETED is reported, so the file is
            // complete on disk when listeners hear of it.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the body and gives at most 8192 bytes each time.
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is reported only when the length is known: a 20000-byte body read
                    // in full chunks reports 8192, 16384 and 20000 of 20000.
                    if (listener != null && total > 0) {
                        listener.onProgress(this, done, total);
                    }
                }
            }
            connection.disconnect();
            if (listener != null) {
                listener.onStatusChanged(this, DownloadStatus.COMPLETED, null, detail);
            }
        } catch (Exception e) {
            // A cancelled transfer's partial file is deleted here; other failures leave it for the
            // caller to handle.
            if (cancelled) {
                file.delete();
            }
            if (listener != null) {
                listener.onStatusChanged(this, DownloadStatus.ERROR, e, detail);
            }
        }
    }
}
