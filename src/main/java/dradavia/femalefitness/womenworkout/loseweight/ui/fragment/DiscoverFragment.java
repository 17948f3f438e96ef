/*
 * Builds an explore page from a config that maps numeric module types to module classes and their
 * view-object classes, then adds the page's view to a FrameLayout in this fragment's layout.
 * ExploreManager must already be initialized, or onLoadContent throws. findChildView memoizes
 * lookups in moduleCache, and the cache is cleared when the view is destroyed so that a later view
 * hierarchy gets fresh lookups. Each time the page is selected its name is set, and the UI is
 * refreshed when the config helper's discover mode is 1.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import common.explore.ExploreManager;
import common.explore.config.ExploreConfig;
import common.explore.data.ExploreDataProvider;
import common.explore.data.ExploreInitializer;

import com.zaldadex.workout.base.BaseMainFragment;
import com.cylalor.explore.ExplorePage;
import com.cylalor.explore.module.AdsCardModule;
import com.cylalor.explore.module.BigCardBottomModule;
import com.cylalor.explore.module.BigCardCenterModule;
import com.cylalor.explore.module.BigCardTopModule;
import com.cylalor.explore.module.DoubleCardListModule;
import com.cylalor.explore.module.GridCardListModule;
import com.cylalor.explore.module.HorizontalListModule;
import com.cylalor.explore.module.ItemListModule;
import com.cylalor.explore.module.MyTrainingModule;
import com.cylalor.explore.module.PageListModule;
import com.cylalor.explore.module.SelectHListModule;
import com.cylalor.explore.module.SelfSpreadModule;
import com.cylalor.explore.module.SimpleCardModule;
import com.cylalor.explore.module.TipsCardModule;
import com.cylalor.explore.module.TipsListModule;

import java.util.HashMap;

import app.config.ConfigHelper;
import app.ui.fragment.ExploreCallbacks;
import app.ui.fragment.ExploreModuleListener;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 发现
 */
public final class DiscoverFragment extends BaseMainFragment {

    /**
     * Maps boxed view ids to the views found under the root view; findChildView creates it on
     * first use.
     */
    public HashMap moduleCache;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onLoadContent() {
        ExploreConfig.Builder builder = new ExploreConfig.Builder(getActivity());
        // The module listener receives this fragment.
        builder.moduleListener = new ExploreModuleListener(this);

        // Each call pairs a type number with a module class and its view-object class. The numbers
        // used are 1 to 6 and 8 to 16, fifteen in all, registered out of numeric order.
        builder.registerModule(10, BigCardBottomModule.class,
                BigCardBottomModule.BigCardBottomModuleVo.class);

        builder.registerModule(1, BigCardTopModule.class,
                BigCardTopModule.BigCardTopModuleVo.class);

        builder.registerModule(11, BigCardCenterModule.class,
                BigCardCenterModule.ModuleVo.class);
        builder.registerModule(2, TipsCardModule.class,
                TipsCardModule.TipsModuleVo.class);
        builder.registerModule(3, PageListModule.class,
                PageListModule.ListModuleVo.class);

        builder.registerModule(4, AdsCardModule.class,
                AdsCardModule.AdsCardModuleVo.class);
        builder.registerModule(5, SelfSpreadModule.class,
                SelfSpreadModule.SelfSpreadModuleVo.class);
        builder.registerModule(6, MyTrainingModule.class,
                MyTrainingModule.MyTrainingModuleVo.class);
        builder.registerModule(8, SelectHListModule.class,
                SelectHListModule.SelectHListModuleVo.class);
        builder.registerModule(9, HorizontalListModule.class,
                HorizontalListModule.ModuleVo.class);
        builder.registerModule(13, ItemListModule.class,
                ItemListModule.ItemListModuleVo.class);
        builder.registerModule(12, DoubleCardListModule.class,
                DoubleCardListModule.ModuleVo.class);
        builder.registerModule(14, SimpleCardModule.class,
                SimpleCardModule.SimpleCardModuleVo.class);
        builder.registerModule(15, GridCardListModule.class,
                GridCardListModule.ModuleVo.class);
        builder.registerModule(16, TipsListModule.class,
                TipsListModule.TipsListModuleVo.class);

        // The config is built directly from the builder's public fields, with null as the last
        // argument.
        ExploreConfig exploreConfig = new ExploreConfig(builder.context, builder.moduleMap,
                builder.typeMap, builder.voMap, builder.moduleListener, builder.settings,
                builder.options, builder.flags, builder.extras, null);

        // Everything is built before this check, but nothing is attached, so a failure leaves the
        // container empty.
        if (!ExploreManager.initialized) {
            throw new RuntimeException("ExploreManager must init");
        }
        // Runs before the data provider is created from the config.
        ExploreInitializer.prepare();
        ExplorePage explorePage = new ExplorePage(
                new ExploreDataProvider(exploreConfig));
        // The callback is the shared ExploreCallbacks singleton rather than an object per page.
        explorePage.callback = ExploreCallbacks.INSTANCE;
        ((FrameLayout) findChildView(R.id.explore_view_container))
                .addView(explorePage.view);
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        setPageName("发现");
        if (ConfigHelper.INSTANCE.getDiscoverMode() == 1) {
            refreshUi();
        }
    }

    /**
     * Trace: on the first call for an id with the view present, findViewById runs and its result
     * is stored. The second call returns the stored view without another lookup. A stored null
     * reads back as a miss, so that id is searched again. With no root view, the method returns
     * null and caches nothing.
     */
    public View findChildView(int id) {
        if (this.moduleCache == null) {
            this.moduleCache = new HashMap();
        }

        View view = (View) this.moduleCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                this.moduleCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView stops a recreated view from being served views from
        // the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Only the entries are removed; the map object is kept for reuse.
        HashMap cache = this.moduleCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
