/*
 * Shows a card with a large background, a title, an optional subtitle and an icon, built from
 * module JSON, with a separate right-to-left layout. BigCardTopModuleVo.init reads and checks the
 * JSON, initData stores the accepted object, and onCreateView binds it into newly inflated views.
 * onCreateView returns null until initData has run. The bgwithicon flag decides whether a lone
 * cover image or an icon over a gradient can stand in for a cover with content.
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
 * 大背景图片，顶部对齐
 */
public final class BigCardTopModule extends ExploreModuleBase<BigCardTopModule.BigCardTopModuleVo> {
    /**
     * Identifier shared by the module and its value object through getModuleType.
     */
    public static final int TYPE = 1;
    /**
     * Null until initData runs; onCreateView checks it first.
     */
    private BigCardTopModuleVo baseVo;


    public BigCardTopModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup container) {
        // With a missing container, activity or value object, no view is made and no event is
        // logged.
        if (container == null || this.mActivity == null || baseVo == null) {
            return null;
        }
        // Logged on every successful call, before inflation, so each rebuild logs the show again.
        ExploreLogger.logModuleShow(baseVo.moduleId);
        ExploreLogger.logContentShow(baseVo.moduleId,0,-1L,-1L);
        // The layout follows the activity's text direction. Both layouts must contain the ids used
        // below.
        View root = ModuleInflater.inflate(container, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_big_card_top_rtl : R.layout.explore_module_big_card_top, container, false);
        CoverView mBgView = root.findViewById(R.id.bgcardview);
        TextView title = root.findViewById(R.id.explore_title_tv);
        TextView subName = root.findViewById(R.id.explore_content_tv);
        IconView icon = root.findViewById(R.id.explore_icon);
        // A cardHeight of -1 means the JSON gave no style.cardheight.
        ExploreLayoutUtils.applyCardLayout(mActivity, mBgView, baseVo.cardHeight, false, baseVo.marginBottom);
        ExploreLayoutUtils.bindModuleViews(root, baseVo.modName, baseVo.modContent);
        if (baseVo.title != null) {
            baseVo.title.apply(title);
        }

        /**
         * 副标题
         */
        if (baseVo.shortcontent != null && baseVo.shortcontent.apply(subName)) {
            // Reached only when a subtitle config exists and its apply succeeded; otherwise the
            // subtitle is removed with GONE.
            subName.setVisibility(View.VISIBLE);
        } else {
            subName.setVisibility(View.GONE);
        }
        if (baseVo.isBgWithIcon) {
            //图标作为背景
            if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.dataValue)) {
                // A cover image value takes priority, and the icon is hidden.
                baseVo.coverStyle.apply(mBgView);
                icon.setVisibility(View.GONE);
            }
            //渐变背景作为图标背景
            else if (baseVo.iconStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.dataValue) && baseVo.iconStyle.gradientColors != null) {
                // The cover may be missing in gradient mode, hence the null check.
                if (baseVo.coverStyle != null) {
                    baseVo.coverStyle.apply(mBgView);
                }
                icon.setShowShadow(baseVo.iconStyle.showShadow);
                icon.setImage(baseVo.iconStyle.dataValue);
                icon.setMaxRadius(baseVo.iconStyle.maxRadius);
                // The configured radius is used only when maxRadius is off.
                if (!baseVo.iconStyle.maxRadius) {
                    icon.setRadius(DimenUtils.dp2px(mActivity, baseVo.iconStyle.radius));
                }
                // As an ARGB int, 0xffffff has alpha zero.
                icon.setBackgroundColor(0xffffff);
                // The gradient colors come from the icon config but are drawn on the background
                // view.
                mBgView.setGradient(baseVo.iconStyle.gradientColors);
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            //Load background
            if (baseVo.coverStyle != null) {
                // In normal mode the cover is applied whenever it is present.
                baseVo.coverStyle.apply(mBgView);
            }
            //Load Icon
            if (baseVo.iconStyle != null && baseVo.iconStyle.apply(icon)) {
                // The icon shows only when its config exists and apply reports success.
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        // Attaching the listener makes the root view clickable.
        root.setOnClickListener(new SafeClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // clicks trigger no action here
            }
        });
        return root;

    }


    @Override
    public void initData(BigCardTopModuleVo itemVo) {
        // Only stores the object; it must be called before onCreateView.
        this.baseVo = itemVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Holds one top-aligned card's parsed JSON. A null field means its key was absent.
     */
    public static class BigCardTopModuleVo extends BaseVo {
        public int moduleId;
        public CoverConfig coverStyle;
        public IconConfig iconStyle;
        public TextConfig title;
        public TextConfig shortcontent;
        public TextConfig modName;
        public TextConfig modContent;
        public ExploreEvent event;
        /**
         * Stays -1 when the response has no style.cardheight.
         */
        public int cardHeight = -1;
        public int marginBottom = 0;
        /**
         * True only for a bgwithicon value of 1.
         */
        public boolean isBgWithIcon = false;

        @Override
        public boolean init(int moduleId, JSONObject dataResponse, EmptyHolder tmp, Object _ctx) {
            if (dataResponse == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {

                // The bottom margin is read before anything else that can throw.
                marginBottom = ExploreLayoutUtils.getMarginBottom(dataResponse);
                if (dataResponse.has("style")) {
                    JSONObject style = dataResponse.getJSONObject("style");
                    if (style.has("cardheight")) {
                        // optInt reads numeric strings too, so "300" gives 300. A non-numeric
                        // value keeps -1.
                        cardHeight = style.optInt("cardheight", cardHeight);
                    }
                }
                if (dataResponse.has("bgwithicon")) {
                    // For example, 1 sets the flag, while 0 or 2 leave it false.
                    isBgWithIcon = dataResponse.optInt("bgwithicon", 0) == 1;
                }

                /**
                 * json 解析
                 */
                JSONObject data = dataResponse.getJSONObject("data");
                // getJSONObject throws for a present key holding a non-object, and the catch turns
                // that into false.
                if (data.has("modname")) {
                    JSONObject temp = data.getJSONObject("modname");
                    modName = new TextConfig(temp);
                }
                if (data.has("modcontent")) {
                    JSONObject temp = data.getJSONObject("modcontent");
                    modContent = new TextConfig(temp);
                }
                if (data.has("name")) {
                    JSONObject temp = data.getJSONObject("name");
                    title = new TextConfig(temp);
                }
                if (data.has("shortcontent")) {
                    JSONObject temp = data.getJSONObject("shortcontent");
                    shortcontent = new TextConfig(temp);
                }
                if (data.has("icon")) {
                    JSONObject temp = data.getJSONObject("icon");
                    iconStyle = new IconConfig(temp);
                }
                if (data.has("coverimage")) {
                    JSONObject coemp = data.getJSONObject("coverimage");
                    coverStyle = new CoverConfig(coemp);
                }
                /**
                 * 参数合法性检查
                 */
                if (isBgWithIcon) {
                    // For example, a cover without dataValue and an icon with an image but no
                    // gradient colors fail this check.
                    if ((this.coverStyle == null || TextUtils.isEmpty(coverStyle.dataValue))
                            && (this.iconStyle == null || TextUtils.isEmpty(iconStyle.dataValue) || iconStyle.gradientColors == null)) {
                        return false;
                    }
                } else {
                    // Without icon-background mode, a cover with content is required.
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }
                /**
                 * 事件
                 */
                if (dataResponse.has("clickevent")) {
                    // A non-object clickevent throws JSONException, returning false.
                    event = new ExploreEvent(dataResponse.getJSONObject("clickevent"));
                }
            } catch (JSONException e) {
                // The trace is printed and the module is reported as unusable.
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
