/*
 * Loads every exercise action and its frame data off the main thread. start() starts a dedicated
 * HandlerThread and sends message 0 to a LoadAllHandler bound to its looper. That handler posts a
 * result runnable to the main handler, which calls listener and then release() to stop the thread
 * and report completion through callback.
 */
package workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import actions.ActionDataLoader;

public class LoadAllTask extends BaseLoader {
    public HandlerThread workerThread;
    public Handler handler;

    public Callback callback;
    public ActionDataLoader.WorkoutLoadCallback listener;

    public static class LoadAllParams extends BaseParams {
        public boolean autoFlag;
        public String languageCode;

        public LoadAllParams(boolean autoFlag, String languageCode) {
            this.autoFlag = autoFlag;
            this.languageCode = languageCode;
        }

        @Override
        public long getId() {
            // Every load-all task shares the id -1; it names the worker thread and is passed to
            // the completion callback.
            return -1L;
        }
    }


    public LoadAllTask(Context context, LoadAllParams params, Callback callback) {
        super(context, params);
        this.callback  = callback;
        this.workerThread = new HandlerThread("load_all_thread:" + this.params.getId());
    }

    @Override
    public BaseParams getParams() {
        return (LoadAllParams) params;
    }

    @Override
    public void start() {
        if (workerThread != null) {
            // getLooper waits until the started thread has prepared its looper, so the thread is
            // started first.
            workerThread.start();
            if (workerThread != null) {
                handler = new LoadAllHandler(this, workerThread.getLooper());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    public void release() {
        if(workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        if (callback != null) {
            ((app.cache.CacheBase.WorkoutCompleteCallback) callback).onComplete(getParams().getId());
        }
        listener = null;
    }
}
