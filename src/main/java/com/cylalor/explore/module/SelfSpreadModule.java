/*
 * Shows a container that an external listener fills, with a header above it, and keeps both hidden
 * until the container has children. onCreateView inflates the LTR or RTL layout, sets margins,
 * gives the container to the value object's listener, then runs checkShowSelfSpread. While the
 * container is empty, that check hides both views and reschedules itself one second later through
 * mHandler, so it keeps polling until content appears. onStart and onUpdateView rerun the check,
 * while onStop, onRecycledView and onDistory cancel pending checks.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.explore.ExploreParamsFactory;
import app.explore.TextConfig;
import app.misc.EmptyHolder;

import locale.RtlHelper;

import display.DensityUtils;

import explore.ExploreLogger;
import explore.ExploreLayoutUtils;

import org.json.JSONObject;

import config.SelfSpreadConfig;

import vo.ModuleVo;

import dradavia.femalefitness.womenworkout.loseweight.R;

/**
 * 自我营销广告
 *
 */
public final class SelfSpreadModule extends ExploreModuleBase<SelfSpreadModule.SelfSpreadModuleVo> {
    /**
     * Type id returned by both the module's and the value object's getModuleType.
     */
    public static final int TYPE = 5;

    private SelfSpreadModuleVo baseVo;

    /**
     * Container handed to the listener; its child count decides whether header and container are
     * visible.
     */
    private RelativeLayout explore_selfspread_rl;
    private TextView head;

    /**
     * Message code for one delayed visibility check.
     */
    private static final int HANDLER_UPDATEADS = 1;
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that creates the module; each HANDLER_UPDATEADS message runs one more check.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_UPDATEADS) {
                checkShowSelfSpread();
            }
        }
    };

    public SelfSpreadModule(Activity activity) {
        super(activity);


    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Without data or activity, no view is built and no polling starts.
        if (baseVo == null || mActivity == null) {
            return null;
        }
        ExploreLogger.logModuleShow(baseVo.moduleId);
        // Logs the single content item at position 0.
        ExploreLogger.logContentShow(baseVo.moduleId,0,-1L,-1L);
        LinearLayout layout = null;
        int layoutId = R.layout.explore_module_selfspread;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            layoutId = R.layout.explore_module_selfspread_rtl;
        }
        layout = (LinearLayout) ModuleInflater.inflate(parent,layoutId, parent, false);
        head = (TextView) layout.findViewById(R.id.explore_selfspread_tv);
        explore_selfspread_rl = layout.findViewById(R.id.explore_selfspread_rl);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shared width value in dp becomes the leading-side margin: right in RTL, left otherwise.
        int cachedConfig = ExploreParamsFactory.getInstance().width;
        if (RtlHelper.getInstance().isRtl(mActivity)) {
            params.rightMargin = DensityUtils.dpToPx(mActivity, cachedConfig);
        } else {
            params.leftMargin = DensityUtils.dpToPx(mActivity, cachedConfig);
        }
        params.bottomMargin = DensityUtils.dpToPx(mActivity, baseVo.marginBottom);
        explore_selfspread_rl.setLayoutParams(params);

        // A missing name gets a TextConfig built from a fixed localized string, and a present but
        // empty name has its text replaced with the same string.
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new TextConfig(mActivity.getString(2131820871));
        }
        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(2131820871);
        }

        // Lets the listener add its views to the container; skipped when no listener is set.
        if (baseVo.selfSpreadNativeConfigListener != null) {
            baseVo.selfSpreadNativeConfigListener.onBind(explore_selfspread_rl);
        }

        // The first check; it starts polling if the listener left the container empty.
        checkShowSelfSpread();

        return layout;

    }

    @Override
    public void initData(SelfSpreadModuleVo vo) {
        baseVo = vo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Any queued check is removed first, so repeated calls never stack up pending messages and at
     * most one stays queued.
     */
    private void checkShowSelfSpread() {
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
        // Before onCreateView has run, both views are null and no polling is scheduled.
        if(head == null || explore_selfspread_rl == null) {
            return;
        }
        // Example: with 0 children both views become GONE and another check is queued for 1000 ms
        // later; once a child exists both become VISIBLE and polling stops.
        if (explore_selfspread_rl.getChildCount() > 0) {
            head.setVisibility(View.VISIBLE);
            explore_selfspread_rl.setVisibility(View.VISIBLE);
        } else {
            head.setVisibility(View.GONE);
            explore_selfspread_rl.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(HANDLER_UPDATEADS, 1000);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts polling if the container is still empty when the screen starts.
        checkShowSelfSpread();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling while the screen is stopped; onStart resumes it.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onUpdateView() {
        super.onUpdateView();
        // Rechecks because an update may have added or removed the container's content.
        checkShowSelfSpread();
    }

    @Override
    public void onRecycledView() {
        super.onRecycledView();
        // Stops polling for a recycled view; a later onUpdateView or onStart restarts it.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onDistory() {
        super.onDistory();
        if (mHandler != null) {
            // Passing null removes every callback and message queued on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public static class SelfSpreadModuleVo extends ModuleVo<SelfSpreadConfig> {

        @Override
        public int getModuleType() {
            return TYPE;
        }

        // ---------------------模块ID------------------
        public int moduleId;

        /**
         * Bottom margin in dp read from the module JSON in init.
         */
        private int marginBottom = 0;

        private SelfSpreadConfig.Listener selfSpreadNativeConfigListener;

        private TextConfig moduleName;

        /**
         * Fails only when config is null; otherwise stores the id and bottom margin, clears the
         * listener and succeeds.
         */
        @Override
        public boolean init(int moduleId, JSONObject contextObj,EmptyHolder holder,SelfSpreadConfig config) {
            if (config == null) {
                return false;
            }
            this.moduleId = moduleId;
            this.marginBottom = ExploreLayoutUtils.getMarginBottom(contextObj);


            selfSpreadNativeConfigListener = null;
            return true;
        }
    }
}
