/*
 * Deduplicates background loaders by id. get returns the loader already running for an id, or
 * makes one through the subclass's create. The shared completeCallback removes the loader when it
 * finishes, and both use this object's monitor.
 */
package app.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import workout.download.BaseLoader;

/**
 * Keeps the loaders that are running, one per id: get hands back the running loader for the
 * params' id, or creates and starts one. A loader reports its end through WorkoutCompleteCallback
 * and is then dropped.
 */
public abstract class CacheBase {
    protected final Map<Long, BaseLoader> running = new HashMap<>();
    /** Handed to each loader made here, to drop it when it ends. */
    protected final WorkoutCompleteCallback completeCallback = new WorkoutCompleteCallback() {
        @Override
        public void onComplete(long id) {
            // Locks the same monitor as get, so a removal cannot interleave with a lookup.
            synchronized (CacheBase.this) {
                running.remove(id);
            }
        }
    };

    /** Told by a loader when it has finished with the given id. */
    public interface WorkoutCompleteCallback extends BaseLoader.Callback {
        void onComplete(long id);
    }

    protected abstract BaseLoader create(Context context, BaseLoader.BaseParams params);

    public synchronized BaseLoader get(Context context, BaseLoader.BaseParams params) {
        BaseLoader loader = running.get(params.getId());
        if (loader == null) {
            loader = create(context, params);
            // Stored before start, so a loader that completes at once and calls back on this
            // thread still finds its entry to remove.
            running.put(params.getId(), loader);
            loader.start();
        }
        return loader;
    }
}
