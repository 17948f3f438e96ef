/*
 * Prepares a search on a worker thread and hands the results back through a Handler. run checks
 * that it is off the main thread, prepares the SearchHelper with the context, then posts a
 * runnable to the HandlerHolder's handler. That runnable expects the callback to be a
 * SearchResultCallback. It replaces the search adapter's data with the results, refreshes the
 * adapter and restores the activity's keyword in its search view.
 */
package explore;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.cylalor.explore.ui.DisSearchActivity;
import com.cylalor.explore.ui.SearchResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import search.SearchHelper;

public class SearchResultTask implements Runnable {

    public final HandlerHolder host;
    public final SearchHelper helper;
    public final Context context;
    public final HandlerHolder.ResultCallback callback;

    public SearchResultTask(HandlerHolder host,SearchHelper helper,
                            Context context,
                            Map pending,
                            Map done,
                            HandlerHolder.ResultCallback callback
    ) {
        this.host = host;
        this.helper = helper;
        this.context=context;

        this.callback = callback;
    }

    @Override
    public void run() {
        Objects.requireNonNull(helper);
        Objects.requireNonNull(ExploreSingleton.getInstance());
        // Running on the main thread throws, so this task must be started on another thread; a
        // thread without a Looper also passes this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new  RuntimeException("Must in thread");
        }
        Objects.requireNonNull(helper);
        Objects.requireNonNull(ExploreSingleton.getInstance());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new  RuntimeException("Must in thread");
        }
        helper.prepare(context);
        final List results = new ArrayList<>();

        // UI updates go through the handler, which runs them on the thread whose Looper it was
        // created on.
        host.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Any non-null callback must be a SearchResultCallback, or this cast throws
                    // ClassCastException.
                    SearchResultCallback resultCallback = (SearchResultCallback) callback;
                    DisSearchActivity.SearchAdapter adapter = resultCallback.activity.searchAdapter;
                    if (adapter != null) {
                        if (results != null) {
                            // Clearing before addAll means the old entries are replaced rather
                            // than appended to.
                            adapter.dataList.clear();
                            adapter.dataList.addAll(results);
                            adapter.notifyDataSetChanged();
                        }
                        DisSearchActivity activity = resultCallback.activity;
                        if (activity.searchView != null && !TextUtils.isEmpty(activity.keyword)) {
                            // Submit is false, so restoring the keyword does not fire a new query
                            // submission.
                            activity.searchView.setQuery(activity.keyword, false);
                        }
                    }
                }
            }
        });
    }
}
