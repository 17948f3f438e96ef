/*
 * Hosts three tab fragments, daily, training and mine, under a BottomBar, and tracks the selected
 * index in currentTab. On load it creates the three fragments, or recovers the existing ones when
 * an IndexFragment is already present. It then adds three bottom bar items and selects the
 * starting page from the arguments, defaulting to training when there are none. The switch methods
 * pass the target tab fragment and the current one to the inherited a(...) and then move the
 * bottom bar. openWorkoutDetail also launches the workout detail screen. The Companion builds
 * instances with a starting page.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import util.view.ViewBinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import framework.common.IntentKeys;
import framework.base.tab.BottomBarTabItem;

import com.zaldadex.workout.base.BaseMainFragment;
import com.zaldadex.workout.framework.widget.BottomBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.HashMap;

import k.b.a.c_2;

import app.ui.fragment.TabSelectedListener;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.router.AppRouter;

/**
 * 主界面
 */
public final class MainBFragment extends BaseMainFragment {

    /**
     * These values index tabFragments and match the order in which the bottom bar items are added.
     */
    public static final int TAB_DAILY = 0;
    public static final int TAB_TRAINING = 1;
    public static final int TAB_MINE = 2;
    /**
     * Holds a single property reference, passed to the bottom bar delegate in getBottomBar.
     */
    public static final KProperty[] delegatedProperties;
    public static final MainBFragment.Companion companion;
    public HashMap viewCache;
    public final BaseMainFragment[] tabFragments = new BaseMainFragment[3];
    /**
     * Starts at 0 and changes only through setCurrentTab. The switch methods read it to find the
     * fragment being left.
     */
    public int currentTab;
    public final ReadOnlyProperty bottomBarDelegate = ViewBinder.bindView(this, R.id.bottomBar);

    static {
        // Builds the property reference for "mBottomBar" once, at class load.
        KProperty[] properties = new KProperty[]{
                (KProperty) Reflection.property1(
                        new PropertyReference1Impl(
                                Reflection.getOrCreateKotlinClass(MainBFragment.class),
                                "mBottomBar",
                                "getMBottomBar()Lcom/zaldadex/workout/framework/widget/BottomBar;"))};
        delegatedProperties = properties;
        companion = new MainBFragment.Companion(null);
    }

    public final int getCurrentTab() {
        return this.currentTab;
    }

    @Override
    public void onLoadContent() {
        Bundle bundle = this.getArguments();
        // Stays null when there are no arguments. A bundle without "page" gives getInt's default
        // of 0, so it opens daily rather than training.
        Integer page = null;
        if (bundle != null) {
            page = bundle.getInt("page");
        }

        // When an IndexFragment already exists, the other two tabs are looked up by class rather
        // than created again.
        IndexFragment oldIndexFrag = this.a(IndexFragment.class);
        if (oldIndexFrag == null) {
            tabFragments[TAB_DAILY] = MyDailyFragment.create();
            tabFragments[TAB_TRAINING] = IndexFragment.newInstance();
            tabFragments[TAB_MINE] = SettingFragment.companion.newInstance();

            this.a(
                    R.id.fl_tab_container,
                    page != null ? page : TAB_TRAINING,
                    new c_2[] {
                            tabFragments[TAB_DAILY],
                            tabFragments[TAB_TRAINING],
                            tabFragments[TAB_MINE]
                    });
        } else {
            tabFragments[TAB_DAILY] = a(MyDailyFragment.class);
            tabFragments[TAB_TRAINING] = oldIndexFrag;
            tabFragments[TAB_MINE] = a(SettingFragment.class);
        }
        // The items are added in the order daily, training, mine, matching the TAB constants.
        this.getBottomBar()
                .addItem(new BottomBarTabItem(
                        this.getAttachedActivity(),
                        R.drawable.icon_botbar_daily_g,
                        R.drawable.icon_botbar_daily_b,
                        R.color.gray_888,
                        R.color.black,
                        R.font.lato_regular,
                        getString(R.string.daily)))
                .addItem(new BottomBarTabItem(
                        this.getAttachedActivity(),
                        R.drawable.icon_botbar_work_g,
                        R.drawable.icon_botbar_work_b,
                        R.color.gray_888,
                        R.color.black,
                        R.font.lato_regular,
                        getString(R.string.training)))
                .addItem(new BottomBarTabItem(
                        this.getAttachedActivity(),
                        R.drawable.icon_botbar_me_g,
                        R.drawable.icon_botbar_me_b,
                        R.color.gray_888,
                        R.color.black,
                        R.font.lato_regular,
                        getString(R.string.mine)));

        BottomBar bottomBar = this.getBottomBar();
        bottomBar.setOnTabSelectedListener(new TabSelectedListener(this));

        // Example: with no arguments, page is null and the bar selects TAB_TRAINING, which is 1.
        bottomBar.setCurrentItem(page != null ? page : TAB_TRAINING);
    }

    public final void switchToDaily() {
        // currentTab is read before the bar moves. If it already equals the target, the same
        // fragment is passed twice.
        this.a(this.tabFragments[TAB_DAILY], this.tabFragments[this.currentTab]);
        this.getBottomBar().setCurrentItem(TAB_DAILY);
    }

    public final void switchToTraining() {
        this.a(this.tabFragments[TAB_TRAINING], this.tabFragments[this.currentTab]);
        this.getBottomBar().setCurrentItem(TAB_TRAINING);
    }

    public final void switchToMine() {
        this.a(this.tabFragments[TAB_MINE], this.tabFragments[this.currentTab]);
        this.getBottomBar().setCurrentItem(TAB_MINE);
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        // Forwards the three arguments unchanged to resultDispatcher.
        resultDispatcher.dispatchResult(requestCode, resultCode, data);
    }

    /**
     * Shows the training tab first, then starts the detail activity with EXTRA_TYPE set to 1 and
     * toTips under "TAG_SHOW_TIP".
     */
    public final void openWorkoutDetail(boolean toTips) {
        this.a(
                this.tabFragments[TAB_TRAINING],
                this.tabFragments[this.currentTab]);
        this.getBottomBar().setCurrentItem(TAB_TRAINING);
        Intent workoutDetail =
                AppRouter.INSTANCE.getWorkoutDataDetailIntent(this.getAttachedActivity());
        workoutDetail.putExtra(IntentKeys.EXTRA_TYPE, 1);
        workoutDetail.putExtra("TAG_SHOW_TIP", toTips);

        this.getAttachedActivity().startActivity(workoutDetail);
    }

    public final void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public final BottomBar getBottomBar() {
        // The delegate resolves the view bound to R.id.bottomBar, using the property reference
        // built in the static block.
        return (BottomBar) this.bottomBarDelegate.getValue(
                this,
                delegatedProperties[0]);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        // Does nothing when the cache was never created.
        if (cache != null) {
            cache.clear();
        }
    }

    public static final Activity getHostActivity(
            MainBFragment fragment) {
        return fragment.getAttachedActivity();
    }

    public static final BaseMainFragment[] getTabFragments(
            MainBFragment fragment) {
        return fragment.tabFragments;
    }

    /**
     * Companion
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Example: newInstance(2) stores page 2, so onLoadContent opens the mine tab.
         */
        public final MainBFragment newInstance(int page) {
            Bundle args = new Bundle();
            args.putInt("page", page);
            MainBFragment fragment = new MainBFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Returns 1, the training index; mineTab below returns 2.
         */
        public final int trainingTab() {
            return getTrainingTab();
        }

        public final int mineTab() {
            return getMineTab();
        }
    }

    public static final int getTrainingTab() {
        return TAB_TRAINING;
    }

    public static final int getMineTab() {
        return TAB_MINE;
    }
}
