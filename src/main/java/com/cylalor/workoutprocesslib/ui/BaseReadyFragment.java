/*
 * Pre-exercise countdown screen: a CountDownView ring runs for totalSeconds, and each TimerEvent
 * decrements remainingSeconds and passes it to the BaseSpeaker that createPresenter returns. state
 * records whether the countdown is running (10) or paused (11); togglePause flips it along with
 * the ring, and onTimerEvent skips ticks while paused. Skip and next both call finishCountDown,
 * which records the elapsed seconds, stops the timer and posts DoActionEvent. The video and help
 * buttons post pause events, and the sound button opens a DialogSound. Subclasses change the
 * length, ring direction, back button and subtitle through small overridable methods.
 */
package com.cylalor.workoutprocesslib.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.workout.process.Config;
import app.workout.process.R;
import com.workout.process.callback.AdjustProgressSizeRunnable;
import com.workout.process.callback.CountDownEndListener;
import com.workout.process.callback.SoundDialogListener;
import com.workout.process.event.PauseEvent;
import com.workout.process.event.DoActionEvent;
import com.workout.process.event.TimerEvent;
import app.speaker.StartSpeaker;
import app.speaker.BaseSpeaker;
import com.workout.process.sound.SoundManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylalor.workoutprocesslib.view.CountDownView;
import com.cylalor.workoutprocesslib.view.DialogSound;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 准备界面，用于告知用户准备做下一个动作
 */
public class BaseReadyFragment extends BaseActionFragment implements View.OnClickListener {
    // ==================== 核心视图 ====================
    public CountDownView countDownView;
    public ImageView ivAction;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public FloatingActionButton fabNext;
    public FloatingActionButton fabPause;
    public View tvSkip;
    public View btnBack;
    public View ivVideo;
    public View ivSound;
    public View ivHelp;
    public ViewGroup mainContainer;

    // ==================== 状态 ====================
    public boolean isTimeMode;
    /**
     * Counts down once per TimerEvent from totalSeconds; totalSeconds minus remainingSeconds is
     * the elapsed time, used to restart the ring and recorded by finishCountDown.
     */
    public int remainingSeconds = 10;
    /**
     * finishCountDown sets this so later TimerEvents stop decrementing; setupViews resets it to
     * false each time it runs.
     */
    public boolean isStopped = false;
    public int totalSeconds = 10;

    @Override
    public void bindViews() {
        countDownView = findViewOrNull(R.id.ready_countdown_view);
        ivAction = findViewOrNull(R.id.ready_iv_action);
        tvTitle = findViewOrNull(R.id.ready_tv_title);
        tvSubTitle = findViewOrNull(R.id.ready_tv_sub_title);
        fabNext = findViewOrNull(R.id.ready_fab_next);
        fabPause = findViewOrNull(R.id.ready_fab_pause);
        tvSkip = findViewOrNull(R.id.ready_tv_skip);
        btnBack = findViewOrNull(R.id.ready_btn_back);
        ivVideo = findViewOrNull(R.id.ready_iv_video);
        ivSound = findViewOrNull(R.id.ready_iv_sound);
        ivHelp = findViewOrNull(R.id.ready_iv_help);
        mainContainer = findViewOrNull(R.id.ready_main_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_ready;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // Without data nothing is bound and the timer is never started.
        if (!isDataReady()) {
            return;
        }

        applyStatusBarPadding(mainContainer);

        isStopped = false;
        // Starts in the running state, so startTimer at the end of setup begins the ring at 0.
        state = 10;

        actionController = createPresenter();

        isTimeMode = isActivityRunning();
        // totalSeconds must be set before setupCountDownView, which passes it to setSpeed.
        totalSeconds = getTotalSeconds();
        remainingSeconds = totalSeconds;

        // initialize runs with the context before onTimerEvent makes any update call on the
        // speaker.
        if (actionController != null) {
            actionController.initialize(getContext());
        }


        if (fabNext != null) {
            // The next button is shown only when Config.debug is set.
            if (Config.debug) {
                fabNext.setVisibility(View.VISIBLE);
                fabNext.setOnClickListener(this);
            } else {
                fabNext.setVisibility(View.GONE);
            }
        }

        setupCountDownView();

        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.wp_ready_to_go));
        }
        setSubTitle();
        if (fabPause != null) {
            fabPause.setOnClickListener(this);
        }
        if (tvSkip != null) {
            tvSkip.setOnClickListener(this);
        }
        if (btnBack != null) {
            if (showBackButton()) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(this);
            } else {
                btnBack.setVisibility(View.GONE);
            }
        }
        if (ivVideo != null) {
            // The video button appears only when actionData returns a non-empty URL.
            String videoUrl = actionData.getVideoUrl(getActivity());
            if (TextUtils.isEmpty(videoUrl)) {
                ivVideo.setVisibility(View.GONE);
            } else {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideo.setOnClickListener(this);
            }
        }
        if (ivSound != null) {
            ivSound.setOnClickListener(this);
        }

        if (ivHelp != null) {
            ivHelp.setOnClickListener(this);
        }

        if (ivAction != null) {
            // Queued with post so adjustProgressSize reads the view heights later rather than now,
            // before the views have been measured.
            mainContainer.post(new AdjustProgressSizeRunnable(this));
        }
        startTimer();
    }

    // The app's ready page (MyReadyFragment) names the ring and the exercise's name so.
    public CountDownView getReadyCountDownView() {
        return countDownView;
    }

    public void setReadyCountDownView(CountDownView view) {
        countDownView = view;
    }

    public TextView getSubTitleTv() {
        return tvSubTitle;
    }

    public void setSubTitleTv(TextView view) {
        tvSubTitle = view;
    }

    /** The count-down runs on the session's data. */
    public boolean hasTimer() {
        return isDataReady();
    }

    @Override
    public Animation getTransitionAnimation(boolean enter, int nextAnim) {
        if (enter) {
            return null;
        }
        if (getActivity() != null && getActivity() instanceof CommonDoActionActivity) {
            // Only the exit animation is supplied, and only when the host activity is a
            // CommonDoActionActivity.
            return ((CommonDoActionActivity) getActivity()).createTransitionAnimation(enter, nextAnim);
        } else {
            return null;
        }
    }

    @Override
    public String getModeName() {
        return "Ready";
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    @Override
    public void startTimer() {
        super.startTimer();
        if (countDownView == null) {
            return;
        }
        // While running, the ring restarts at 0; otherwise it starts at the elapsed seconds, so 10
        // total with 4 remaining starts it at 6.
        if (state == 10) {
            countDownView.start(0);
        } else {
            countDownView.start(totalSeconds - remainingSeconds);
        }
    }

    @Override
    public void onExitRequested() {
        handleExit();
    }

    public void onBackClick() {
        onExitRequested();
    }

    public void onNextClick() {
        finishCountDown();
    }

    public boolean showBackButton() {
        return true;
    }

    public void setupCountDownView() {
        if (!isAdded()) {
            return;
        }
        if (countDownView != null) {
            countDownView.setProgressDirection(getProgressDirection());
            countDownView.setOnCountdownEndListener(new CountDownEndListener(this));

            countDownView.setSpeed(totalSeconds);
            // The line width is 4 dp converted to pixels, which is 12 px on a density-3 screen.
            final float density = getResources().getDisplayMetrics().density;
            countDownView.setProgressLineWidth(4 * density);
            countDownView.setShowProgressDot(false);
        }
    }

    public void finishCountDown() {
        if (!isDataReady()) {
            return;
        }
        // Elapsed seconds are stored before DoActionEvent is posted: 10 total with 3 remaining records
        // 7.
        int elapsed = totalSeconds - remainingSeconds;
        actionData.setElapsed(elapsed);
        isStopped = true;
        stopTimer();

        EventBus.getDefault().post(new DoActionEvent());
        // isRunning is cleared only after the post returns.
        actionData.isRunning = false;
    }

    public void postHelpEvent() {
        EventBus.getDefault().post(new PauseEvent());
    }

    public void showSoundDialog() {
        DialogSound dialog = new DialogSound(getActivity());
        dialog.setListener(new SoundDialogListener(this));
        dialog.showDialog();
        setExitState(true);
    }

    public void postVideoEvent() {
        // Unlike the help button, the video button posts PauseEvent constructed with true.
        EventBus.getDefault().post(new PauseEvent(true));
    }

    public void adjustProgressSize() {
        if (countDownView != null) {
            // When the ring's height times 1.3 exceeds the image height, the image grows by a
            // third of the ring's height and the ring's width shrinks by the same amount. With
            // ring 300 and image 350, 390 > 350, so the image becomes 450 tall and the ring 200
            // wide.
            int countDownSize = countDownView.getHeight();
            int actionHeight = ivAction.getHeight();
            if (countDownSize * 1.3 > actionHeight) {
                int difference = countDownSize / 3;
                ViewGroup.LayoutParams layoutParams = ivAction.getLayoutParams();
                layoutParams.height = actionHeight + difference;
                countDownView.setWidth(countDownSize - difference);
            }
        }
    }

    public int getPlayPauseIcon(boolean isPlaying) {
        // A running countdown shows the pause icon, and a paused one shows the play icon.
        if (isPlaying) {
            return R.drawable.wp_fab_pause;
        } else {
            return R.drawable.wp_fab_play;
        }
    }

    public void togglePause() {
        // Resuming from 11 restores 10, the pause icon and the ring at the elapsed seconds;
        // pausing sets 11, shows the play icon and pauses the ring.
        if (state == 11) {
            state = 10;
            fabPause.setImageResource(getPlayPauseIcon(true));
            if (countDownView != null) {
                countDownView.start(totalSeconds - remainingSeconds);
            }
        } else {
            state = 11;
            fabPause.setImageResource(getPlayPauseIcon(false));
            if (countDownView != null) {
                countDownView.pause();
            }
        }
    }

    public int getProgressDirection() {
        // Direction 1 and the 10-second length from getTotalSeconds are defaults that subclasses
        // may override; setupViews reads the length once each time it runs.
        return 1;
    }

    public BaseSpeaker createPresenter() {
        return new StartSpeaker(actionData);
    }

    public int getTotalSeconds() {
        return 10;
    }

    public void setSubTitle() {
        if (tvSubTitle != null) {
            tvSubTitle.setText(actionData.getActionInfo().name);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ready_fab_next) {
            onNextClick();
        } else if (id == R.id.ready_fab_pause) {
            togglePause();
        } else if (id == R.id.ready_tv_skip) {
            onSkipClick();
        } else if (id == R.id.ready_btn_back) {
            onBackClick();
        } else if (id == R.id.ready_iv_video) {
            postVideoEvent();
        } else if (id == R.id.ready_iv_sound) {
            showSoundDialog();
        } else if (id == R.id.ready_iv_help) {
            postHelpEvent();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared SoundManager instance with this activity when the view is destroyed.
        SoundManager.instance.release(getActivity());
    }

    public void onSkipClick() {
        finishCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);
        try {
            if (!isDataReady()) {
                return;
            }
            // Each tick decrements while remainingSeconds is at least 0, so starting from 10 it
            // runs eleven times and ends at -1. Ticks while paused (state 11) or after
            // finishCountDown change nothing.
            if (remainingSeconds >= 0 && !isStopped) {
                if (state == 11) {
                    return;
                }
                remainingSeconds--;
                // On each tick the speaker gets the new remaining count, the total, the time-mode
                // flag, and the sensor and last-step flags.
                actionController.update(getActivity(),
                        remainingSeconds, totalSeconds, isTimeMode,
                        hasSensorDevices(), isActivityLastStep());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopTimer() {
        super.stopTimer();
        // Pausing the ring keeps it in step with the stopped timer.
        if (countDownView != null) {
            countDownView.pause();
        }
    }
}
