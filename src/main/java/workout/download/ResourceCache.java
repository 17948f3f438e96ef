/*
 * Process-wide holder that creates one ResourceCache on first use and, on demand, a small LruCache
 * through which workout downloaders are looked up and wrapped as image results.
 */
package workout.download;

import android.content.Context;

import app.cache.CacheBase;
import app.cache.DiskCache;
import app.cache.LruCache;
import app.cache.MemoryCache;
import app.image.ImageResult;

public class ResourceCache {
    public LruCache cache;
    public DiskCache secondaryCache;
    public MemoryCache dataCache;
    public static ResourceCache instance;

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    /**
     * The lookup key is a DownloadParams built from the arguments, together with the application
     * context. The returned entry is cast to WorkoutDownloader, so the cache must produce that
     * type for these params.
     */
    public synchronized ImageResult loadImages(Context context, long workoutId, int version, boolean autoDownload, boolean onlyOneDay) {
        if (cache == null) {
            cache = new LruCache(5);
        }
        CacheBase base = cache;
        Context applicationContext = context.getApplicationContext();
        WorkoutDownloader downloader;
        synchronized (base) {
            downloader = (WorkoutDownloader) base.get(applicationContext, new WorkoutDownloader.DownloadParams(workoutId, version, autoDownload, onlyOneDay));
        }
        return new ImageResult(downloader);
    }

}
