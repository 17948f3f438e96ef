/*
 * Progress arrives as a count done against a max; success carries the downloaded file.
 */
package downloadcallback;

import java.io.File;

/** Told how a server download goes. */
public interface DownloadCallback {
    void onSuccess(File file);

    void onFailure(Throwable t);

    void onProgress(long progress, long max);
}
