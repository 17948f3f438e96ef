/*
 * Builds a horizontally scrolling list of selectable cards, each showing a name, a progress bar
 * with optional progress text, a cover and a check mark. initData stores the value object, and
 * onCreateView later inflates the LTR or RTL layout. It wires a horizontal RecyclerView to an
 * inner adapter over that object's item list and scrolls to the first selected item. Tapping a
 * card marked SELECT_OFF clears every SELECT_ON item in the shared list, selects the tapped one
 * and redraws. updateDate rewrites the adapter's contents in place, and only after a view has been
 * created.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.CoverConfig;
import app.explore.ExploreParamsFactory;
import app.explore.TextConfig;
import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import com.cylalor.explore.view.CoverView;

import locale.RtlHelper;

import display.DensityUtils;

import explore.ExploreLogger;
import explore.ExploreLayoutUtils;
import explore.ExploreScrollListener;
import explore.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vo.ModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 水平横向滚动的选择列表
 *
 */
public final class SelectHListModule extends ExploreModuleBase<SelectHListModule.SelectHListModuleVo> {

    /**
     * Type id returned by both the module's and the value object's getModuleType.
     */
    public static final int TYPE = 8;

    /**
     * Set by initData; onCreateView returns null while it is unset, and the adapter reads its
     * moduleId and item list during binding and on clicks.
     */
    private SelectHListModuleVo baseVo;
    /**
     * Created in onCreateView; updateDate does nothing until it exists.
     */
    private RecyclerView explore_recycler;
    /**
     * Created in onCreateView over baseVo's own item list; null until then, which makes updateDate
     * return early.
     */
    private SelectHListAdapter selectHListAdapter;

    public SelectHListModule(Activity activity) {
        super(activity);

    }

    /**
     * Returns null when data, activity or item list is missing, so no view is added; otherwise
     * returns the inflated module root with the list configured.
     */
    @Override
    public View onCreateView(ViewGroup parent) {
        if (baseVo == null || mActivity == null) {
            return null;
        }

        if (baseVo.listItemVos == null) {
            return null;
        }

        // Logged each time the view is built, before inflation.
        ExploreLogger.logModuleShow(baseVo.moduleId);

        View itemLayout = null;
        int layoutId = R.layout.explore_module_selecthlist;
        // RTL locales get a mirrored module layout.
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_selecthlist_rtl;
        }
        itemLayout = ModuleInflater.inflate(parent, layoutId, parent, false);

        ExploreLayoutUtils.bindModuleViews(itemLayout,baseVo.moduleName,baseVo.moduleContent);

        explore_recycler = itemLayout.findViewById(R.id.explore_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        explore_recycler.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the horizontal list does not pass its scrolls to an
        // enclosing scrolling parent.
        explore_recycler.setNestedScrollingEnabled(false);
        // The adapter keeps the same list object held by baseVo, not a copy, so selection changes
        // and update() act on baseVo's data directly.
        selectHListAdapter = new SelectHListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(selectHListAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shared width value in dp, converted to pixels, is applied only on the leading side: the
        // right margin in RTL, the left margin otherwise.
        int cachedConfig = ExploreParamsFactory.getInstance().width;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            params.rightMargin = DensityUtils.dpToPx(mActivity, cachedConfig);
        } else {
            params.leftMargin = DensityUtils.dpToPx(mActivity, cachedConfig);
        }
        // marginBottom defaults to 0, giving no bottom margin.
        params.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
        explore_recycler.setLayoutParams(params);

        // 选中行为已经选择的item
        for (int i = 0; i < baseVo.listItemVos.size(); i++) {
            // Only the first SELECT_ON item is scrolled to; with none selected the list stays at
            // position 0.
            if (baseVo.listItemVos.get(i).isSelected
                    == SelectHListModuleVo.ItemVo.SELECT_ON) {
                explore_recycler.scrollToPosition(i);
                break;
            }
        }

        // 行为事件的数据处理
        explore_recycler.addOnScrollListener(new ExploreScrollListener(mActivity,baseVo.moduleId));

        return itemLayout;
    }

    /**
     * Only stores the value object; it must be called before onCreateView for any view to be
     * built.
     */
    @Override
    public void initData(SelectHListModuleVo vo) {
        baseVo = vo;
    }

    /**
     * 更新数据
     */
    @Override
    public void updateDate(SelectHListModuleVo vo) {
        // Ignored before onCreateView has created the adapter, or when vo is null.
        if (selectHListAdapter == null || vo == null) {
            return;
        }

        if (vo.listItemVos == null
                || explore_recycler == null) {
            return;
        }

        // Copies vo's items into the adapter's list, which is baseVo's list, so baseVo now holds
        // vo's items while baseVo itself is not replaced.
        selectHListAdapter.update(vo.listItemVos);

    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class SelectHListModuleVo extends ModuleVo {

        @Override
        public int getModuleType() {
            return TYPE;
        }

        public TextConfig moduleContent;
        public int moduleId;
        public TextConfig moduleName;

        // --------------------数据列表--------------------
        public List<ItemVo> listItemVos = new ArrayList<>();

        /**
         * Bottom margin in dp, converted to pixels in onCreateView.
         */
        public int marginBottom = 0;

        @Override
        public boolean init(int moduleId, JSONObject contextObj, EmptyHolder holder, Object config) {
            return false;
        }

        /**
         * One card; isSelected holds one of the three SELECT_ constants.
         */
        public static class ItemVo{
            /**
             * Passed straight to ProgressBar.setProgress, so it is read against that bar's
             * maximum.
             */
            public int progress;// 进度值

            // --------------------文字--------------------
            public TextConfig progressString;
            public TextConfig name;

            // --------------------行为数据--------------------
            public ExploreEvent event;

            /**
             * SELECT_NONE items show no check mark and ignore taps, SELECT_OFF items become
             * selected when tapped, and SELECT_ON items show the check mark.
             */
            public static final int SELECT_NONE = 0;
            public static final int SELECT_ON = 1;
            public static final int SELECT_OFF = 2;
            /**
             * The default means an item not given a state can never be selected by tapping.
             */
            public int isSelected = SELECT_NONE;

            public CoverConfig coverStyle;// 封面

        }
    }

    /**
     * Non-static inner class, so it reads the enclosing module's mActivity and baseVo.
     */
    public class SelectHListAdapter extends
            RecyclerView.Adapter<SelectHListAdapter.SelectHViewHolder> {

        /**
         * The list object passed to the constructor; update() clears and refills this same object.
         */
        private List<SelectHListModuleVo.ItemVo> list;
        private Activity activity;

        public SelectHListAdapter(Activity context, List<SelectHListModuleVo.ItemVo> list) {
            super();
            this.list = list;
            this.activity = context;
        }

        @Override
        public int getItemCount() {
            // onCreateView only builds the adapter with a non-null list, so size() here has a list
            // to read.
            return list.size();
        }

        /**
         * Replaces the contents in place and redraws every row.
         */
        public void update(List<SelectHListModuleVo.ItemVo> data) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final SelectHViewHolder holder, int position) {
            if (activity == null) {
                return;
            }
            // Null entries are skipped, leaving the recycled row showing whatever it last
            // displayed.
            final SelectHListModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            // --------------------日志打印--------------------
            Activity mActivity  = SelectHListModule.this.mActivity;
            // Logged on every bind, so a row scrolled back into view is logged again.
            ExploreLogger.logContentShow(baseVo.moduleId,position,-1L,-1L);

            // --------------------封面元素--------------------

            itemVo.name.apply(holder.explore_name);

            // 进度条
            holder.explore_progress.setProgress(itemVo.progress);
            TextConfig progressString = itemVo.progressString;
            // Text shows only when a config exists and apply() reports success; INVISIBLE keeps
            // the space the view takes in the row.
            if(progressString != null && progressString.apply(holder.explore_progress_text)){
                holder.explore_progress_text.setVisibility(View.VISIBLE);
            } else{
                holder.explore_progress_text.setVisibility(View.INVISIBLE);
            }

            // 封面背景
            itemVo.coverStyle.apply(holder.explore_cardview);

            // 选中状态
            if (itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                // 显示打勾条
                holder.explore_selected_iv.setVisibility(View.VISIBLE);

            } else {
                // GONE removes the check mark's space for SELECT_NONE and SELECT_OFF items.
                holder.explore_selected_iv.setVisibility(View.GONE);
            }

            // 点击事件
            holder.explore_cardview.setOnClickListener(new SafeClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Example: with A as SELECT_ON and B as SELECT_OFF, tapping B sets A to
                    // SELECT_OFF and B to SELECT_ON; tapping A or any SELECT_NONE item does
                    // nothing.
                    if (itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_OFF) {// 分类未选中
                        // This is the list the adapter shows, so any previously checked item loses
                        // its mark before the tapped one gets it.
                        if (baseVo != null && baseVo.listItemVos != null) {
                            for (SelectHListModuleVo.ItemVo mvo : baseVo.listItemVos) {
                                if (mvo == null) {
                                    continue;
                                }
                                if (mvo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                                    mvo.isSelected = SelectHListModuleVo.ItemVo.SELECT_OFF;
                                }
                            }
                        }
                        itemVo.isSelected = SelectHListModuleVo.ItemVo.SELECT_ON;
                        // A full redraw updates both the old and the new row's check marks.
                        notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public SelectHViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RTL locales get a mirrored item layout.
            int layoutId = R.layout.explore_module_selecthlist_item;
            if (RtlHelper.getInstance().isRtl(mActivity)) {
                layoutId = R.layout.explore_module_selecthlist_item_rtl;
            }

            View view = ModuleInflater.inflate(parent,layoutId, parent, false);
            return new SelectHViewHolder(view);
        }

        /**
         * Looks up the row's child views once per holder, so binding only sets values.
         */
        public class SelectHViewHolder extends RecyclerView.ViewHolder {

            public CoverView explore_cardview;
            public ProgressBar explore_progress;
            public TextView explore_progress_text;
            public TextView explore_name;
            public ImageView explore_selected_iv;

            public SelectHViewHolder(View itemView) {
                super(itemView);
                explore_cardview = itemView.findViewById(R.id.explore_cardview);
                explore_progress = itemView.findViewById(R.id.explore_progress);
                explore_progress_text = itemView.findViewById(R.id.explore_progress_text);
                explore_name = itemView.findViewById(R.id.explore_name);
                explore_selected_iv = itemView.findViewById(R.id.explore_selected_iv);

            }
        }

    }
}
