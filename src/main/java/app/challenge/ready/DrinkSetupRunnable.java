/*
 * Runs one of two setup tasks picked by kind. Kind 0 clicks a ChallengeReadyFragment's second
 * how-to view. Any other kind builds a DrinkDetailActivity's drink list: it sets a vertical layout
 * manager and the adapter, and turns on paging when there are five or more records. It then
 * inflates a header holding the empty view, today's date and the daily drink card, and posts a
 * follow-up task to the main thread.
 */
package app.challenge.ready;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners3.DrinkDetailTask;

import app.timeutil.DateUtils;

import eb.m0_2;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView;

import kotlin.jvm.internal.Intrinsics;

public final class DrinkSetupRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DrinkSetupRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            ChallengeReadyFragment.Companion companion = ChallengeReadyFragment.Companion;
            ChallengeReadyFragment challengeReadyFragment = (ChallengeReadyFragment) this.target;
            Intrinsics.checkNotNullParameter(challengeReadyFragment, "");
            challengeReadyFragment.getTvHowTo2().callOnClick();
        } else {
            DrinkDetailActivity drinkDetailActivity = (DrinkDetailActivity) this.target;
            Intrinsics.checkNotNullParameter(drinkDetailActivity, StringDecoder.decode("", ""));
            // Orientation 1 is vertical, and false keeps items in normal rather than reversed
            // order.
            drinkDetailActivity.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(drinkDetailActivity, 1, false));
            // Load-more is enabled only when at least 5 records are already loaded. With 4 or
            // fewer, setEnableLoadMore is not called here and no load-more listener is attached.
            if (drinkDetailActivity.getDrinkRecords().size() >= 5) {
                drinkDetailActivity.getDrinkAdapter().setEnableLoadMore(true);
                drinkDetailActivity.getDrinkAdapter().setOnLoadMoreListener(new m0_2(drinkDetailActivity), drinkDetailActivity.getBinding().recyclerView);
            }
            drinkDetailActivity.getBinding().recyclerView.setAdapter(drinkDetailActivity.getDrinkAdapter());
            TextView textView = null;
            // One inflated layout supplies the empty view, the month title and the daily drink
            // card, and is then set as the adapter header.
            View inflate = LayoutInflater.from(drinkDetailActivity).inflate(R.layout.layout_item_drink, null);
            drinkDetailActivity.emptyView = inflate.findViewById(R.id.ly_empty);
            View view = drinkDetailActivity.emptyView;
            // If the layout has no empty view, textView stays null and the month title is left
            // unset.
            if (view != null) {
                textView = (TextView) view.findViewById(R.id.tvMonthTitle);
            }
            if (textView != null) {
                textView.setText(DateUtils.formatDate(System.currentTimeMillis(), false));
            }
            drinkDetailActivity.refreshHeader();
            drinkDetailActivity.dailyDrinkView = (DailyDrinkView) inflate.findViewById(R.id.drinkCardView);
            drinkDetailActivity.getDrinkAdapter().setHeaderView(inflate);
            // DrinkDetailTask is posted rather than run directly, so it runs on a later
            // main-looper pass after this setup returns.
            new Handler(Looper.getMainLooper()).post(new DrinkDetailTask(drinkDetailActivity));
            drinkDetailActivity.setResult(0);
        }
    }
}
