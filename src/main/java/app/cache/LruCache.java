/*
 * Caps the number of running workout downloads by evicting one when full; params must be
 * WorkoutDownloader.DownloadParams or the cast throws.
 */
package app.cache;

import android.content.Context;

import workout.download.BaseLoader;
import workout.download.WorkoutDownloader;

/** Runs at most maxSize workout downloads at once; past that the oldest one is released. */
public class LruCache extends CacheBase {
    public final int maxSize;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected BaseLoader create(Context context, BaseLoader.BaseParams params) {
        if (running.size() >= maxSize) {
            // Evicts whichever id the HashMap's iteration yields first. With maxSize 2 and two
            // downloads running, a third request releases one of them and leaves two.
            Long oldest = running.keySet().iterator().next();
            BaseLoader loader = running.remove(oldest);
            if (loader instanceof WorkoutDownloader) {
                ((WorkoutDownloader) loader).release();
            }
        }
        return new WorkoutDownloader(context, (WorkoutDownloader.DownloadParams) params, completeCallback);
    }
}
