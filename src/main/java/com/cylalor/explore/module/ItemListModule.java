/*
 * Shows an explore module as a vertical list of rows, each holding an optional icon and a name,
 * and logs the module and every bound row. initData stores the ItemListModuleVo. onCreateView then
 * inflates the module layout (mirrored for right-to-left), binds the module title and subtitle,
 * and indents the RecyclerView on its leading side by the global explore width. It then attaches
 * an ItemListAdapter over the VO's listItemVos.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.view.IconView;

import locale.RtlHelper;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import app.explore.ExploreParamsFactory;
import app.explore.IconConfig;
import app.explore.TextConfig;

import explore.ExploreLogger;
import explore.SafeClickListener;
import explore.ExploreLayoutUtils;

import vo.BaseModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 直接显示List的方式
 */
public final class ItemListModule extends ExploreModuleBase<ItemListModule.ItemListModuleVo> {
    //列表
    public static final int TYPE = 13;

    /**
     * explore_recycler keeps the list view made by the latest onCreateView call.
     */
    private ItemListAdapter itemListAdapter;
    private ItemListModuleVo baseVo;
    private RecyclerView explore_recycler;

    public ItemListModule(Activity activity) {
        super(activity);
    }

    /**
     * Holds the module title, subtitle, bottom margin in dp and the rows; moduleId tags every log
     * event.
     */
    public static class ItemListModuleVo extends BaseModuleVo {
        public static class ItemVo {
            public ExploreEvent event;
            public IconConfig icon;  //图标设置
            public TextConfig name; //文本设置
        }

        public List<ItemVo> listItemVos = new ArrayList<>();
        public TextConfig moduleName;
        public TextConfig moduleContent;
        public int marginBottom = 0;

        public int moduleId;

        public ItemListModuleVo() {
        }

        @Override
        public boolean init(int id, JSONObject moduleData, EmptyHolder holder, Object obj) {
            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // No view is built when initData was not called or there is no activity, and nothing is
        // logged in that case.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }

        ExploreLogger.logModuleShow(baseVo.moduleId);
        View view = ModuleInflater.inflate(parent, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_itemlist_rtl : R.layout.explore_module_itemlist, parent, false);
        //初始化模块名称
        ExploreLayoutUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        //创建列表
        RecyclerView explore_recycler = view.findViewById(R.id.explore_recycler);
        this.explore_recycler = explore_recycler;
        explore_recycler.setNestedScrollingEnabled(false);//不拦截自己的滑动

        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The offset goes on the leading edge, the right side in right-to-left layouts and the
        // left side otherwise, as the global explore width converted from dp.
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            llp1.rightMargin = DensityUtils.dpToPx(mActivity, ExploreParamsFactory.getInstance().width);
        } else {
            llp1.leftMargin = DensityUtils.dpToPx(mActivity, ExploreParamsFactory.getInstance().width);
        }
        llp1.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
        explore_recycler.setLayoutParams(llp1);

        // LinearLayoutManager defaults to vertical, so the rows stack.
        explore_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        itemListAdapter = new ItemListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(itemListAdapter);

        return view;
    }

    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemListHolder> {

        private List<ItemListModuleVo.ItemVo> list;
        private Activity activity;

        public class ItemListHolder extends RecyclerView.ViewHolder {
            public IconView icon_iv;
            public TextView name_tv;
            public View v;

            public ItemListHolder(View itemView) {
                super(itemView);
                v = itemView;
                icon_iv = v.findViewById(R.id.icon_iv);
                name_tv = v.findViewById(R.id.name_tv);
            }
        }

        /**
         * Uses the VO's list object itself rather than a copy.
         */
        public ItemListAdapter(Activity activity, List<ItemListModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * name is applied without a null check, so every ItemVo must carry a TextConfig; the icon
         * is shown only when a style exists and apply succeeds.
         */
        @Override
        public void onBindViewHolder(ItemListHolder holder, int position) {
            if (activity == null) {
                return;
            }
            final ItemListModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            //名称
            itemVo.name.apply(holder.name_tv);

            //图标设置
            IconConfig iconConfig = itemVo.icon;
            if (iconConfig != null && iconConfig.apply(holder.icon_iv)) {
                holder.icon_iv.setVisibility(View.VISIBLE);
            } else {
                holder.icon_iv.setVisibility(View.GONE);
            }

            Activity activity = mActivity;
            // Logged on every bind, so a row that is bound again after scrolling is reported
            // again.
            ExploreLogger.logContentShow(baseVo.moduleId, position, -1, -1);

            holder.v.setOnClickListener(new SafeClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        /**
         * Mirrored row layout for right-to-left, matching the module layout chosen in
         * onCreateView.
         */
        @Override
        public ItemListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId;
            if (RtlHelper.getInstance().isRtl(mActivity)) {
                layoutId = R.layout.explore_module_itemlist_item_rtl;
            } else {
                layoutId = R.layout.explore_module_itemlist_item;
            }
            View view = ModuleInflater.inflate(parent, layoutId, parent, false);
            return new ItemListHolder(view);
        }
    }


    /**
     * Must run before onCreateView; the adapter also reads moduleId from this object when binding.
     */
    @Override
    public void initData(ItemListModuleVo baseData) {
        this.baseVo = baseData;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }
}
