/*
 * Callback serving two interfaces over one owner: invoke treats the owner as e2_2 and passes its g
 * to D and then H of the argument, while a load-more request treats it as a HistoryListHost and
 * launches a LoadMoreTask for it. The owner's type must match the method that is called.
 */
package app.history;

import com.chad.library.adapter.base.BaseQuickAdapter;

import coroutine.LaunchHelper;
import eb.e2_2;
import eb.g2_2;
import eb.j0;

public final class ExerciseLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener, yc.s_2.a_2 {

    public final Object owner;

    public ExerciseLoadMoreListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public void invoke(Object obj) {

        e2_2 value = (e2_2) this.owner;
        g2_2.d_2 listener = (g2_2.d_2) obj;
        int flag = j0.e0;
        listener.D(value.g);
        listener.H(value.g);
    }

    @Override
    public void onLoadMoreRequested() {

        HistoryListHost host = (HistoryListHost) this.owner;

        fq.j_2.j(host, "this$0");
        int flag = HistoryListHost.DEFAULT_FLAG;

        LaunchHelper.launch(host, null, new LoadMoreTask(host), 1);
    }
}
