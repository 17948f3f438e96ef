/*
 * Same two-role shape as the exercise variant: invoke treats the owner as k1_2 and hands it whole
 * to M of the argument, and a load-more request launches a LoadMoreTask for the owner as a
 * HistoryListHost. The owner must suit whichever method is called.
 */
package app.history;

import com.chad.library.adapter.base.BaseQuickAdapter;

import coroutine.LaunchHelper;
import eb.g2_2;
import eb.j0;
import eb.k1_2;

public final class WorkoutLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener, yc.s_2.a_2 {

    public final Object owner;

    public WorkoutLoadMoreListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void invoke(Object obj) {
        k1_2 value = (k1_2) this.owner;
        g2_2.d_2 listener = (g2_2.d_2) obj;
        int flag = j0.e0;
        listener.M(value);
    }

    @Override
    public void onLoadMoreRequested() {

        HistoryListHost host = (HistoryListHost) this.owner;

        fq.j_2.j(host, "this$0");
        int flag = HistoryListHost.DEFAULT_FLAG;

        LaunchHelper.launch(host, null, new LoadMoreTask(host), 1);
    }
}
