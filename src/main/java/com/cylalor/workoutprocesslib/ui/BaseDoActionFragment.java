/*
 * Runs one exercise screen of a workout: it binds the layout, fills in the exercise's name, counts
 * and images, and then advances the exercise on each TimerEvent delivered through EventBus.
 * setupViews resets the counters and picks one of two layouts: a timed layout with a progress bar
 * and pause controls, or a manual layout with finish, previous and next buttons. It then hands
 * control to the speaker from createProgressProvider. Each tick may first run a three-step
 * countdown, then raises progressCount and, for timed exercises, timeProgress until the exercise's
 * time is used up. Clicks and page changes go out as EventBus events. The field state is shared
 * with the base class, and 11 is the value treated as paused.
 */
package com.cylalor.workoutprocesslib.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.common.util.android.ui.helper.DimenUtils;
import com.workout.process.Config;
import dradavia.femalefitness.womenworkout.loseweight.R;
import com.workout.process.event.ActionPauseEvent;
import com.workout.process.event.FinishEvent;
import com.workout.process.event.PauseEvent;
import com.workout.process.event.TimerEvent;
import app.exercise.ExerciseVo;
import com.workout.process.sound.SoundManager;
import com.workout.process.callback.CountdownCallback;
import com.workout.process.callback.SoundCallback;
import com.workout.process.callback.StartCallback;
import com.workout.process.callback.TimerCallback;
import com.workout.process.helper.BaseClickListener;
import app.speaker.BaseSpeaker;
import app.speaker.RepSpeaker;
import analytics.EventLogger;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.DebugTipPop;
import com.cylalor.workoutprocesslib.view.DialogSound;
import com.cylalor.workoutprocesslib.view.ProgressLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDoActionFragment extends BaseActionFragment {
    public ConstraintLayout mainContainer;
    public ImageView ivVideo;
    public ImageView ivAction;
    public View lyProgress;
    public FloatingActionButton debugFabFinish;
    public TextView tvIntroduce;
    /**
     * Seconds already counted for a timed exercise; updateProgressText shows time minus this
     * value, and once it passes time - 1 the exercise finishes.
     */
    public int timeProgress;
    public ProgressLayout progressBar;
    public TextView tvProgress;
    public TextView tvTimes;
    public TextView tvActionName;
    public TextView tvProgressTotal;
    public TextView tvStepNum;
    public TextView tvAlternation;
    public ImageView ivSound;
    public ImageView ivHelp;
    public boolean timeAction;
    public FloatingActionButton fabPause;
    /**
     * Cached from isTipSoundOn() in setupViews and passed on each count tick.
     */
    public boolean tipSoundOn = false;
    /**
     * Cached from isCountByTimer() in setupViews; together with timeAction it picks the layout,
     * the bar scale and the title format.
     */
    public boolean countByTimer;
    public View progressPreBtn;
    public View progressNextBtn;
    public View progressPauseBtn;
    public TextView tvCountdown;
    /**
     * Countdown steps still to show: 3 while counting down, 0 for one tick once the last number is
     * shown, and -1 when there is no countdown or it has ended.
     */
    public int countdownSeconds = 3;
    public View finishLayout;
    public View btnNext;
    public View btnPre;
    public ImageButton btnFinish;
    public View bottomShadow;
    public View btnBack;


    /**
     * Debug popup, created lazily by showDebugTip and set back to null on dismiss so it is rebuilt
     * next time.
     */
    public DebugTipPop debugTipPop;

    @Override
    public void bindViews() {
        // Each view may be absent from the layout, so every later use checks for null first.
        mainContainer = (ConstraintLayout) findView(R.id.action_main_container);
        ivVideo = (ImageView) findView(R.id.action_iv_video);
        ivAction = (ImageView) findView(R.id.action_iv_action);
        lyProgress = findView(R.id.action_ly_progress);
        debugFabFinish = (FloatingActionButton) findView(R.id.action_debug_fab_finish);
        tvIntroduce = (TextView) findView(R.id.action_tv_introduce);
        progressBar = (ProgressLayout) findView(R.id.action_progress_bar);
        tvProgressTotal = (TextView) findView(R.id.action_progress_tv_total);
        tvProgress = (TextView) findView(R.id.action_progress_tv);
        tvTimes = (TextView) findView(R.id.action_tv_times);
        tvActionName = (TextView) findView(R.id.action_tv_action_name);
        tvStepNum = (TextView) findView(R.id.action_tv_step_num);
        tvAlternation = (TextView) findView(R.id.action_tv_alternation);
        ivSound = (ImageView) findView(R.id.action_iv_sound);
        ivHelp = (ImageView) findView(R.id.action_iv_help);
        fabPause = (FloatingActionButton) findView(R.id.action_fab_pause);
        progressPreBtn = findView(R.id.action_progress_pre_btn);
        progressNextBtn = findView(R.id.action_progress_next_btn);
        progressPauseBtn = findView(R.id.action_progress_pause_btn);
        tvCountdown = (TextView) findView(R.id.action_tv_countdown);
        finishLayout = findView(R.id.action_ly_finish);
        btnFinish = (ImageButton) findView(R.id.action_btn_finish);
        btnPre = findView(R.id.action_btn_pre);
        btnNext = findView(R.id.action_btn_next);
        bottomShadow = findView(R.id.action_bottom_shadow);
        topProgressBar = (ProgressBar) findView(R.id.action_top_progress_bar);
        topProgressLayout = (ViewGroup) findView(R.id.action_top_progress_bg_layout);
        btnBack = findView(R.id.action_btn_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_do_action;
    }

    @Override
    public void setupViews() {
        // The base setup runs first, and the early return below leaves views at their layout
        // defaults with no click listeners.
        super.setupViews();

        if (!isDataReady()) {
            // 没有初始化数据
            return;
        }

        setupContainer(mainContainer);
        countByTimer = isCountByTimer();
        // The controller must exist before the onStart call at the end of this method and before
        // any timer tick reaches it.
        actionController = createProgressProvider();
        tipSoundOn = isTipSoundOn();
        timeAction = actionData.isTimeAction();

        ExerciseVo actionInfo = actionData.getActionInfo();
        ActionListVo actionVo = actionData.getAction();
        if (actionInfo != null && actionVo != null) {
            //运动介绍信息
            if (tvIntroduce != null) {
                tvIntroduce.setText(actionInfo.introduce);
            }

            // Start in the running state with both counters at zero, so a re-run of setup restarts
            // the exercise.
            state = 10;
            progressCount = 0;
            timeProgress = 0;

            // The countdown runs only for timed or countdown exercises and only when it is
            // enabled; -1 makes onTimerEvent go straight to counting.
            if ((timeAction || isCountdownAction()) && isCountdownEnabled()) {
                countdownSeconds = 3;
            } else {
                countdownSeconds = -1;
            }
            // 更新动作图片
            ActionFrames actionFrames = actionData.getActionFrames(actionData.getAction().actionId);
            if (actionFrames != null && ivAction != null) {
                //运动图片
                actionPlayer = new ActionPlayer(getActivity(), ivAction, actionFrames);
                actionPlayer.init();
                actionPlayer.play(false);
            }
            //运动名称
            if (tvActionName != null) {
                setActionName();
            }
            if (tvProgressTotal != null) {
                setTotalText();
            }
            //进度条文字
            if (tvProgress != null) {
                updateProgressText(timeProgress);
            }
            // step num
            if (tvStepNum != null) {
                // One-based position in the list, e.g. currentIndex 0 of 8 actions shows "1/8".
                tvStepNum.setText((actionData.currentIndex + 1) + "/" + actionData.actionList.size());
            }

            // 每边
            if (tvAlternation != null) {
                setAlternationText(actionInfo, actionVo);
            }

            // 次数
            if (tvTimes != null) {
                setTimesText(actionVo.time);
            }
        }

        // debug finish button
        if (debugFabFinish != null) {
            if (Config.debug) {
                debugFabFinish.setVisibility(View.VISIBLE);
            } else {
                debugFabFinish.setVisibility(View.GONE);
            }
        }

        // 更新控制按钮状态和事件监听.
        if (countByTimer || timeAction) {
            if (lyProgress != null) {
                lyProgress.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (tvProgressTotal != null) {
                tvProgressTotal.setVisibility(View.VISIBLE);
            }
            if (tvProgress != null) {
                tvProgress.setVisibility(View.VISIBLE);
            }
            if (progressPreBtn != null) {
                progressPreBtn.setVisibility(View.VISIBLE);
            }
            if (progressNextBtn != null) {
                progressNextBtn.setVisibility(View.VISIBLE);
            }
            if (progressPauseBtn != null) {
                progressPauseBtn.setVisibility(View.VISIBLE);
            }
            if (fabPause != null) {
                fabPause.setVisibility(View.VISIBLE);
            }
            if (finishLayout != null) {
                finishLayout.setVisibility(View.GONE);
            }
            if (btnFinish != null) {
                btnFinish.setVisibility(View.GONE);
            }
            if (btnPre != null) {
                btnPre.setVisibility(View.GONE);
            }
            if (btnNext != null) {
                btnNext.setVisibility(View.GONE);
            }
            if (bottomShadow != null) {
                bottomShadow.setVisibility(View.GONE);
            }
        } else {
            if (lyProgress != null) {
                lyProgress.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (tvProgressTotal != null) {
                tvProgressTotal.setVisibility(View.GONE);
            }
            if (tvProgress != null) {
                tvProgress.setVisibility(View.GONE);
            }
            if (progressPreBtn != null) {
                progressPreBtn.setVisibility(View.GONE);
            }
            if (progressNextBtn != null) {
                progressNextBtn.setVisibility(View.GONE);
            }
            if (progressPauseBtn != null) {
                progressPauseBtn.setVisibility(View.GONE);
            }
            if (fabPause != null) {
                fabPause.setVisibility(View.GONE);
            }
            if (finishLayout != null) {
                finishLayout.setVisibility(View.VISIBLE);
            }
            if (btnFinish != null) {
                btnFinish.setVisibility(View.VISIBLE);
            }
            if (btnPre != null) {
                btnPre.setVisibility(View.VISIBLE);
            }
            if (btnNext != null) {
                btnNext.setVisibility(View.VISIBLE);
            }
            if (bottomShadow != null) {
                bottomShadow.setVisibility(View.VISIBLE);
            }
        }

        if (btnFinish != null) {
            btnFinish.setOnClickListener(new ClickHandler());
        }

        if (debugFabFinish != null) {
            debugFabFinish.setOnClickListener(new ClickHandler());
        }

        // 点击事件
        if (ivVideo != null) {
            // The video icon is hidden when the exercise has no video URL but still gets a
            // listener.
            if (TextUtils.isEmpty(actionData.getVideoUrl(getActivity()))) {
                ivVideo.setVisibility(View.GONE);
            } else {
                ivVideo.setVisibility(View.VISIBLE);
            }
            ivVideo.setOnClickListener(new ClickHandler());
        }

        if (ivSound != null) {
            ivSound.setOnClickListener(new ClickHandler());
        }

        if (ivHelp != null) {
            ivHelp.setOnClickListener(new ClickHandler());
        }

        if (fabPause != null) {
            fabPause.setOnClickListener(new ClickHandler());
        }


        if (btnBack != null) {
            if (showBackButton()) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(new ClickHandler());
            } else {
                btnBack.setVisibility(View.GONE);
            }
        }

        // 进度条
        if (progressBar != null) {
            progressBar.setAutoProgress(isAutoProgress());

            if (countByTimer && !timeAction) {
                // For count actions driven by the timer the bar is measured in ticks, four per
                // repetition, so it shares a scale with progressCount. With time 10 the maximum is 39
                // when the bar auto-advances and 40 when it doesn't. Otherwise the maximum is time
                // - 1, e.g. 29 for a 30-second action.
                progressBar.setMaxProgress(actionData.getAction().time * 4 - (isAutoProgress() ? 1 : 0));
            } else {
                // For timed exercises the bar runs from 0 to time - 1, one step per second.
                progressBar.setMaxProgress(actionData.getAction().time - 1);
            }

            // initControlButtons must run after the visibility branch above, so its INVISIBLE for
            // the first exercise overrides the VISIBLE set there.
            progressBar.setCurrentProgress(0);
        }
        initTopProgress(topProgressBar, topProgressLayout);
        initControlButtons();
        // Starts the speaker at position 0; further progress comes only from onTimerEvent.
        actionController.onStart(getActivity(), 0, new StartCallback(this));
    }

    @Override
    public void onActionEnd() {
        toNextAction();
    }

    @Override
    public void resumeAction() {
        super.resumeAction();
        // Only restarts the bar once no countdown is pending (countdownSeconds is 0 or -1), so a
        // resume during the countdown does not start it early.
        if (progressBar != null && countdownSeconds <= 0) {
            if (countByTimer && !timeAction) {
                // Puts the bar one step behind the matching counter, e.g. 5 ticks counted gives
                // position 4, which matches the 0-based maximum set in setupViews.
                progressBar.setCurrentProgress(progressCount - 1);
            } else {
                progressBar.setCurrentProgress(timeProgress - 1);
            }
            progressBar.start();
        }
    }


    // Hook for subclasses; does nothing here.
    public void onControlClick() {

    }

    /**
     * Label for alternating exercises, followed by the per-side count in setAlternationText.
     */
    public String getEachSideText() {
        return getActivity().getString(R.string.wp_each_side);
    }

    /**
     * Default speaker; setupViews stores it in actionController, and it receives the start,
     * countdown-end and tick calls.
     */
    public BaseSpeaker createProgressProvider() {
        return new RepSpeaker(actionData);
    }

    /**
     * When true, the bar is set to advance by itself, updateProgress leaves its position alone,
     * and a timer-driven count bar gets one fewer step.
     */
    public boolean isAutoProgress() {
        return true;
    }

    @Override
    public boolean isDoActionPage() {
        return true;
    }

    /** The exercise counts on the workout clock. */
    @Override
    public boolean usesTimer() {
        return true;
    }

    @Override
    public String getModeName() {
        return "DoAction";
    }

    /**
     * Refreshes the remaining-time text and the top bar's secondary progress; it does nothing
     * while paused or before data is ready.
     */
    public void updateProgress() {
        if (state == 11) {
            // 已经在暂停状态
            return;
        }
        if (!isDataReady()) {
            return;
        }
        if (!isAutoProgress()) {
            if (progressBar != null) {
                progressBar.setCurrentProgress(timeProgress);
            }
        }
        if (actionData.getAction() != null) {
            //底部文字
            updateProgressText(timeProgress);
        }
        // 顶部进度条缓冲
        if (topProgressBar != null) {
            int progress = topProgressBar.getProgress();
            // The secondary progress is the current top progress plus the share of this exercise
            // done, in whole percent, e.g. progress 40 with timeProgress 15 of time 30 gives 40 +
            // 1500 / 30 = 90.
            topProgressBar.setSecondaryProgress(progress + timeProgress * 100 / actionData.getAction().time);
        }

    }

    /**
     * Only acts in debug builds; clearing the reference lets showDebugTip create and place a new
     * popup.
     */
    public void dismissDebugTip() {
        if (Config.debug) {
            if (debugTipPop != null && debugTipPop.isShowing()) {
                debugTipPop.dismiss();
                debugTipPop = null;
            }
        }
    }

    /**
     * One listener class serves every control and dispatches by view identity, so a view with no
     * branch here does nothing when clicked.
     */
    private class ClickHandler extends BaseClickListener {
        @Override
        public void onClick(View view) {
            if (view == fabPause || view == progressPauseBtn) {
                // 暂停
                onClickPause();
            } else if (view == progressNextBtn || view == btnNext) {
                // 下一个动作
                onClickNext();
            } else if (view == progressPreBtn || view == btnPre) {
                // 回到上一个动作
                onClickPrevious();
            } else if (view == ivVideo) {
                onClickVideo();
            } else if (view == btnFinish) {
                // 点击完成
                onClickFinish();
            } else if (view == debugFabFinish) {
                // 点击完成
                onClickFinish();
            } else if (view == ivSound) {
                // 点击声音图标
                onClickSound();
            } else if (view == ivHelp) {
                // 点击帮助图标
                onClickHelp();
            } else if (view == btnBack) {
                // 点击返回
                onClickBack();
            }
        }
    }

    /**
     * Next goes through onActionEnd, so it behaves the same as an exercise ending on its own.
     */
    public void onClickNext() {
        onActionEnd();
    }

    public void onClickFinish() {
        EventBus.getDefault().post(new FinishEvent());
    }

    /**
     * Posts the same event as the finish button; it is called when a timed exercise runs out and
     * from the debug tip.
     */
    public void finishAction() {
        EventBus.getDefault().post(new FinishEvent());
    }

    public boolean showBackButton() {
        return true;
    }

    public boolean isCountdownAction() {
        return false;
    }

    public boolean isCountdownEnabled() {
        return true;
    }


    /**
     * Alternating rep exercises show half the count per side using integer division, e.g. time 20
     * gives "x 10" and 15 gives "x 7"; timed exercises hide the label.
     */
    public void setAlternationText(ExerciseVo actionInfo, ActionListVo actionVo) {
        if (actionInfo.alternation && !actionData.isTimeAction()) {
            // 每边
            tvAlternation.setVisibility(View.VISIBLE);
            String each_side = getEachSideText() + " x " + (actionVo.time / 2);
            tvAlternation.setText(each_side);
        } else {
            tvAlternation.setVisibility(View.GONE);
        }
    }

    public void onClickBack() {
        EventBus.getDefault().post(new PauseEvent());
    }

    public void onClickHelp() {
        EventBus.getDefault().post(new FinishEvent(false, true));
    }

    /**
     * Shows one countdown number and starts the size animation, passing the current text size and
     * a quarter of the screen height, e.g. 480 for a 1920-pixel screen. Any exception, such as
     * having no activity, is printed and swallowed.
     */
    public void showCountDown(int seconds) {
        Log.d("ActionFragment", "onCountDownAnim: " + seconds);
        try {
            // 倒计时大字
            tvCountdown.setText("" + seconds);
            int screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
            DimenUtils.countdownAnimator(tvCountdown,
                    tvCountdown.getTextSize(), screenHeight / 4).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickVideo() {
        EventBus.getDefault().post(new ActionPauseEvent());
    }

    /**
     * Shows the remaining amount, with a seconds mark for timed exercises, e.g. time 30 and
     * progress 5 gives 25".
     */
    public void updateProgressText(int progress) {
        //底部文字
        int total = actionData.getAction().time;
        tvProgress.setText((total - progress) + (timeAction ? "\"" : ""));
    }

    public void requestActionPause() {
        EventBus.getDefault().post(new ActionPauseEvent());
    }

    public void setTimesText(int value) {
        //次数
        tvTimes.setText("x " + value);
    }

    /**
     * Writes switch_direction = 1 into the fragment arguments before posting the FinishEvent. If
     * there is no arguments bundle, putInt throws, the catch prints it, and no event is posted.
     */
    public void onClickPrevious() {
        if (!isDataReady()) {
            return;
        }
        EventLogger.logEvent(getActivity(), "click", "运动页面-点击previous");
        try {
            Bundle args = getArguments();
            args.putInt("switch_direction", 1);
            EventBus.getDefault().post(new FinishEvent(false, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickSound() {
        // The callback receives this fragment, and the base class is told that a dialog is
        // showing.
        DialogSound sound = new DialogSound(getActivity());
        sound.setListener(new SoundCallback(this));
        sound.showDialog();
        setDialogShowing(true);
    }

    public void onClickPause() {
        // 暂停
        EventBus.getDefault().post(new PauseEvent(true));
    }

    /**
     * Timed or timer-driven exercises show the plain name. Manual rep exercises add " x count",
     * wrapped in an HTML font tag whose color comes from the primary-color resource.
     */
    public void setActionName() {
        //运动名称标题
        if (countByTimer || timeAction) {
            tvActionName.setText(actionData.getActionInfo().name);
        } else {
            String name = actionData.getActionInfo().name + "<font color='"
                    + Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.wp_colorPrimary)))
                    + "'> x " + actionData.getAction().time + "</font>";
            //noinspection deprecation
            tvActionName.setText(Html.fromHtml(name));
        }
    }

    public void setTotalText() {
        // For example "/30"" for a 30-second exercise or "/12" for twelve reps.
        tvProgressTotal.setText(new StringBuilder("/").append(actionData.getAction().time).append(timeAction ? "\"" : "").toString());
    }

    /**
     * On the first exercise both previous buttons become INVISIBLE, not GONE, so the layout keeps
     * their space. Listeners are attached either way.
     */
    public void initControlButtons() {
        if (actionData.currentIndex == 0) {
            if (progressPreBtn != null) {
                progressPreBtn.setVisibility(View.INVISIBLE);
            }
            if (btnPre != null) {
                btnPre.setVisibility(View.INVISIBLE);
            }
        }
        if (progressNextBtn != null) {
            progressNextBtn.setOnClickListener(new ClickHandler());
        }
        if (progressPreBtn != null) {
            progressPreBtn.setOnClickListener(new ClickHandler());
        }
        if (btnPre != null) {
            btnPre.setOnClickListener(new ClickHandler());
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(new ClickHandler());
        }
        if (progressPauseBtn != null) {
            progressPauseBtn.setOnClickListener(new ClickHandler());
        }
    }

    /**
     * Debug builds only: creates the popup once, 70 dp above the bottom of the exercise image, and
     * then updates its text. For manual rep exercises the text also shows progressCount.
     */
    public void showDebugTip() {
        if (Config.debug) {
            if (debugTipPop == null) {
                debugTipPop = new DebugTipPop(getActivity());
                debugTipPop.showAsDropDown(ivAction, 0, -DimenUtils.dp2px(getActivity(), 70));
            }
            boolean showCurrentStep = !timeAction && !countByTimer;
            StringBuilder b = new StringBuilder();
            b.append(actionData.debugInfo);
            if (showCurrentStep) {
                b.append(" >>" + progressCount);
            }
            debugTipPop.setTip(b.toString());

            // In debug builds only, a manual rep exercise is finished once 20 ticks have been
            // counted.
            if (showCurrentStep && progressCount >= 20) {
                // 运动超过20秒就强制finish
                finishAction();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the sound manager along with the view, using the activity that is still
        // attached at this point.
        SoundManager.instance.release(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses and then marks the state paused. Showing calls resumeAction while state is
        // still 11 and only then sets 10.
        if (hidden) {
            pauseAction();
            state = 11;
        } else {
            resumeAction();
            state = 10;
        }
        if (hidden) {
            dismissDebugTip();
        } else {
            showDebugTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The debug tip is shown on resume and removed in onStop.
        showDebugTip();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissDebugTip();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // The base class handles the event first; the local handling below is skipped while
        // paused.
        super.onTimerEvent(event);
        // Exceptions are printed and swallowed, so a failed tick is dropped instead of being
        // thrown back to EventBus.
        try {
            if (state == 11) {
                // 已经在暂停状态了
                return;
            }
            // Countdown trace from 3: ticks one to three show 3, 2 and 1 and return early. On tick
            // four the value is 0, so the countdown view is hidden, onCountdownEnd runs, and that
            // same tick goes on to count progressCount as 1.
            if (timeAction || isCountdownAction()) {
                if (countdownSeconds > 0) {
                    showCountDown(countdownSeconds);
                    countdownSeconds--;
                    return;
                } else if (countdownSeconds == 0) {
                    countdownSeconds = -1;
                    tvCountdown.setVisibility(View.GONE);
                    // 倒计时结束
                    actionController.onCountdownEnd(getActivity(),
                            new CountdownCallback(this));
                }
            }

            progressCount++;

            // The bar starts on the first counted tick and is restarted here after a stop.
            if (progressBar != null && !progressBar.isRunning()) {
                progressBar.start();
            }

            if (timeAction) {
                // Trace for time 30: ticks with timeProgress 0 to 29 update and then increment,
                // reaching 30. The next tick fails the test, refreshes the text to 0, pauses and
                // posts FinishEvent.
                if (timeProgress <= actionData.getAction().time - 1) {
                    updateProgress();
                    timeProgress++;
                    actionController.onTimeTick(getActivity(), timeProgress, countByTimer,
                            isSoundOn());
                } else {
                    updateProgress();
                    pauseAction();
                    finishAction();
                }
            } else {
                // For rep exercises the speaker receives the running tick count and decides
                // through TimerCallback what happens next; this fragment does not compare the
                // count with the target itself.
                actionController.onCountTick(getActivity(), progressCount,
                        countByTimer, tipSoundOn,
                        isSoundOn(),
                        new TimerCallback(this));

                if (!countByTimer) {
                    showDebugTip();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseAction() {
        // The base pause runs first, then the bar stops; resumeAction restarts it.
        super.pauseAction();
        if (progressBar != null) {
            progressBar.stop();
        }
    }
}
