/*
 * Shows a titled block of cards in a grid whose column count, card height, spacing and text
 * placement come from the module data. After initData supplies a ModuleVo, onCreateView inflates
 * the LTR or RTL layout, binds the title and content, and logs the module as shown. It then sets
 * up a non-scrolling grid with a spacing decoration and side and bottom margins. The inner
 * GridCardListAdapter binds each card's cover, name and description, reading the module's baseVo
 * for the text placement, the height override and the module id.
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
import explore.GridSpacingDecoration;
import explore.SafeClickListener;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import vo.BaseModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class GridCardListModule extends ExploreModuleBase<GridCardListModule.ModuleVo> {

    public static final int TYPE = 15;
    private RecyclerView explore_recycler;
    private GridCardListAdapter gridCardListAdapter;
    private ModuleVo baseVo;

    public GridCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Null here makes the base class cache a hidden placeholder instead of this view.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }
        RtlHelper rtl = RtlHelper.getInstance();
        int layoutId = rtl.isRtl(mActivity) ? R.layout.explore_module_gridcardlist_rtl : R.layout.explore_module_gridcardlist;
        View view = ModuleInflater.inflate(parent, layoutId, parent, false);

        ExploreLayoutUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        ExploreLogger.logModuleShow(baseVo.moduleId);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        explore_recycler.setNestedScrollingEnabled(false);
        // columnCount defaults to 2. GridLayoutManager rejects a span count below 1, so the data
        // must not set it to zero or less.
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, baseVo.columnCount));
        gridCardListAdapter = new GridCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(gridCardListAdapter);

        // 指定item之间间隔
        int itemMarginRight = baseVo.itemMarginRight > 0 ? DensityUtils.dpToPx(mActivity, baseVo.itemMarginRight) : DensityUtils.dpToPx(mActivity, 8f);
        // The spacing values are in dp. Zero or less falls back to 8 dp for the right spacing and
        // 10 dp for the bottom spacing, so at density 3 an itemMarginBottom of 0 gives 30 px.
        int itemMarginBottom = baseVo.itemMarginBottom > 0 ? DensityUtils.dpToPx(mActivity, baseVo.itemMarginBottom) : DensityUtils.dpToPx(mActivity, 10f);
        // Index -1 appends the decoration after any already present, and it gets the same column
        // count as the layout manager.
        explore_recycler.addItemDecoration(new GridSpacingDecoration(baseVo.columnCount, itemMarginRight, itemMarginBottom), -1);
        if(baseVo != null && baseVo.listItemVos != null){
            // Unlike the two-column module, the height wraps the content and the side insets use
            // the shared dp width unchanged.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = ExploreParamsFactory.getInstance().width;
            lp.leftMargin = DensityUtils.dpToPx(mActivity, margin);
            lp.rightMargin = DensityUtils.dpToPx(mActivity, margin);
            lp.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(lp);
        }

        return view;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * As an inner class it reads baseVo from the enclosing module while binding; the list is the
     * one passed at creation.
     */
    public class GridCardListAdapter extends RecyclerView.Adapter<GridCardListAdapter.GridCardListHolder> {
        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public GridCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(com.cylalor.explore.module.GridCardListModule.GridCardListAdapter.GridCardListHolder holder, int position) {
            if (activity == null) {
                return;
            }
            ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            // Value 4 puts the name and description in the layout over the cover. Any other value,
            // including the default 1, uses the layout outside it. Both layouts' visibility is set
            // on each bind because holders are reused across positions.
            if (baseVo.textInCoverImage==4) {
                holder.topTextLayout.setVisibility(View.VISIBLE);
                holder.outerTextLayout.setVisibility(View.GONE);
                itemVo.name.apply(holder.topNameTv);
                itemVo.des.apply(holder.topDesTv);
            } else {
                holder.topTextLayout.setVisibility(View.GONE);
                holder.outerTextLayout.setVisibility(View.VISIBLE);
                itemVo.name.apply(holder.outerNameTv);
                itemVo.des.apply(holder.outerDesTv);
            }

            itemVo.item_bg.apply(holder.cardView);

            // A positive cardHeight in dp overrides the card height from the item layout, and the
            // cast requires the card's parent to be a LinearLayout. At zero the layout's own
            // height stays.
            if(baseVo.cardHeight > 0){
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
                linearParams.height = DensityUtils.dpToPx(mActivity, baseVo.cardHeight);
                holder.cardView.setLayoutParams(linearParams);
            }

            // This is reported on every bind, so each rebinding logs the position again.
            ExploreLogger.logContentShow(baseVo.moduleId, position, -1, -1);
            holder.cardView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        @Override
        public com.cylalor.explore.module.GridCardListModule.GridCardListAdapter.GridCardListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RtlHelper rtl = RtlHelper.getInstance();
            // The item layout is picked per holder from the module's mActivity, mirrored for
            // right-to-left locales.
            int layoutId = rtl.isRtl(mActivity) ? R.layout.explore_module_gridcardlist_item_rtl : R.layout.explore_module_gridcardlist_item;
            return new GridCardListHolder(ModuleInflater.inflate(viewGroup, layoutId, viewGroup, false));
        }

        /**
         * Looks up both text layouts once; which one is visible is decided on each bind.
         */
        public class GridCardListHolder extends RecyclerView.ViewHolder {
            public CoverView cardView;
            public TextView outerNameTv, outerDesTv, topNameTv, topDesTv;
            public LinearLayout outerTextLayout, topTextLayout;

            public GridCardListHolder(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.explore_cardview);
                outerNameTv = itemView.findViewById(R.id.name_tv);
                outerDesTv = itemView.findViewById(R.id.des_tv);
                outerTextLayout = itemView.findViewById(R.id.explore_text_ll_outer);
                topTextLayout = itemView.findViewById(R.id.explore_text_ll_top);
                topNameTv = itemView.findViewById(R.id.explore_name_tv_top);
                topDesTv = itemView.findViewById(R.id.explore_shortcontent_tv_top);
            }
        }
    }

    /**
     * Module data set by the caller, with sizes in dp. Zero for itemMarginRight, itemMarginBottom
     * or cardHeight means the fallbacks in the code above apply.
     */
    public static class ModuleVo extends BaseModuleVo {
        public int moduleId;
        public TextConfig moduleName;
        public TextConfig moduleContent;
        public List<ModuleVo.ItemVo> listItemVos = new ArrayList<>();
        public int marginBottom = 0;
        public int cardHeight = 0;
        public int columnCount = 2;
        public int textInCoverImage = 1;
        public int itemMarginRight, itemMarginBottom;

        @Override
        public int getModuleType() {
            return GridCardListModule.TYPE;
        }

        @Override
        public boolean init(int moduleIndex, JSONObject m, EmptyHolder holder, Object o) {
            return false;
        }

        public static class ItemVo {
            public TextConfig name, des;
            public CoverConfig item_bg;
            public ExploreEvent event;
        }
    }
}
