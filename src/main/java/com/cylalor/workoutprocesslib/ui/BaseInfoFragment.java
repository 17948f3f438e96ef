/*
 * Shows one exercise's details from actionData: a looping frame animation, its name with a rep or
 * second count, an optional per-side count, a description, and a button that swaps the frame
 * animation for a video that an AnimationLoader shows inside webviewContainer. setupViews first
 * calls loadActionData to fill the text and flag fields, then binds them to views. watchStatus (0
 * frames, 1 video) decides whether showWatchVideoState or showAnimationState runs. loadWebView
 * builds the loader, a toggle back pauses it, onStop, onDestroy and onResetWebView release it, and
 * onResume rebuilds it while watchStatus is 1. Back and exit requests post FinishEvent2 on the
 * default EventBus.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.workout.process.R;
import com.workout.process.callback.VideoHelperListener;
import app.exercise.ExerciseVo;
import com.workout.process.event.FinishEvent2;
import loader.AnimationLoader;

import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 信息界面，提供动作的描述，观看动作视频等
 */
public class BaseInfoFragment extends BaseActionFragment implements View.OnClickListener {
    // ==================== 核心视图 ====================
    public ConstraintLayout mainContainer;
    public View btnWatchVideo;
    public ImageView ivWatchVideo;
    public TextView tvWatchVideo;
    public ImageView ivAction;
    public View btnBack;
    public ViewGroup nativeAdLayout;
    public TextView tvActionName;
    public TextView tvAlternation;
    public TextView tvIntroduce;

    /**
     * 观看项目视频/动画
     */
    public int watchStatus = 0;   //0表示显示动画，1表示显示视频
    /**
     * Holds the video view that webviewHelper builds; it is visible only in state 1, and its width
     * is passed to the loader when the loader is built.
     */
    public ViewGroup webviewContainer;
    /**
     * Null whenever no video is loaded; each release path sets it back to null so onResume and
     * loadWebView can test for it.
     */
    public AnimationLoader webviewHelper;

    /**
     * Empty or null means the exercise has no video, and setupViews then hides the toggle button
     * and does not build a loader.
     */
    public String videoUrl;

    // ==================== 内部数据 ====================
    public String title;
    public String alternationText;
    public String introduceText;
    public boolean isTimeBased;
    public ActionFrames actionFrames;

    /**
     * loadActionData sets this to true before setupViews reads it, so the progress bar and its
     * container are shown and set up.
     */
    public boolean showProgress;

    @Override
    public void bindViews() {
        ivAction = findViewOrNull(R.id.info_iv_action);
        controlsContainer = findViewOrNull(R.id.info_progress_bg_layout);
        progressBar = findViewOrNull(R.id.info_progress_bar);
        btnBack = findViewOrNull(R.id.info_btn_back);
        tvActionName = findViewOrNull(R.id.info_tv_action_name);
        tvAlternation = findViewOrNull(R.id.info_tv_alternation);
        tvIntroduce = findViewOrNull(R.id.info_tv_introduce);
        nativeAdLayout = findViewOrNull(R.id.info_native_ad_layout);
        btnWatchVideo = findViewOrNull(R.id.info_btn_watch_video);
        ivWatchVideo = findViewOrNull(R.id.info_iv_watch_video);
        tvWatchVideo = findViewOrNull(R.id.info_tv_watch_video);
        webviewContainer = findViewOrNull(R.id.info_webview_container);
        mainContainer = findViewOrNull(R.id.info_main_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // Must run first, because the fields bound below (actionFrames, videoUrl, showProgress and
        // the texts) are filled here from actionData and the arguments.
        loadActionData();

        applyStatusBarPadding(mainContainer);

        // The frame player is created and started unpaused only when both the image view and the
        // frames exist.
        if (ivAction != null && actionFrames != null) {
            actionPlayer = new ActionPlayer(getActivity(), ivAction, actionFrames);
            actionPlayer.start();
            actionPlayer.setPaused(false);
        }
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        if (tvActionName != null) {
            tvActionName.setText(title);
        }
        if (tvAlternation != null) {
            // The per-side line is shown only when loadActionData produced text, which happens for
            // alternating, rep-based exercises.
            if (!TextUtils.isEmpty(alternationText)) {
                tvAlternation.setVisibility(View.VISIBLE);
                tvAlternation.setText(alternationText);
            } else {
                tvAlternation.setVisibility(View.GONE);
            }
        }
        if (tvIntroduce != null) {
            tvIntroduce.setText(introduceText);
        }
        if (ivAction != null) {
            ivAction.setOnClickListener(this);
        }
        if (showProgress) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (controlsContainer != null) {
                controlsContainer.setVisibility(View.VISIBLE);
            }
            setupProgressBar(progressBar, controlsContainer);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (controlsContainer != null) {
                controlsContainer.setVisibility(View.GONE);
            }
        }

        if (btnWatchVideo != null) {
            // Without a video the button becomes INVISIBLE, so it keeps its space, and the method
            // returns before watchStatus is read; a requested status 1 then still shows the frame
            // animation.
            if (TextUtils.isEmpty(videoUrl)) {
                btnWatchVideo.setVisibility(View.INVISIBLE);

                showWatchVideoState();
                return;
            } else {
                btnWatchVideo.setVisibility(View.VISIBLE);
                btnWatchVideo.setOnClickListener(this);
            }
        }

        // Status 1 from the arguments opens straight on the video: the button is relabelled and
        // the loader is built at once.
        if (watchStatus == 0) {
            showWatchVideoState();
        } else {
            showAnimationState();
            loadWebView();
        }
    }

    @Override
    public String getModeName() {
        return "Info";
    }

    @Override
    public Animation getTransitionAnimation(boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onExitRequested() {
        EventBus.getDefault().post(new FinishEvent2());
    }

    public void hideNativeAd() {
        if (!isAdded()) {
            return;
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Frame-animation state: the button offers the video, the image view and the ad are shown, and
     * the video container is hidden. This method does not change watchStatus; callers set it.
     */
    public void showWatchVideoState() {
        if (!isAdded()) {
            return;
        }

        if (tvWatchVideo != null) {
            tvWatchVideo.setText(getString(R.string.wp_video));
        }
        if (ivWatchVideo != null) {
            ivWatchVideo.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (btnWatchVideo != null) {
            btnWatchVideo.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webviewContainer != null) {
            webviewContainer.setVisibility(View.GONE);
        }
        if (ivAction != null) {
            ivAction.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Video state, the reverse of showWatchVideoState: the button is relabelled with wp_animation,
     * the image view and the ad are hidden, and the video container is shown.
     */
    public void showAnimationState() {
        if (!isAdded()) {
            return;
        }

        if (tvWatchVideo != null) {
            tvWatchVideo.setText(getString(R.string.wp_animation));
        }
        if (ivWatchVideo != null) {
            ivWatchVideo.setImageResource(R.drawable.wp_ic_animation);
        }
        if (btnWatchVideo != null) {
            btnWatchVideo.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (ivAction != null) {
            ivAction.setVisibility(View.GONE);
        }
        if (webviewContainer != null) {
            webviewContainer.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    public void loadActionData() {
        Bundle getData = getArguments();
        // With no arguments, or no value under the key, the status is 0 and the frame animation
        // shows.
        if (getData != null) {
            watchStatus = getData.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }

        ExerciseVo actionInfo = actionData.getActionInfo();
        ActionListVo actionListVo = actionData.getActionList();
        isTimeBased = actionData.isTimeBased();
        // Alternating rep exercises show each side's share through integer division: time 12 gives
        // " x 6" after the wp_each_side text, and time 11 gives " x 5".
        if (actionInfo.alternation && !isTimeBased) {
            alternationText = getString(R.string.wp_each_side) + " x " + (actionListVo.time / 2);
        } else {
            alternationText = null;
        }
        // Rep titles read "name x 12"; for a time-based exercise with time 30 the title becomes
        // "name 30s" instead.
        title = actionInfo.name + " x " + actionListVo.time;
        if (isTimeBased) {
            title = actionInfo.name + " " + actionListVo.time + "s";
        }
        introduceText = actionInfo.description;

        videoUrl = actionData.getVideoUrl(getActivity());

        // Frames are looked up by the action list entry's actionId, while loadWebView passes
        // getCurrentAction().actionId to the loader.
        actionFrames = actionData.getActionFrames(actionData.getActionList().actionId);
        showProgress = true;
    }

    public void onResetWebView() {
        // Returns to status 0 and frees the loader; hideNativeAd runs last because
        // showWatchVideoState has just made the ad visible.
        showWatchVideoState();
        watchStatus = 0;
        if (webviewHelper != null) {
            webviewHelper.stop();
            webviewHelper.release();
            webviewHelper = null;
        }
        hideNativeAd();
    }

    public void onRestartAnimation() {
        if (!isAdded()) {
            return;
        }
        resetAnimation();
        showAnimationState();
    }

    public void resetAnimation() {
    }

    public void onActionImageClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webviewHelper != null) {
            webviewHelper.release();
            webviewHelper = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the loader that onStop released, but only while the video is the chosen view.
        if (watchStatus == 1 && webviewHelper == null) {
            loadWebView();
        }
    }

    @Override
    public void onStop() {
        // Fragment keeps its mCalled flag to itself, so the super call is made; then the video helper is released,
        // and built again on resume while the video shows.
        super.onStop();
        if (webviewHelper != null) {
            webviewHelper.stop();
            webviewHelper.release();
            webviewHelper = null;
        }
    }

    public void onBackClick() {
        onExitRequested();
    }

    public void onToggleWatchStatus() {
        // Switching to video always builds a fresh loader. Switching back only pauses it, so it
        // stays held until the next loadWebView, onStop or onDestroy frees it.
        if (watchStatus == 0) {
            watchStatus = 1;
            showAnimationState();
            loadWebView();
        } else {
            watchStatus = 0;
            showWatchVideoState();
            if (webviewHelper != null) {
                webviewHelper.pause();
            }
        }
    }

    /** The other version's info page's names of loadWebView and findViewOrNull. */
    public void loadVideo() {
        loadWebView();
    }

    public final <T extends View> T findViewById(int id) {
        return findViewOrNull(id);
    }

    public void loadWebView() {
        // Returns when the fragment is detached, so a late call from onResume or a toggle cannot
        // build a loader without an activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // An existing paused helper is stopped and released, so switching back to video builds a
        // new helper and playback starts again.
        if (webviewHelper != null) {
            webviewHelper.stop();
            webviewHelper.release();
            webviewHelper = null;
        }
        // The loader gets the container's current width, which is 0 if the container has not been
        // laid out yet.
        webviewHelper = new AnimationLoader(getActivity(), actionData.getCurrentAction().actionId, videoUrl, "");
        webviewHelper.show(webviewContainer, webviewContainer.getWidth(), new VideoHelperListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.info_btn_back) {
            onBackClick();
        } else if (id == R.id.info_btn_watch_video) {
            onToggleWatchStatus();
        } else if (id == R.id.info_iv_action) {
            onActionImageClick();
        }
    }
}
