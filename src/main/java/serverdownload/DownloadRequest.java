/*
 * Holds one download's public url, destFile and optional callback, which the caller fills in
 * before calling run. How run fetches is left to subclasses.
 */
package serverdownload;

import java.io.File;

import downloadcallback.DownloadCallback;

/** One download from the app's server into destFile, run on the calling thread. */
public abstract class DownloadRequest {
    public File destFile;
    public String url;
    public DownloadCallback callback;

    public abstract void run();
}
