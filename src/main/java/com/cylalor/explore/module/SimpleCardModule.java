/*
 * Builds one card with a cover background, an optional title, an optional icon and a module
 * header, each driven by values parsed from JSON. SimpleCardModuleVo.init reads style.cardheight
 * and the data object's text, icon and cover entries, and succeeds only when a cover with content
 * was parsed. initData then stores that object, and onCreateView inflates the LTR or RTL layout
 * and applies each config to its view. The icon's size is set in a runnable posted to the icon
 * view.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.explore.CoverConfig;
import app.explore.IconConfig;
import app.explore.TextConfig;
import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import locale.RtlHelper;

import display.DensityUtils;

import explore.ExploreLogger;
import explore.ExploreLayoutUtils;
import explore.SafeClickListener;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import vo.ModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class SimpleCardModule extends ExploreModuleBase<SimpleCardModule.SimpleCardModuleVo> {
    /**
     * Type id returned by both the module's and the value object's getModuleType.
     */
    public static final int TYPE = 14;

    private SimpleCardModuleVo baseVo;

    public SimpleCardModule(Activity activity) {
        super(activity);

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Without a parent, activity or data, no view is built.
        if (parent == null || mActivity == null || this.baseVo == null) return null;

        ExploreLogger.logModuleShow(this.baseVo.moduleId);
        // Logs the card as content item 0 of this module.
        ExploreLogger.logContentShow(this.baseVo.moduleId,0,-1L,-1L);
        int moduleLayout = R.layout.explore_module_simple_card;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            moduleLayout = R.layout.explore_module_simple_card_rtl;
        }
        View itemLayout = ModuleInflater.inflate(parent, moduleLayout, parent, false);
        CoverView coverView = itemLayout.findViewById(R.id.bgcardview);
        TextView tv = itemLayout.findViewById(R.id.explore_title_tv);
        IconView icon_iv = itemLayout.findViewById(R.id.explore_icon);

        // 设置背景
        ExploreLayoutUtils.applyCardLayout(this.mActivity,coverView,baseVo.cardHeight,false,this.baseVo.marginBottom);

        ExploreLayoutUtils.bindModuleViews(itemLayout,baseVo.modName,baseVo.modContent);

        // Title shows only when a config exists and apply() reports success.
        if(baseVo.name != null && baseVo.name.apply(tv)) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }

        if (baseVo.iconStyle != null && baseVo.iconStyle.apply(icon_iv)) {
            icon_iv.setVisibility(View.VISIBLE);
            // Background is cleared after a successful apply, so only the icon content shows.
            icon_iv.setBackgroundColor(Color.TRANSPARENT);

            // 延迟获取图标的大小，确保已经在上面被设置了大小
            icon_iv.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (icon_iv == null || baseVo == null) {
                            return;
                        }

                        ViewGroup.LayoutParams layoutParams = icon_iv.getLayoutParams();
                        if(layoutParams == null) {
                            return;
                        }
                        // Width and height both become iconSize converted from dp to pixels, so
                        // the icon is square; with the default 24 that is 24 dp on each side.
                        layoutParams.width = layoutParams.height = DensityUtils.dpToPx(mActivity,baseVo.iconSize);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            icon_iv.setVisibility(View.GONE);
        }

        CoverConfig coverConfig = baseVo.coverStyle;
        // Null only when the object did not come through a successful init, which requires a
        // cover.
        if(coverConfig != null) {
            coverConfig.apply(coverView);
        }

        itemLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(baseVo == null) return;
            }
        });
        return itemLayout;
    }

    /**
     * Only stores the value object; it must be called before onCreateView for a view to be built.
     */
    @Override
    public void initData(SimpleCardModuleVo vo) {
        baseVo = vo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Parsed from a module JSON object by init; fields keep their defaults when a key is absent.
     */
    public static class SimpleCardModuleVo extends ModuleVo{
        @Override
        public int getModuleType() {
            return TYPE;
        }


        public ExploreEvent event;

        // --------------------模块ID--------------------
        public int moduleId;

        // --------------------高度--------------------
        public int cardHeight = 88;

        // --------------------模块显示--------------------
        public TextConfig modName;
        public TextConfig modContent;

        /**
         * Required: init fails when it is missing or reports no content.
         */
        public CoverConfig coverStyle;

        public IconConfig iconStyle;

        /**
         * Edge length used for both icon width and height; 24 unless the icon JSON has a size.
         */
        public int iconSize = 24;

        public TextConfig name;

        /**
         * Bottom margin read by the shared layout helper from the module JSON.
         */
        public int marginBottom = 0;

        /**
         * Returns false for null JSON, any JSONException (including a missing data object) or a
         * cover without content, and true otherwise.
         */
        @Override
        public boolean init(int moduleId, JSONObject contextObj,EmptyHolder holder,Object config) {
            if (contextObj == null) {
                return false;
            }
            this.moduleId = moduleId;
            try{
                this.marginBottom = ExploreLayoutUtils.getMarginBottom(contextObj);

                if(contextObj.has("style")){
                    JSONObject js_style = contextObj.getJSONObject("style");
                    // cardheight is read only inside style; optInt keeps the current 88 when the
                    // value is not a number.
                    if(js_style.has("cardheight")) {
                        int cardHeight = js_style.optInt("cardheight", this.cardHeight);
                        this.cardHeight = cardHeight;
                    }
                }

                // getJSONObject throws when data is absent, which sends control to the catch and a
                // false result.
                JSONObject data = contextObj.getJSONObject("data");

                if(data.has("modname")) {
                    JSONObject js_modname = data.getJSONObject("modname");
                    this.modName = new TextConfig(js_modname);
                }

                if(data.has("modcontent")) {
                    JSONObject js_content = data.getJSONObject("modcontent");
                    this.modContent = new TextConfig(js_content);
                }

                if(data.has("name")) {
                    JSONObject js_name = data.getJSONObject("name");
                    this.name = new TextConfig(js_name);
                }

                // icon
                if (data.has("icon")) {
                    JSONObject js_icon = data.getJSONObject("icon");
                    this.iconStyle = new IconConfig(js_icon);
                    // The size comes from the same icon object as the icon config.
                    this.iconSize = js_icon.optInt("size", this.iconSize);
                }

                // 封面
                if (data.has("coverimage")) {
                    JSONObject js_cover = data.getJSONObject("coverimage");
                    this.coverStyle = new CoverConfig(js_cover);
                }

                // Returns before the click event is parsed, so a rejected card never builds its
                // event.
                if(this.coverStyle == null || !this.coverStyle.hasContent()) return false;

                // 行为事件
                if (contextObj.has("clickevent")) {
                    this.event = new ExploreEvent(contextObj.getJSONObject("clickevent"));
                    // When a click event is present, a null holder throws NullPointerException,
                    // which the JSONException catch does not handle.
                    Objects.requireNonNull(holder);
                }

                return true;

            } catch (JSONException e){
                // The error is printed and control falls through to return false.
                e.printStackTrace();
            }
            return false;
        }
    }
}
