/*
 * Builds an explore module that splits items into pages and shows them in a horizontally paged
 * RecyclerView. Each page is a vertical stack of rows, and each row has an icon, a name, optional
 * short content and an optional tag. initData copies the settings from ListModuleVo. onCreateView
 * inflates the layout, converts sizes in initSize, sets the list height from the rows per page and
 * margins, and then calls initViewPager to attach ViewPagerLayoutManager and ListViewPageAdapter.
 * Page-selection callbacks log content shows once per page, tracked in sendedPageSet. The adapter
 * reads the pixel sizes that onCreateView computes, so the call order initData, then onCreateView,
 * is required.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.util.ViewPagerLayoutManager;
import com.cylalor.explore.view.IconView;

import locale.RtlHelper;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import app.explore.ExploreParamsFactory;
import app.explore.IconConfig;
import app.explore.TextConfig;

import explore.ContextLabelProvider;
import explore.ExploreLogger;
import explore.ExploreLayoutUtils;
import explore.ExploreScrollListener;
import explore.SafeClickListener;

import vo.ModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class PageListModule extends ExploreModuleBase<PageListModule.ListModuleVo> {


    /**
     * Returned by both the module and its value object from getModuleType.
     */
    public static final int TYPE = 3;

    //分页数量
    private static final int PAGE_ITEM = 3;
    /**
     * Default icon edge in dp, copied into ListModuleVo.iconSize.
     */
    private static final int ICON_SIZE = 88;
    //内容字号

    private static final int CONTENT_TEXT_SIZE = 14;
    private static final int NAME_TEXT_SIZE = 18;

    /**
     * These are copied from the value object in initData. iconSize and iconMarginLeft arrive in dp
     * and are overwritten with pixel values by initSize.
     */
    private int moduleId;
    private int page_item;
    private int iconSize;
    private int iconMarginLeft;
    private int marginBottom;


    private TextConfig moduleName;
    private TextConfig moduleContent;
    /**
     * The outer list holds pages and each inner list holds one page's rows, so the page count is
     * the adapter's item count.
     */
    private List<List<ListModuleVo.ListItemVo>> listItemVos;
    private RecyclerView recyclerView;
    private ListViewPageAdapter listViewPageAdapter;

    //每一个item的宽度
    private int itemWidth;
    /**
     * Minimum row height in pixels, read from a dimension resource in initSize.
     */
    private float minitemHeight;
    private int iconMargin;//item 距离icon的边距
    private int itemMarginLeft = 0;

    /**
     * Pages whose rows were already logged as shown; nothing removes entries, so swiping back to a
     * page does not log it again.
     */
    private Set<Integer> sendedPageSet = new HashSet<>();
    /**
     * Last selected page; it starts at 0 to match the explicit send for page 0 in initViewPager.
     */
    private int mThisPosition = 0;

    public PageListModule(Activity context) {
        super(context);
        this.marginBottom = 0;
        this.itemMarginLeft = 0;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (mActivity == null) {
            return null;
        }


        // Logged before inflation and before any check on listItemVos, so it fires even when no
        // pages exist.
        ExploreLogger.logModuleShow(moduleId);
        LinearLayout moduleView = (LinearLayout) ModuleInflater.inflate(parent, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_pagelist_rtl : R.layout.explore_module_pagelist, parent, false);
        ExploreLayoutUtils.bindModuleViews(moduleView, moduleName, moduleContent);
        recyclerView = moduleView.findViewById(R.id.explore_rv);

        recyclerView.setNestedScrollingEnabled(false);
        initSize();
        // Height equals rows per page times the row height. With 3 rows, a 176 px icon and a 16 px
        // margin, (16*2+176)*3 = 624 px.
        int recyclerViewHeight = (iconMargin * 2 + iconSize) * page_item;
        LinearLayout.LayoutParams fl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recyclerViewHeight);
        fl_params.bottomMargin = DensityUtils.dpToPx(mActivity, marginBottom);
        recyclerView.setLayoutParams(fl_params);
        recyclerView.addOnScrollListener(new ExploreScrollListener(mActivity, moduleId));


        //item 距离左边距
        int margin = ExploreParamsFactory.getInstance().width;
        // Set before initViewPager creates the adapter, which adds it to every icon's start
        // margin.
        itemMarginLeft = DensityUtils.dpToPx(mActivity, margin);

        initViewPager();
        return moduleView;
    }

    private void initSize() {
        if (mActivity == null) {
            return;
        }
        // Base vertical gap above and below the icon, before any padding for the minimum height.
        iconMargin = DensityUtils.dpToPx(mActivity, 8);

        minitemHeight = mActivity.getResources().getDimension(R.dimen.explore_pagelist_item_minheight);
        // Converts the field in place, so initSize must run only once per initData; a second call
        // would treat a pixel value as dp.
        iconSize = DensityUtils.dpToPx(mActivity, iconSize);

        //icon小于最小项高时，补足上下边距
        if (iconSize < minitemHeight) {
            // Adds half the shortfall to each side. With margin 16, minimum 200 and icon 160, the
            // margin becomes 16+20 = 36, so the row is 160+72 = 232 px.
            iconMargin += (minitemHeight - iconSize) / 2;
        }

        // Converted in place like iconSize, so the same run-once rule applies.
        iconMarginLeft = DensityUtils.dpToPx(mActivity, iconMarginLeft);//左边距

    }

    private void initViewPager() {

        if (mActivity == null) {
            return;
        }
        if (listItemVos == null) {
            return;
        }

        // Every page except the last is the screen width minus 40 dp.
        int marginLeftRight = DensityUtils.dpToPx(mActivity, 40);

        itemWidth = mActivity.getResources().getDisplayMetrics().widthPixels - marginLeftRight;
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);//创建LayoutManage
        // Only onPageSelected acts; the other callbacks do nothing.
        viewPagerLayoutManager.pageListener = new ViewPagerLayoutManager.PageChangeListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                //页面选中时回调；当前选中第position个页面
                if (position == mThisPosition) {
                    return;
                }

                // The early return above skips repeated callbacks for the same page; a new page is
                // recorded and then logged.
                mThisPosition = position;
                sendedPagePosition(mThisPosition);

            }
        };
        // This only reads listItemVos, so it can run before the adapter is attached.
        sendedPagePosition(0);//默认发第0页

        recyclerView.setLayoutManager(viewPagerLayoutManager);
        listViewPageAdapter = new ListViewPageAdapter(mActivity, listItemVos);
        recyclerView.setAdapter(listViewPageAdapter);
    }

    /**
     * Logs one show per non-null row of the given page, then marks the page as sent. An
     * out-of-range index, a null page or an already-sent page does nothing, and any exception is
     * caught so logging never breaks setup.
     */
    private void sendedPagePosition(int position) {
        try {
            if (listItemVos == null) {
                return;
            }
            if (listItemVos.size() <= position) {
                return;
            }
            List<ListModuleVo.ListItemVo> listItemVos1 = listItemVos.get(position);
            if (listItemVos1 == null) {
                return;
            }


            //去重
            if (sendedPageSet.contains(position)) {
                return;
            }


            for (ListModuleVo.ListItemVo item : listItemVos1) {
                if (item == null) {
                    continue;

                }
                // Each event carries the page index, not the row index: page 1 with 3 rows
                // produces three events with position 1.
                ExploreLogger.logContentShow(moduleId, position, -1L, -1L);
            }

            sendedPageSet.add(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData(ListModuleVo moduleVo) {
        // A null value object keeps the defaults, and with listItemVos null, initViewPager returns
        // without setting an adapter.
        if (moduleVo == null) {
            return;
        }
        this.listItemVos = moduleVo.listItemVos;
        this.moduleName = moduleVo.moduleName;
        this.moduleContent = moduleVo.moduleContent;
        this.page_item = moduleVo.page_item;
        this.iconSize = moduleVo.iconSize;
        this.iconMarginLeft = moduleVo.iconMarginLeft;
        this.marginBottom = moduleVo.marginBottom;
        this.moduleId = moduleVo.moduleId;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Value object whose defaults are 3 rows per page, an 88 dp icon and zero margins.
     */
    public static class ListModuleVo extends ModuleVo<Object> {
        public int moduleId;
        public TextConfig moduleName;
        public TextConfig moduleContent;
        public int page_item = PAGE_ITEM;
        public int iconSize = ICON_SIZE;
        public int iconMarginLeft = 0;

        public int marginBottom = 0;

        /**
         * Pages of rows; the module takes this same list reference in initData.
         */
        public List<List<ListItemVo>> listItemVos = new ArrayList<>();

        /**
         * One row's data: icon, name, optional short content, click event and optional tag
         * provider.
         */
        public static class ListItemVo {
            public IconConfig icon;
            public TextConfig name;
            public TextConfig shortContent;
            public ExploreEvent event;
            public ContextLabelProvider tag;


        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleObject, EmptyHolder emptyHolder, Object o) {
            return false;
        }


    }

    /**
     * One ViewHolder per page; its rows are rebuilt on every bind.
     */
    public class ListViewPageAdapter extends RecyclerView.Adapter<ListViewPageAdapter.ListViewHould> {

        private Activity context;
        private List<List<ListModuleVo.ListItemVo>> listItemVoList;

        /**
         * The root is cast to LinearLayout, so the page layout's root must be a LinearLayout.
         */
        public class ListViewHould extends RecyclerView.ViewHolder {
            public LinearLayout view;

            public ListViewHould(View parent) {
                super(parent);
                this.view = (LinearLayout) parent;
            }
        }


        public ListViewPageAdapter(Activity context, List<List<ListModuleVo.ListItemVo>> listItemVoList) {
            this.context = context;
            this.listItemVoList = listItemVoList;
        }

        @Override
        public int getItemCount() {
            return listItemVoList.size();
        }


        @Override
        public ListViewHould onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(context).inflate(R.layout.explore_module_pagelist_viewpage, parent, false);
            ListViewHould rootListItemViewHolder = new ListViewHould(itemView);
            return rootListItemViewHolder;
        }

        @Override
        public void onBindViewHolder(ListViewHould holder, final int position) {

            // The last page fills the list width while the others use itemWidth. Rows on the last
            // page are then set to itemWidth, so rows end up itemWidth wide on every page.
            if (position == listItemVoList.size() - 1) {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Tags the page view with its adapter position.
            holder.view.setTag(position);

            // A recycled holder may still hold another page's rows, so all child rows are removed
            // before new ones are inflated.
            holder.view.removeAllViews();

            List<ListModuleVo.ListItemVo> listItemVos = listItemVoList.get(position);
            for (ListModuleVo.ListItemVo listItemVo : listItemVos) {
                int layoutId = RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_pagelist_item_rtl : R.layout.explore_module_pagelist_item;
                View currentItem = LayoutInflater.from(context).inflate(layoutId, holder.view, false);

                IconView iconView = currentItem.findViewById(R.id.explore_icon);
                TextView nameView = currentItem.findViewById(R.id.explore_name);
                TextView shortContentView = currentItem.findViewById(R.id.explore_shortcontent);
                View line = currentItem.findViewById(R.id.line);


                TextView tagView = currentItem.findViewById(R.id.explore_tag);

                if (position == listItemVoList.size() - 1) {
                    // The row height is icon plus two margins, the same per-row share used for the
                    // list height in onCreateView.
                    currentItem.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, iconSize + iconMargin * 2));
                } else {
                    currentItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize + iconMargin * 2));
                }


                //设置控件属性
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                if (RtlHelper.getInstance().isRtl(context)) {
                    lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    //增加item边距
                    lp.rightMargin = itemMarginLeft + iconMarginLeft;
                } else {
                    lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    //增加item边距
                    lp.leftMargin = itemMarginLeft + iconMarginLeft;
                }
                iconView.setLayoutParams(lp);

                //设置分割线
                try {
                    // Any failure here, such as params that are not ConstraintLayout params,
                    // leaves the divider as it was inflated.
                    ConstraintLayout.LayoutParams line_params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                    //最小项高大于icon时，分割线依靠explore_view，否则依靠icon
                    if (minitemHeight > iconSize) {
                        line_params.bottomToBottom = R.id.explore_view;
                    } else {
                        line_params.bottomToBottom = R.id.explore_icon;
                    }
                    line.setLayoutParams(line_params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //绑定数据
                listItemVo.name.apply(nameView);
                // The row's name and icon are used without a null check, so they must be set.
                // Short content is shown only when it exists and apply returns true.
                if (listItemVo.shortContent != null && listItemVo.shortContent.apply(shortContentView)) {
                    shortContentView.setVisibility(View.VISIBLE);
                } else {
                    shortContentView.setVisibility(View.GONE);
                }

                // A row without a tag provider hides its tag view.
                selectTag(tagView, listItemVo.tag);


                // The icon is drawn as an iconSize square in pixels.
                listItemVo.icon.applyWithSize(iconView, iconSize, iconSize);


                currentItem.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Objects.requireNonNull(listItemVo);
                    }
                });
                holder.view.addView(currentItem);
            }
        }

        /**
         * Hides the tag when either the provider or the context is null; otherwise it shows the
         * label the provider builds from the context.
         */
        private void selectTag(TextView tagView, ContextLabelProvider labelProvider) {
            if (labelProvider == null) {
                tagView.setVisibility(View.GONE);
                return;
            }

            if (context == null) {
                tagView.setVisibility(View.GONE);
                return;
            }
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(labelProvider.getLabel(context));
        }
    }


}
