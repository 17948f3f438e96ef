/*
 * Turns one module's JSON into a card with a large cover background, a title, an optional
 * subtitle, an icon and an optional button, and uses a right-to-left layout when the activity
 * needs one. BigCardBottomModuleVo.init parses and checks the JSON and returns whether the module
 * can be shown. initData then stores that value object, and onCreateView reads it to inflate and
 * fill the views. onCreateView returns null until initData has supplied a value object. The
 * isBgWithIcon flag switches both the checks and the binding between an image cover and an icon
 * drawn over a gradient background.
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
import app.explore.ExploreParamsFactory;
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
 * 大背景图片，底部对齐
 */
public final class BigCardBottomModule extends ExploreModuleBase<BigCardBottomModule.BigCardBottomModuleVo> {
    /**
     * Identifier returned by getModuleType on both the module and its value object, so the two
     * stay matched.
     */
    public static final int TYPE = 10;
    /**
     * Set only by initData; onCreateView returns null while it is still null.
     */
    private BigCardBottomModuleVo baseVo;


    public BigCardBottomModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup container) {
        // A null return means no view is built, and nothing is logged in that case.
        if (container == null || this.mActivity == null || baseVo == null) {
            return null;
        }
        // Both show events are logged on every successful call, before inflation, so building the
        // view again logs again.
        ExploreLogger.logModuleShow(baseVo.moduleId);
        ExploreLogger.logContentShow(baseVo.moduleId, 0, -1L, -1L);
        // The layout is chosen from the activity's current direction. Both layouts must declare
        // every view id looked up below.
        View root = ModuleInflater.inflate(container, RtlHelper.getInstance().isRtl(mActivity) ? R.layout.explore_module_big_card_buttom_rl : R.layout.explore_module_big_card_buttom, container, false);
        CoverView mBgView = root.findViewById(R.id.bgcardview);
        TextView title = root.findViewById(R.id.explore_title_tv);
        TextView subName = root.findViewById(R.id.explore_content_tv);
        TextView used = root.findViewById(R.id.explore_buttontv);
        IconView icon = root.findViewById(R.id.explore_icon);
        IconView buttonBg = root.findViewById(R.id.explore_button);
        // cardHeight is still -1 here unless style.cardheight was given, and marginBottom was read
        // from the same response.
        ExploreLayoutUtils.applyCardLayout(mActivity, mBgView, baseVo.cardHeight, false, baseVo.marginBottom);
        ExploreLayoutUtils.bindModuleViews(root, baseVo.modName, baseVo.modContent);
        if (baseVo.title != null) {
            baseVo.title.apply(title);
        }
        // The subtitle appears only when a config exists and its apply reports success; otherwise
        // it is set to GONE and takes no space.
        if (baseVo.shortcontent != null && baseVo.shortcontent.apply(subName)) {
            subName.setVisibility(View.VISIBLE);
        } else {
            subName.setVisibility(View.GONE);
        }
        // If neither inner branch matches, the cover and the icon keep their inflated state.
        if (baseVo.isBgWithIcon) {
            //图标作为背景
            if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.coverStyle.dataValue)) {
                // A cover image wins over the icon: it fills the background and the icon is
                // hidden.
                baseVo.coverStyle.apply(mBgView);
                icon.setVisibility(View.GONE);
            }
            //渐变背景作为图标背景
            else if (baseVo.coverStyle != null && !TextUtils.isEmpty(baseVo.iconStyle.dataValue) && baseVo.iconStyle.gradientColors != null) {
                // Gradient mode shows the icon image over a background gradient that comes from
                // the icon config, not from the cover.
                baseVo.coverStyle.apply(mBgView);
                icon.setShowShadow(baseVo.iconStyle.showShadow);
                icon.setImage(baseVo.iconStyle.dataValue);
                icon.setMaxRadius(baseVo.iconStyle.maxRadius);
                // The explicit radius from the config is applied only when maxRadius is off.
                if (!baseVo.iconStyle.maxRadius) {
                    icon.setRadius(DimenUtils.dp2px(mActivity, baseVo.iconStyle.radius));
                }
                // As an ARGB color int, the literal 0xffffff has an alpha byte of zero.
                icon.setBackgroundColor(0xffffff);
                mBgView.setGradient(baseVo.iconStyle.gradientColors);
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside icon-background mode, the cover is applied whenever it exists, and the icon
            // shows only if its config applies.
            if (baseVo.coverStyle != null) {
                baseVo.coverStyle.apply(mBgView);
            }
            if (baseVo.iconStyle != null && baseVo.iconStyle.apply(icon)) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        // The button text is considered only after the button background has applied. init parses
        // buttontext only when buttonbg has an image value or gradient colors.
        if (baseVo.buttonBg != null && baseVo.buttonBg.apply(buttonBg)) {
            buttonBg.setVisibility(View.VISIBLE);
            if (baseVo.buttonText != null && baseVo.buttonText.apply(used)) {
                used.setVisibility(View.VISIBLE);
            } else {
                used.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE, so the card's
            // arrangement stays the same when there is no button.
            buttonBg.setVisibility(View.INVISIBLE);
        }
        // Setting a click listener also makes the root view clickable.
        root.setOnClickListener(new SafeClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // clicks trigger no action here
            }
        });
        return root;

    }


    @Override
    public void initData(BigCardBottomModuleVo itemVo) {
        // Only stores the reference. Call this before onCreateView, which reads it.
        this.baseVo = itemVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }


    /**
     * Filled from one module's JSON by init. A field left null means its key was absent.
     */
    public static class BigCardBottomModuleVo extends BaseVo {
        public int moduleId = 0;
        public CoverConfig coverStyle;
        public IconConfig iconStyle;
        public IconConfig buttonBg;
        public TextConfig title;
        public TextConfig buttonText;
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
         * True only when the response's bgwithicon equals 1.
         */
        public boolean isBgWithIcon = false;

        @Override
        public boolean init(int moduleId, JSONObject dataResponse, EmptyHolder tmp, Object _ctx) {
            if (dataResponse == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                // marginBottom is read before any step here that can throw.
                marginBottom = ExploreLayoutUtils.getMarginBottom(dataResponse);
                if (dataResponse.has("style")) {
                    JSONObject style = dataResponse.getJSONObject("style");
                    if (style.has("cardheight")) {
                        // optInt accepts numeric strings, so "240" gives 240. A value that can't
                        // be read as an int keeps cardHeight at -1.
                        cardHeight = style.optInt("cardheight", cardHeight);
                    }
                }
                if (dataResponse.has("bgwithicon")) {
                    // For example, bgwithicon 1 sets the flag; 0 or 2 leave it false.
                    isBgWithIcon = dataResponse.optInt("bgwithicon", 0) == 1;
                }

                /**
                 * json 解析
                 */
                JSONObject data = dataResponse.getJSONObject("data");
                // getJSONObject throws when a present key holds something other than an object.
                // The catch below turns that into a false return.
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
                if (data.has("icon")) {
                    JSONObject temp = data.getJSONObject("icon");
                    iconStyle = new IconConfig(temp);
                }
                if (data.has("buttonbg")) {
                    JSONObject temp = data.getJSONObject("buttonbg");
                    buttonBg = new IconConfig(temp);
                    // The button background counts as valid if it has either an image value or
                    // gradient colors.
                    boolean valid = !TextUtils.isEmpty(buttonBg.dataValue) || buttonBg.gradientColors != null;
                    if (valid) {
                        if (data.has("buttontext")) {
                            temp = data.getJSONObject("buttontext");
                            // Button text is built through ExploreParamsFactory, not the
                            // TextConfig constructor used for the other text fields.
                            buttonText = ExploreParamsFactory.create(temp);
                        }
                    }

                }
                if (data.has("coverimage")) {
                    JSONObject temp = data.getJSONObject("coverimage");
                    coverStyle = new CoverConfig(temp);
                }
                /**
                 * 参数合法性检查
                 */
                //图标作为背景，渐变背景作为图标背景
                if (isBgWithIcon) {
                    // In icon-background mode, the module is rejected only when there is no cover
                    // image value and no icon with both an image value and gradient colors. For
                    // example, a cover without dataValue plus an icon with dataValue but no
                    // gradient is rejected.
                    if ((this.coverStyle == null || TextUtils.isEmpty(coverStyle.dataValue))
                            && (this.iconStyle == null || TextUtils.isEmpty(iconStyle.dataValue) || iconStyle.gradientColors == null)) {
                        return false;
                    }
                }
                else {
                    // Outside that mode, a cover with content is required.
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }
                /**
                 * 事件、点击
                 */
                if (dataResponse.has("clickevent")) {
                    // A clickevent value that is not an object throws JSONException, so false is
                    // returned.
                    event = new ExploreEvent(dataResponse.getJSONObject("clickevent"));
                }

            } catch (JSONException e) {
                // The stack trace is printed and the module is reported as unusable.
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
