/*
 * Builds a horizontally scrolling explore module of cover cards that can be laid out in several
 * rows. ModuleVo.init parses the module JSON into module-level styles (sizes in dp) and a list of
 * ItemVo cards. initData hands that ModuleVo to the module, and onCreateView inflates the layout,
 * converts sizes to pixels through initSize, and wires a horizontal GridLayoutManager, the adapter
 * and a spacing decoration. The adapter reads the pixel sizes and textInCoverImage from the
 * enclosing module on every bind, so initData and initSize must run before any card is bound.
 * Mirrored layouts are used when the activity reads right to left.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import locale.RtlHelper;

import display.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import app.explore.CoverConfig;
import app.explore.ExploreParamsFactory;
import app.explore.IconConfig;
import app.explore.TextConfig;

import explore.ExploreLogger;
import explore.ExploreScrollListener;
import explore.ExploreLayoutUtils;

import vo.BaseModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * Module类型：9
 */
public final class HorizontalListModule extends ExploreModuleBase<HorizontalListModule.ModuleVo> {
    //横向列表
    public static final int TYPE = 9;

    public HorizontalListModule(Activity activity) {
        super(activity);
    }

    private HorizontalListAdapter horizontalListAdapter;
    private ModuleVo baseVo;

    /**
     * Pixel sizes that initSize copies out of baseVo; the adapter reads them for every card, and
     * itemWidth is the cover width plus both side margins.
     */
    private int itemWidth;
    private int coverImageWidth;
    private int coverImageHeight;
    private int coverImageMarginLeft;
    private int coverImageMarginRight;

    /**
     * Parsed module settings; the four cover sizes stay in dp until initSize overwrites them in
     * place with pixel values.
     */
    public static class ModuleVo extends BaseModuleVo {
        private List<ItemVo> itemList = new ArrayList<>();

        /**
         * One card: cover, optional corner icon, name, optional short text and optional click
         * event; init always sets nameStyle and coverStyle for the items it adds.
         */
        public static class ItemVo {
            public CoverConfig coverStyle;
            public IconConfig iconStyle;
            public TextConfig nameStyle;
            public TextConfig shortContentStyle;//短名称
            public ExploreEvent clickEvent;
        }

        private TextConfig moduleNameStyle;
        private TextConfig moduleContentStyle;
        public int coverImageHeight = COVERIMAGE_HEIGHT_DEFAULT;
        public int coverImageWidth = COVERIMAGE_WIDTH_DEFAULT;
        public int coverImageMarginLeft = COVERIMAGE_LEFTMARGIN_DEFAULT;
        public int coverImageMarginRight = COVERIMAGE_RIGHTMARGIN_DEFAULT;
        public int marginBottom = 0;
        public int textInCoverImage = 1;//名称和短内容的展示位置 1.名称在下方 2.显示在图片上，底部 3.中间 4.顶部

        /**
         * Number of rows, used as the grid span count; init keeps it at 1 or more, which the
         * decoration's modulo depends on.
         */
        public int rownum = 1;
        /**
         * Vertical gap between rows in dp, converted to pixels when it is handed to the
         * decoration.
         */
        public int rowMargin = 0;

        public int moduleId;

        public ModuleVo() {
        }

        /**
         * Returns true only when parsing reaches the end; a missing "data", "childs", "datavalue",
         * or a child's "data", "name" or "icon" throws JSONException and fails the whole module,
         * though items added before the failure stay in itemList.
         */
        @Override
        public boolean init(int id, JSONObject moduleData, EmptyHolder holder, Object obj) {
            try {
                moduleId = id;
                JSONObject data = moduleData.getJSONObject("data");
                if (data.has("modname")) {
                    JSONObject name = data.getJSONObject("modname");
                    moduleNameStyle = new TextConfig(name);
                }
                if (data.has("modcontent")) {
                    JSONObject content = data.getJSONObject("modcontent");
                    moduleContentStyle = new TextConfig(content);
                }

                marginBottom = ExploreLayoutUtils.getMarginBottom(moduleData);
                // optInt falls back to 1 when the value is not a number, and zero or negative
                // counts are forced to 1, so "rownum": 0 gives one row.
                if (moduleData.has("rownum")) {
                    rownum = moduleData.optInt("rownum", 1);
                    if (rownum <= 0) {
                        rownum = 1;
                    }
                }
                if (moduleData.has("rowmargin")) {
                    rowMargin = moduleData.optInt("rowmargin", 0);
                }

                if (moduleData.has("submodname_position")) {
                    textInCoverImage = moduleData.optInt("submodname_position", 1);
                }

                // Style values are in dp; a key that is present but not numeric falls back to its
                // matching default.
                if (moduleData.has("style")) {
                    JSONObject style = moduleData.getJSONObject("style");
                    if (style.has("itemheight")) {
                        coverImageHeight = style.optInt("itemheight", COVERIMAGE_HEIGHT_DEFAULT);
                    }
                    if (style.has("itemwidth")) {
                        coverImageWidth = style.optInt("itemwidth", COVERIMAGE_WIDTH_DEFAULT);
                    }
                    if (style.has("marginleft")) {
                        coverImageMarginLeft = style.optInt("marginleft", COVERIMAGE_LEFTMARGIN_DEFAULT);
                    }
                    if (style.has("marginright")) {
                        coverImageMarginRight = style.optInt("marginright", COVERIMAGE_RIGHTMARGIN_DEFAULT);
                    }
                }

                // A module without children is rejected because there would be no cards to show.
                if (!data.has("childs")) {
                    return false;
                }
                JSONObject cardData = data.getJSONObject("childs");
                JSONArray childs = cardData.getJSONArray("datavalue");
                for (int i = 0; i < childs.length(); i++) {
                    JSONObject oj = childs.getJSONObject(i);
                    if (oj != null) {
                        JSONObject childSingle;
                        childSingle = oj.getJSONObject("data");
                        if (childSingle != null) {
                            ItemVo itemVo = new ItemVo();
                            JSONObject contentData = childSingle.getJSONObject("name");
                            itemVo.nameStyle = new TextConfig(contentData);
                            // shortcontent, smallicon and clickevent are optional per child; when
                            // one is absent its ItemVo field stays null, and the adapter then
                            // shows nothing for it.
                            if (childSingle.has("shortcontent")) {
                                JSONObject shortcontentData = childSingle.getJSONObject("shortcontent");
                                itemVo.shortContentStyle = new TextConfig(shortcontentData);
                            }

                            JSONObject icon = childSingle.getJSONObject("icon");
                            itemVo.coverStyle = new CoverConfig(icon);
                            if (childSingle.has("smallicon")) {
                                JSONObject smallIocn = childSingle.getJSONObject("smallicon");
                                itemVo.iconStyle = new IconConfig(smallIocn);
                            }

                            if (oj.has("clickevent")) {
                                itemVo.clickEvent = new ExploreEvent(oj.getJSONObject("clickevent"));
                                Objects.requireNonNull(holder);
                            }

                            itemList.add(itemVo);
                        }
                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }

    /**
     * Binds ItemVo cards; it keeps the list it is given by reference, so here update() rewrites
     * baseVo.itemList itself.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalListViewHolder> {

        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public class HorizontalListViewHolder extends RecyclerView.ViewHolder {

            public CoverView explore_iconcard;

            //名字显示在外面 id
            public TextView explore_name_tv_out;
            //名字显示在图里面 id
            public TextView explore_name_tv_in;

            public LinearLayout explore_text_ll_center;
            public TextView explore_name_tv_center;
            public TextView explore_shortcontent_tv_center;

            public LinearLayout explore_text_ll_top;
            public TextView explore_name_tv_top;
            public TextView explore_shortcontent_tv_top;

            //右下角图标
            public IconView explore_smallIcon;

            /**
             * Looks up every text variant once; onBindViewHolder decides which of them is visible
             * according to textInCoverImage.
             */
            public HorizontalListViewHolder(View itemView) {
                super(itemView);
                explore_iconcard = itemView.findViewById(R.id.explore_iconcard);
                explore_name_tv_out = itemView.findViewById(R.id.explore_name_tv);
                explore_smallIcon = itemView.findViewById(R.id.explore_smallicon);
                explore_name_tv_in = itemView.findViewById(R.id.explore_name_tv_in);
                explore_text_ll_center = itemView.findViewById(R.id.explore_text_ll_center);
                explore_name_tv_center = itemView.findViewById(R.id.explore_name_tv_center);
                explore_shortcontent_tv_center = itemView.findViewById(R.id.explore_shortcontent_tv_center);
                explore_text_ll_top = itemView.findViewById(R.id.explore_text_ll_top);
                explore_name_tv_top = itemView.findViewById(R.id.explore_name_tv_top);
                explore_shortcontent_tv_top = itemView.findViewById(R.id.explore_shortcontent_tv_top);
            }
        }

        public HorizontalListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void update(List<ModuleVo.ItemVo> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Sets visibility and sizes first, then content; the layout step is wrapped in a try so
         * that a failure there still lets the card's text and images be bound.
         */
        @Override
        public void onBindViewHolder(HorizontalListViewHolder holder, int position) {
            if (activity == null) {
                return;
            }

            //自动设置名字显示的位置
            try {
                // Mode 4 shows the top block, 3 the centered block, 2 the name over the image, and
                // any other value, including the default 1, the name below the cover.
                if (baseVo != null) {
                    if (baseVo.textInCoverImage == 4) {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_name_tv_out.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.GONE);
                        holder.explore_text_ll_top.setVisibility(View.VISIBLE);
                    } else if (baseVo.textInCoverImage == 3) {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_name_tv_out.setVisibility(View.GONE);
                        holder.explore_text_ll_top.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.VISIBLE);
                    } else if (baseVo.textInCoverImage == 2) {
                        holder.explore_name_tv_out.setVisibility(View.GONE);
                        holder.explore_name_tv_top.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.GONE);
                        holder.explore_name_tv_in.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.GONE);
                        holder.explore_text_ll_top.setVisibility(View.GONE);
                        holder.explore_name_tv_out.setVisibility(View.VISIBLE);
                    }
                }

                // Uses the pixel values from initSize; with the defaults the cover is 130 by 95 dp
                // and carries an 8 dp right margin, each converted to pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coverImageWidth, coverImageHeight);
                params.leftMargin = coverImageMarginLeft;
                params.rightMargin = coverImageMarginRight;
                if (baseVo != null && (baseVo.textInCoverImage == 2 || baseVo.textInCoverImage == 3)) {
                    //名字显示在图片内部时，给封面留出阴影的底边距
                    Activity activity = mActivity;
                    if (activity != null) {
                        params.bottomMargin = (int) activity.getResources().getDimension(R.dimen.explore_view_elevation);
                    }
                }
                holder.explore_iconcard.setLayoutParams(params);

                // The whole item is as wide as the cover plus its side margins, so the gaps
                // between columns come from those margins.
                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(params1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Content binding; an empty slot in the list leaves the card with only the layout set
            // above.
            final ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            Activity activity = mActivity;
            // Logged on every bind, so a card that scrolls back into view is reported again with
            // the module id and its adapter position.
            ExploreLogger.logContentShow(baseVo.moduleId, position, -1, -1);

            //右下角小图标
            IconConfig smallIcon = itemVo.iconStyle;
            // The corner icon appears only when a style exists and apply reports success; its
            // background is then cleared to transparent.
            if (smallIcon != null && smallIcon.apply(holder.explore_smallIcon)) {
                holder.explore_smallIcon.setBackgroundColor(0);
                holder.explore_smallIcon.setVisibility(View.VISIBLE);
            } else {
                holder.explore_smallIcon.setVisibility(View.GONE);
            }

            // The name goes into whichever view the visibility step left showing for the current
            // mode; only modes 3 and 4 have short text, and it is hidden unless apply succeeds.
            if (itemVo.nameStyle != null) {
                if (baseVo.textInCoverImage == 4) {
                    itemVo.nameStyle.apply(holder.explore_name_tv_top);
                    if (itemVo.shortContentStyle != null && itemVo.shortContentStyle.apply(holder.explore_shortcontent_tv_top)) {
                        //如果shortcontent有，才展示
                        holder.explore_shortcontent_tv_top.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_shortcontent_tv_top.setVisibility(View.GONE);
                    }
                } else if (baseVo.textInCoverImage == 3) {
                    itemVo.nameStyle.apply(holder.explore_name_tv_center);
                    if (itemVo.shortContentStyle != null && itemVo.shortContentStyle.apply(holder.explore_shortcontent_tv_center)) {
                        //如果shortcontent有，才展示
                        holder.explore_shortcontent_tv_center.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_shortcontent_tv_center.setVisibility(View.GONE);
                    }
                } else if (baseVo.textInCoverImage == 2) {
                    itemVo.nameStyle.apply(holder.explore_name_tv_in);
                } else {
                    itemVo.nameStyle.apply(holder.explore_name_tv_out);
                }
            }

            // Cover content is applied onto the view whose size was fixed by the layout params
            // above.
            CoverConfig bigIcon = itemVo.coverStyle;
            if (bigIcon != null) {
                bigIcon.apply(holder.explore_iconcard);
            }

            holder.explore_iconcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemVo != null) {
                        Objects.requireNonNull(itemVo);
                    }
                }
            });
        }

        /**
         * Chooses the mirrored item layout in right-to-left locales; the view is inflated without
         * attaching, because RecyclerView attaches item views itself.
         */
        @Override
        public HorizontalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int viewLayout;
            if (RtlHelper.getInstance().isRtl(mActivity)) {
                viewLayout = R.layout.explore_module_horizontallist_item_rtl;
            } else {
                viewLayout = R.layout.explore_module_horizontallist_item;
            }
            View view = ModuleInflater.inflate(parent, viewLayout, parent, false);
            return new HorizontalListViewHolder(view);
        }
    }

    /**
     * Returns null, discarding the inflated view, when initData supplied no data or there is no
     * activity, so the caller gets no view for this module.
     */
    @Override
    public View onCreateView(ViewGroup parent) {
        int layoutId;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_horizontallist_rtl;
        } else {
            layoutId = R.layout.explore_module_horizontallist;
        }
        View view = ModuleInflater.inflate(parent, layoutId, parent, false);
        if (baseVo == null || baseVo.itemList == null) {
            return null;
        }
        if (mActivity == null) {
            return null;
        }
        // Logs the module as shown and binds its title and subtitle, then converts sizes before
        // the adapter exists, because every bind reads the pixel fields that initSize fills.
        ExploreLogger.logModuleShow(baseVo.moduleId);
        ExploreLayoutUtils.bindModuleViews(view, baseVo.moduleNameStyle, baseVo.moduleContentStyle);

        //重新设置尺寸
        initSize();

        RecyclerView recyclerView = view.findViewById(R.id.explore_recycler);
        recyclerView.setNestedScrollingEnabled(false);//不拦截自己的滑动
        //gridlayoutmanager继承自linearLayoutManager,因此可以实现横向的的支持，并且拥有网格的属性。
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, baseVo.rownum);
        // With a horizontal GridLayoutManager the spans are rows, so with rownum 2 item 0 sits on
        // top, item 1 below it, and item 2 at the top of the next column.
        linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        horizontalListAdapter = new HorizontalListAdapter(mActivity, baseVo.itemList);
        recyclerView.setAdapter(horizontalListAdapter);

        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin comes from the module's marginBottom, given in dp.
        llp1.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
        recyclerView.setLayoutParams(llp1);

        recyclerView.addOnScrollListener(new ExploreScrollListener(mActivity, baseVo.moduleId));
        // The row gap and the global explore width, both converted to pixels, go to the
        // decoration; index -1 appends it after any existing decorations.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(baseVo.rownum, DensityUtils.dpToPx(mActivity, baseVo.rowMargin), DensityUtils.dpToPx(mActivity, ExploreParamsFactory.getInstance().width)), -1);

        return view;
    }

    /**
     * Fallback sizes in dp, used when the style object leaves out a key.
     */
    private static final int COVERIMAGE_WIDTH_DEFAULT = 130;
    private static final int COVERIMAGE_HEIGHT_DEFAULT = 95;
    private static final int COVERIMAGE_LEFTMARGIN_DEFAULT = 0; // 单位都是dp
    private static final int COVERIMAGE_RIGHTMARGIN_DEFAULT = 8; // 单位都是dp

    /**
     * Converts baseVo's dp sizes to pixels in place and copies them to the module fields; after
     * this call baseVo holds pixels, not dp.
     */
    private void initSize() {
        if (mActivity == null) {
            return;
        }

        baseVo.coverImageHeight = DensityUtils.dpToPx(mActivity, baseVo.coverImageHeight);
        baseVo.coverImageWidth = DensityUtils.dpToPx(mActivity, baseVo.coverImageWidth);
        baseVo.coverImageMarginLeft = DensityUtils.dpToPx(mActivity, baseVo.coverImageMarginLeft);
        baseVo.coverImageMarginRight = DensityUtils.dpToPx(mActivity, baseVo.coverImageMarginRight);

        // Item width is the sum of the converted sizes; with the defaults that is 130 + 0 + 8 dp.
        itemWidth = baseVo.coverImageWidth + baseVo.coverImageMarginLeft + baseVo.coverImageMarginRight;
        coverImageHeight = baseVo.coverImageHeight;

        coverImageWidth = baseVo.coverImageWidth;
        coverImageMarginLeft = baseVo.coverImageMarginLeft;
        coverImageMarginRight = baseVo.coverImageMarginRight;
    }

    /**
     * Must be called before onCreateView; both onCreateView and the adapter read this object.
     */
    @Override
    public void initData(ModuleVo baseData) {
        this.baseVo = baseData;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Adds the row gap above each card that is not in the first row, and a leading offset before
     * the first column.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private int leftMargin;

        public GridSpacingItemDecoration(int spanCount, int spacing, int leftMargin) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.leftMargin = leftMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                int position = parent.getChildAdapterPosition(view);

                // Positions fill a column from top to bottom, so position % spanCount gives the
                // row; with spanCount 3, position 4 is in row 1 and gets the gap, while position 3
                // is in row 0 and gets none.
                if (position % spanCount > 0) {
                    //上下距离，如果不是第一行，那么就可以设置了。
                    outRect.top = spacing;
                }

                // The first spanCount positions form the first column; with 2 rows, positions 0
                // and 1 get leftMargin.
                if (position < spanCount) {
                    //第一列，左侧留出边距
                    outRect.left = leftMargin;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
