/*
 * Builds a tips card with a cover image, a module header, an optional more-link text and a content
 * area. Image loading and both taps are handed to the value object's TipsConfig.Listener.
 * onCreateView refuses to build without data, listener or activity, and otherwise inflates the LTR
 * or RTL layout and sets the content margins. It fills in the header, falling back to a fixed
 * localized name, then lets the listener bind the cover image. The more-link text triggers
 * onMoreClick, and the content area triggers onContentClick with the cover view.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.explore.ExploreParamsFactory;
import app.explore.TextConfig;
import app.misc.EmptyHolder;

import locale.RtlHelper;

import display.DensityUtils;

import explore.ExploreLogger;
import explore.ExploreLayoutUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import config.TipsConfig;

import vo.ModuleVo;
import vo.TipsInfo;

import dradavia.femalefitness.womenworkout.loseweight.R;

public final class TipsCardModule extends ExploreModuleBase<TipsCardModule.TipsModuleVo> {
    /**
     * Type id returned by both the module's and the value object's getModuleType.
     */
    public static final int TYPE = 2;

    private TipsModuleVo baseVo;

    public TipsCardModule(Activity activity) {
        super(activity);

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The listener is required as well as data and activity, since it supplies the image and
        // both click actions.
        if (baseVo == null || baseVo.tipsActionListener == null || mActivity == null) {
            return null;
        }
        ExploreLogger.logModuleShow(baseVo.moduleId);
        // Logs the card as content item 0 of this module.
        ExploreLogger.logContentShow(baseVo.moduleId,0,-1L,-1L);
        View layout = null;
        int layoutId = R.layout.explore_module_tips;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_tips_rtl;
        }
        layout = ModuleInflater.inflate(parent,layoutId,parent,false);
        ImageView cover_iv = (ImageView) layout.findViewById(R.id.explore_cover_iv);
        TextView title_tv = (TextView) layout.findViewById(R.id.explore_title_tv);
        TextView content_tv = (TextView) layout.findViewById(R.id.explore_content_tv);
        TextView explore_tv_all = (TextView) layout.findViewById(R.id.explore_tv_all);
        LinearLayout content = layout.findViewById(R.id.explore_tips_content_ll);
        // Shared width value in dp, converted to pixels, is applied to both left and right; the
        // top margin is a fixed 20 dp and the bottom comes from marginBottom.
        int padding = DensityUtils.dpToPx(mActivity, ExploreParamsFactory.getInstance().width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dpToPx(mActivity, 20);
        params.leftMargin = padding;
        params.rightMargin = padding;
        params.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);

        content.setLayoutParams(params);

        // Throws NullPointerException when no tips info is set, so the view is not built.
        Objects.requireNonNull(baseVo.mTipsInfo);
        if (title_tv != null) {
            String title = null;
            title_tv.setText(title);
            // 字体颜色
            String titleColor = null;
            if (!TextUtils.isEmpty(titleColor) && titleColor.contains("#") && titleColor.length()>= 7) {
                try {
                    int color = Color.parseColor(titleColor);
                    title_tv.setTextColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            String content_ll_bg = null;
            TextUtils.isEmpty(content_ll_bg);
        }

        // 内容
        content_tv.setVisibility(View.GONE);

        // 设置名字
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new TextConfig(mActivity.getString(2131820877));
        }
        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(2131820877);
        }
        ExploreLayoutUtils.bindModuleViews(layout,baseVo.moduleName,baseVo.moduleContent);
        // More-link text shows only when a config exists and apply() reports success.
        if (baseVo.moreLink != null && baseVo.moreLink.apply(explore_tv_all)) {
            explore_tv_all.setVisibility(View.VISIBLE);
        } else {
            explore_tv_all.setVisibility(View.GONE);
        }

        if (baseVo != null && baseVo.tipsActionListener != null) {
            // Lets the listener load or set the cover image.
            baseVo.tipsActionListener.bindImage(cover_iv);
        }

        // 跳转到指定页面
        explore_tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time because initData can replace baseVo after the view
                // is built.
                if (baseVo != null && baseVo.tipsActionListener != null) {
                    Activity mActivity = TipsCardModule.this.mActivity;
                    int moduleId = baseVo.moduleId;
                    List<String> eventKeys = ExploreLogger.events;
                    baseVo.tipsActionListener.onMoreClick();
                }
            }
        });

        // 跳转到指定页面
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseVo != null && baseVo.tipsActionListener != null) {
                    Activity mActivity = TipsCardModule.this.mActivity;
                    int moduleId = baseVo.moduleId;
                    List<String> eventKeys = ExploreLogger.events;

                    // Passes the cover view so the listener can use it when handling the tap.
                    baseVo.tipsActionListener.onContentClick(cover_iv);
                }
            }
        });

        return layout;
    }

    /**
     * Only stores the value object; it must be called before onCreateView for a view to be built.
     */
    @Override
    public void initData(TipsModuleVo vo) {
        baseVo = vo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class TipsModuleVo extends ModuleVo<TipsConfig> {

        @Override
        public int getModuleType() {
            return TYPE;
        }

        // ---------------------模块标识------------------
        public int moduleId;

        /**
         * Private, yet read and written by the enclosing module, which Java allows for nested
         * classes.
         */
        private TextConfig moduleName;

        private TextConfig moduleContent;

        public int marginBottom = 0;

        // ---------------------其他------------------
        private TextConfig moreLink;

        /**
         * Must be non-null for onCreateView to build a view; it binds the cover image and handles
         * both clicks.
         */
        private TipsConfig.Listener tipsActionListener;

        /**
         * Must be non-null when the view is built, or onCreateView throws.
         */
        private TipsInfo mTipsInfo;

        @Override
        public boolean init(int moduleId, JSONObject contextObj,EmptyHolder holder,TipsConfig config) {
            return false;
        }
    }
}
