/*
 * Builds a card with a big background, a title, an optional subtitle and a centered icon from
 * module JSON, with a right-to-left layout variant. ModuleVo.init parses and checks the JSON,
 * initData passes the resulting object to the module, and onCreateView binds it into the inflated
 * views. Without initData, onCreateView returns null. When bgwithicon is 1, the JSON needs either
 * a cover image value or an icon with an image value and gradient colors; otherwise it needs a
 * cover with content.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import app.explore.CoverConfig;
import app.explore.IconConfig;
import app.explore.TextConfig;

import app.misc.EmptyHolder;
import app.misc.ExploreEvent;

import locale.RtlHelper;

import explore.ExploreLayoutUtils;
import explore.ExploreLogger;
import explore.SafeClickListener;

import common.display.dimen.ext.android.utils.DimenUtils;
import display.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import vo.BaseVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 大背景图片，大图标居中
 */
public final class BigCardCenterModule extends ExploreModuleBase<BigCardCenterModule.ModuleVo> {
    /**
     * Identifier returned by both the module and ModuleVo.
     */
    public static final int TYPE = 11;
    /**
     * Assigned by initData and read by onCreateView; null means nothing has been supplied yet.
     */
    private ModuleVo baseVo;


    public BigCardCenterModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup container) {
        // Returns null and logs nothing when any of the three is missing.
        if (container == null || this.mActivity == null || baseVo == null) {
            return null;
        }
        // These show events fire on each successful call, before the layout is inflated.
        ExploreLogger.logModuleShow(baseVo.moduleId);
        ExploreLogger.logContentShow(baseVo.moduleId, 0, -1L, -1L);
        // Picks the RTL layout from the activity's direction. Both layouts must declare the same
        // ids used below.
        View root = ModuleInflater.inflate(container, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_big_card_center_rtl : R.layout.explore_module_big_card_center, container, false);
        CoverView mBgView = root.findViewById(R.id.bgcardview);
        TextView title = root.findViewById(R.id.explore_title_tv);
        TextView subName = root.findViewById(R.id.explore_content_tv);
        IconView icon = root.findViewById(R.id.explore_icon);
        // cardHeight is -1 unless the JSON set style.cardheight.
        ExploreLayoutUtils.applyCardLayout(mActivity, mBgView, baseVo.cardHeight, false, baseVo.marginBottom);
        ExploreLayoutUtils.bindModuleViews(root, baseVo.modName, baseVo.modContent);
        if (baseVo.title != null) {
            baseVo.title.apply(title);
        }
        // The subtitle is shown only when its config applies; otherwise it is set to GONE.
        if (baseVo.shortcontent != null && baseVo.shortcontent.apply(subName)) {
            subName.setVisibility(View.VISIBLE);
        } else {
            subName.setVisibility(View.GONE);
        }
        // If neither inner branch matches, the background and icon keep their inflated state.
        if (baseVo.isBgWithIcon) {
            //图标作为背景
            if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.dataValue)) {
                // A cover image value wins: it becomes the background and the icon is hidden.
                baseVo.coverStyle.apply(mBgView);
                icon.setVisibility(View.GONE);
            } else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.dataValue) && baseVo.iconStyle.gradientColors != null) {
                // The cover is optional in gradient mode, so it is null-checked before being
                // applied.
                if (baseVo.coverStyle != null) {
                    baseVo.coverStyle.apply(mBgView);
                }
                icon.setShowShadow(baseVo.iconStyle.showShadow);
                icon.setImage(baseVo.iconStyle.dataValue);
                icon.setMaxRadius(baseVo.iconStyle.maxRadius);
                // The config's radius is set only when maxRadius is off.
                if (!baseVo.iconStyle.maxRadius) {
                    icon.setRadius(DimenUtils.dp2px(mActivity, baseVo.iconStyle.radius));
                }
                // The literal 0xffffff has a zero alpha byte as an ARGB color int.
                icon.setBackgroundColor(0xffffff);
                // The gradient comes from the icon config and is drawn on the background view.
                mBgView.setGradient(baseVo.iconStyle.gradientColors);
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            // Normal mode: apply the cover if present, then show the icon only when its config
            // applies.
            if (baseVo.coverStyle != null) {
                baseVo.coverStyle.apply(mBgView);
            }
            if (baseVo.iconStyle != null && baseVo.iconStyle.apply(icon)) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        // Setting a listener also makes the root view clickable.
        root.setOnClickListener(new SafeClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // clicks trigger no action here
            }
        });
        return root;

    }


    @Override
    public void initData(ModuleVo itemVo) {
        // Only keeps the reference, so it must run before onCreateView.
        this.baseVo = itemVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Holds the parsed state of one centered-icon card. A null field means its key was missing
     * from the JSON.
     */
    public static class ModuleVo extends BaseVo {
        public int moduleId;
        public CoverConfig coverStyle;
        public IconConfig iconStyle;
        public TextConfig title;
        public TextConfig shortcontent;
        public TextConfig modName;
        public TextConfig modContent;
        public ExploreEvent event;
        /**
         * Remains -1 when style.cardheight is absent.
         */
        public int cardHeight = -1;
        public int marginBottom = 0;
        /**
         * Set to true only by a bgwithicon value of 1.
         */
        public boolean isBgWithIcon = false;

        @Override
        public boolean init(int moduleId, JSONObject dataResponse, EmptyHolder tmp, Object _ctx) {
            if (dataResponse == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                // The bottom margin is read first, before any step here that can throw.
                marginBottom = ExploreLayoutUtils.getMarginBottom(dataResponse);
                if (dataResponse.has("style")) {
                    JSONObject style = dataResponse.getJSONObject("style");
                    if (style.has("cardheight")) {
                        // Numeric strings are accepted, so "180" gives 180. An unreadable value
                        // leaves cardHeight at -1.
                        cardHeight = style.optInt("cardheight", cardHeight);
                    }
                }
                if (dataResponse.has("bgwithicon")) {
                    // For example, 1 sets the flag; 0 or any other number leaves it false.
                    isBgWithIcon = dataResponse.optInt("bgwithicon", 0) == 1;
                }
                /**
                 * json 解析
                 */
                JSONObject data = dataResponse.getJSONObject("data");
                // A present key with a non-object value makes getJSONObject throw, and init then
                // returns false.
                if (data.has("name")) {
                    JSONObject temp = data.getJSONObject("name");
                    title = new TextConfig(temp);
                }
                if (data.has("modname")) {
                    JSONObject temp = data.getJSONObject("modname");
                    modName = new TextConfig(temp);
                }
                if (data.has("modcontent")) {
                    JSONObject temp = data.getJSONObject("modcontent");
                    modContent = new TextConfig(temp);
                }
                if (data.has("shortcontent")) {
                    JSONObject temp = data.getJSONObject("shortcontent");
                    shortcontent = new TextConfig(temp);
                }
                if (data.has("coverimage")) {
                    JSONObject temp = data.getJSONObject("coverimage");
                    coverStyle = new CoverConfig(temp);
                }
                if (data.has("icon")) {
                    JSONObject temp = data.getJSONObject("icon");
                    iconStyle = new IconConfig(temp);
                }
                /**
                 * 参数合法性检查
                 */
                //图标作为背景，渐变背景作为图标背景
                if (isBgWithIcon) {
                    // Rejects the module when both are missing: a cover image value, and an icon
                    // with both an image value and gradient colors.
                    if ((this.coverStyle == null || TextUtils.isEmpty(coverStyle.dataValue))
                            && (this.iconStyle == null || TextUtils.isEmpty(iconStyle.dataValue) || iconStyle.gradientColors == null)) {
                        return false;
                    }
                }
                else {
                    // Without icon-background mode, a cover whose hasContent is true is required.
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }

                /**
                 * 事件
                 */
                if (dataResponse.has("clickevent")) {
                    // A non-object clickevent throws JSONException and returns false.
                    event = new ExploreEvent(dataResponse.getJSONObject("clickevent"));
                }

            } catch (JSONException e) {
                // The stack trace is printed and init reports failure.
                e.printStackTrace();
                return false;
            }
            return true;

        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }
}
