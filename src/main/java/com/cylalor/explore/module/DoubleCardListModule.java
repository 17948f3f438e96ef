/*
 * Shows a titled block of cards laid out two per row in a grid that does not scroll by itself. The
 * host passes a ModuleVo to initData. Then onCreateView, reached through the base class's cached
 * view holder, inflates the LTR or RTL layout, binds the title and content text, logs the module
 * as shown and attaches a DoubleCardListAdapter to the grid. The adapter is an inner class, so it
 * reads the module's baseVo while binding each card, whose cover and name come from the item's
 * CoverConfig and TextConfig.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.CoverConfig;
import app.explore.ExploreParamsFactory;
import app.explore.TextConfig;

import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import com.cylalor.explore.view.CoverView;

import locale.RtlHelper;

import explore.ExploreLayoutUtils;
import explore.ExploreLogger;
import explore.SafeClickListener;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import vo.BaseModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class DoubleCardListModule extends ExploreModuleBase<DoubleCardListModule.ModuleVo> {
    public static final int TYPE = 12;
    private RecyclerView explore_recycler;
    private DoubleCardListAdapter doubleCardListAdapter;
    private ModuleVo baseVo;

    public DoubleCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Returning null makes the base class substitute a hidden placeholder, so initData must
        // run before the view is first requested. An empty item list still builds the view, giving
        // zero rows and a grid of zero height.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }
        RtlHelper rtl = RtlHelper.getInstance();
        int layoutId = rtl.isRtl(mActivity) ? R.layout.explore_module_doublecardlist_rtl : R.layout.explore_module_doublecardlist;
        View view = ModuleInflater.inflate(parent, layoutId, parent, false);

        ExploreLayoutUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        ExploreLogger.logModuleShow(baseVo.moduleId);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        // The grid does not scroll on its own; the height set below is computed to fit every card.
        explore_recycler.setNestedScrollingEnabled(false);
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        doubleCardListAdapter = new DoubleCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(doubleCardListAdapter);

        if (baseVo != null && baseVo.listItemVos != null) {
            int itemHeight = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_height);
            int itemMargin = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_margin);
            // Rows round up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows. Each row takes itemHeight
            // plus twice itemMargin, so the height is (itemHeight + 2*itemMargin)*3.
            int row = (baseVo.listItemVos.size() / 2 + baseVo.listItemVos.size() % 2);
            int recyclerHeight = (itemHeight + itemMargin * 2) * row;
            // fixed height covering every row of the two-column grid
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerHeight);
            // The shared width is a dp inset converted to pixels, with itemMargin subtracted on
            // each side to offset the margin already counted around each card. For example, 16 dp
            // at density 2 with an 8 px item margin leaves 32 - 8 = 24 px.
            int margin = ExploreParamsFactory.getInstance().width;
            lp.leftMargin = DensityUtils.dpToPx(mActivity, margin) - itemMargin;
            lp.rightMargin = DensityUtils.dpToPx(mActivity, margin) - itemMargin;
            lp.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(lp);
        }

        return view;
    }

    @Override
    public void initData(DoubleCardListModule.ModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Keeps the item list given at creation and reads the enclosing module's baseVo for the module
     * id used in logging.
     */
    public class DoubleCardListAdapter extends RecyclerView.Adapter<DoubleCardListAdapter.DoubleCardListHolder> {
        private List<DoubleCardListModule.ModuleVo.ItemVo> list;
        private Activity activity;

        public DoubleCardListAdapter(Activity activity, List<DoubleCardListModule.ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // The list is listItemVos, which onCreateView has already checked is non-null before
            // building this adapter.
            return list.size();
        }

        @Override
        public void onBindViewHolder(com.cylalor.explore.module.DoubleCardListModule.DoubleCardListAdapter.DoubleCardListHolder holder, int position) {
            if (activity == null) {
                return;
            }
            // A null entry is skipped without touching the holder's views.
            DoubleCardListModule.ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            itemVo.name.apply(holder.name_tv);
            itemVo.item_bg.apply(holder.explore_cardview);

            // This runs on every bind, so each rebinding of a card reports its position again.
            ExploreLogger.logContentShow(baseVo.moduleId, position, -1, -1);
            holder.explore_cardview.setOnClickListener(new SafeClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        @Override
        public com.cylalor.explore.module.DoubleCardListModule.DoubleCardListAdapter.DoubleCardListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RtlHelper rtl = RtlHelper.getInstance();
            // Uses the module's mActivity, not the adapter's own activity field, to choose the
            // mirrored item layout for right-to-left locales.
            int layoutId = rtl.isRtl(mActivity) ? R.layout.explore_module_doublecardlist_item_rtl : R.layout.explore_module_doublecardlist_item;
            return new DoubleCardListHolder(ModuleInflater.inflate(viewGroup, layoutId, viewGroup, false));
        }

        public class DoubleCardListHolder extends RecyclerView.ViewHolder {
            public CoverView explore_cardview;
            public TextView name_tv;

            public DoubleCardListHolder(View itemView) {
                super(itemView);
                explore_cardview = itemView.findViewById(R.id.explore_cardview);
                name_tv = itemView.findViewById(R.id.name_tv);
            }
        }
    }

    /**
     * Module data filled in by the caller: title texts, the card items in display order, and a
     * bottom margin in dp applied to the grid.
     */
    public static class ModuleVo extends BaseModuleVo {
        public int moduleId;
        public TextConfig moduleName;
        public TextConfig moduleContent;
        public List<DoubleCardListModule.ModuleVo.ItemVo> listItemVos = new ArrayList<>();
        public int marginBottom = 0;

        @Override
        public int getModuleType() {
            return DoubleCardListModule.TYPE;
        }

        @Override
        public boolean init(int moduleIndex, JSONObject m, EmptyHolder holder, Object o) {
            return false;
        }

        public static class ItemVo {
            public CoverConfig item_bg;
            public TextConfig name;
            public ExploreEvent event;
        }
    }
}
