/*
 * A load-more listener that ends paging at once. Whenever the adapter asks for more rows, it calls
 * loadMoreEnd on the activity's drink adapter, so no further page is ever fetched.
 */
package eb;

import com.chad.library.adapter.base.BaseQuickAdapter;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity;

/** The day's drinks asking for more as their last row shows: the day's cups come whole, so the list ends there. */
public final class m0_2 implements BaseQuickAdapter.RequestLoadMoreListener {
    public final DrinkDetailActivity activity;

    public m0_2(DrinkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.getDrinkAdapter().loadMoreEnd(true);
    }
}
