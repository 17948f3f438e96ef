/*
 * Timed challenge page: after a starting countdown, it counts elapsed seconds up to
 * getTotalSeconds (60 by default) on each TimerEvent, feeding the count to a speaker, a progress
 * bar and the time texts, and then posts a StepEvent. setupViews builds the action animation,
 * configures the progress bar and starts the speaker with a ChallengeCallback. onTimerEvent then
 * moves through three phases keyed on countdownRemaining: positive, 0 and below 0. The back
 * button, sound button and swipe route through setExitState or postEvent, so dialogs pause the
 * shared timer and progress bar while open, and subclasses can change the total, the progress
 * mode, the back button and the speaker.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.android.ui.helper.DimenUtils;
import com.workout.process.Config;
import com.workout.process.R;
import com.workout.process.event.StepEvent;
import com.workout.process.event.TimerEvent;
import com.workout.process.sound.SoundManager;
import com.workout.process.callback.ChallengeCallback;
import com.workout.process.callback.ChallengeExitListener;
import com.workout.process.callback.CountdownRunnable;
import com.workout.process.callback.DelayedStepRunnable;
import com.workout.process.callback.SoundDialogListener;
import app.speaker.ProgressSpeaker;
import app.speaker.BaseSpeaker;

import androidx.lifecycle.data.vo.ActionFrames;
import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.DialogExerciseExit;
import com.cylalor.workoutprocesslib.view.DialogSound;
import com.cylalor.workoutprocesslib.view.ProgressLayout;
import com.cylalor.workoutprocesslib.view.SwipeView;

import org.greenrobot.eventbus.EventBus;

public class BaseChallengeFragment extends BaseActionFragment implements View.OnClickListener, SwipeView.SwipeListener {
  public ViewGroup mainContainer;
  public ImageButton backButton;
  public ImageView actionImage;
  public ImageView soundButton;
  public TextView timeText;
  public TextView totalTimeText;
  public TextView actionNameText;
  public SwipeView swipeView;
  public ProgressLayout progressLayout;
  public TextView countdownText;
  /**
   * Seconds left of the starting countdown; -1 once it is over.
   */
  public int countdownRemaining = 3;
  public TextView debugTtsText;

  /**
   * Seconds counted since the countdown ended; only onTimerEvent raises it.
   */
  public int elapsedSeconds;

  @Override
  public String getModeName() {
    return "Challenge";
  }

  @Override
  public void bindViews() {
    super.bindViews();
    mainContainer = (ViewGroup) findViewOrNull(R.id.challenge_main_container);
    backButton = (ImageButton) findViewOrNull(R.id.challenge_btn_back);
    actionImage = (ImageView) findViewOrNull(R.id.challenge_iv_action);
    soundButton = (ImageView) findViewOrNull(R.id.challenge_iv_sound);
    timeText = (TextView) findViewOrNull(R.id.challenge_tv_time);
    totalTimeText = (TextView) findViewOrNull(R.id.challenge_tv_total_time);
    actionNameText = (TextView) findViewOrNull(R.id.challenge_tv_action_name);
    swipeView = (SwipeView) findViewOrNull(R.id.challenge_swipe_view);
    progressLayout = (ProgressLayout) findViewOrNull(R.id.challenge_progress_bar);
    countdownText = (TextView) findViewOrNull(R.id.challenge_tv_countdown);
    debugTtsText = (TextView) findViewOrNull(R.id.challenge_tv_debug_tts);
  }

  @Override
  public int getLayoutId() {
    return R.layout.wp_fragment_challenge;
  }

  @Override
  public void setupViews() {
    super.setupViews();
    // Forces the running state on every setup.
    state = stateResumed;

    applyStatusBarPadding(mainContainer);
    if (backButton != null) {
      if (isBackButtonVisible()) {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
      } else {
        backButton.setVisibility(View.GONE);
      }
    }
    if (timeText != null) {
      // While the countdown is positive, updateTimeText shows this total alone.
      String totalTimeStr = DimenUtils.formatTime(getTotalSeconds() * 1000);
      updateTimeText("00:00", totalTimeStr);
    }
    if (soundButton != null) {
      soundButton.setOnClickListener(this);
    }
    if (actionNameText != null) {
      // Relies on actionData from the hosting activity; unlike onTimerEvent, setupViews does not
      // check isDataReady first.
      actionNameText.setText(actionData.getActionInfo().name);
    }
    // The animation is created only when frames exist for the current action and the image view is
    // present; otherwise actionPlayer stays null and the base class player calls do nothing.
    ActionFrames actionFrames = actionData.getFrames(actionData.getAction().actionId);
    if (actionFrames != null && actionImage != null) {
      actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
        actionPlayer.play();
        actionPlayer.setPaused(false);
    }
    if (swipeView != null) {
      swipeView.setSwipeListener(this);
    }
    if (progressLayout != null) {
      progressLayout.setAutoProgress(isAutoProgress());
      // With auto progress the bar's maximum is one less than the total, e.g. 60 seconds gives 59,
      // matching the elapsedSeconds - 1 that startTimer restores.
      progressLayout.setMaxProgress(getTotalSeconds() - (isAutoProgress() ? 1 : 0));
      progressLayout.setCurrentProgress(0);
    }
    if (debugTtsText != null) {
      debugTtsText.setVisibility(Config.debug ? View.VISIBLE : View.GONE);
      debugTtsText.setOnClickListener(this);
    }

    actionController = createProgressProvider();
    // The speaker receives the total seconds and a callback bound to this page.
    actionController.start(getActivity(), getTotalSeconds(), new ChallengeCallback(this));
  }

  @Override
  public boolean usesTimer() {
    return true;
  }

  @Override
  public void onExitRequested() {
    exitChallenge();
  }

  @Override
  public void startTimer() {
    super.startTimer();
    // Progress resumes only after the countdown; restoring to elapsedSeconds - 1 lines the bar up
    // with the tick count, e.g. a page paused at 20 seconds resumes the bar at 19.
    if (progressLayout != null && countdownRemaining <= 0) {
      progressLayout.setCurrentProgress(elapsedSeconds - 1);
      progressLayout.start();
    }
  }

  public BaseSpeaker createProgressProvider() {
    return new ProgressSpeaker(actionData);
  }

  /**
   * When true the progress layout runs on its own; when false, onTimerEvent sets its value on each
   * tick.
   */
  public boolean isAutoProgress() {
    return true;
  }

  public int getTotalSeconds() {
    return 60;
  }

  public boolean isBackButtonVisible() {
    return false;
  }

  /**
   * Shows the speaker's first two lines and a fixed third line in the debug text.
   */
  public void showDebugInfo() {
    // Needs createProgressProvider to return a ProgressSpeaker, otherwise the cast throws.
    // debugTtsText is non-null here because only its click leads to this.
    ProgressSpeaker provider = (ProgressSpeaker) actionController;
    String firstLine = provider.getFirstLine(getActivity());
    String secondLine = provider.getSecondLine(getActivity());
    String thirdLine = getActivity().getString(R.string.wp_challenge_almost_there);
    debugTtsText.setText(firstLine + "\n" + secondLine + "\n" + thirdLine);
  }

  public void showSoundDialog() {
    DialogSound dialog = new DialogSound(getActivity());
    dialog.setListener(new SoundDialogListener(this));
    dialog.showDialog();
    // Setting the exit state pauses the timer, progress bar and player while the sound dialog is
    // open.
    setExitState(true);
  }

  /**
   * Pauses the page first, then shows the exit dialog with a listener bound to this page.
   */
  public final void exitChallenge() {
    setExitState(true);
    DialogExerciseExit dialog = new DialogExerciseExit();
    dialog.setListener(new ChallengeExitListener(this));
    dialog.show(getFragmentManager(), "DialogExit");
  }


  public void onStepChanged(int step) {
  }

  /**
   * The timer stops before the event is posted, so no further tick counts past the end of the
   * step.
   */
  public void stopAndPostEvent(final int step, boolean allEnd) {
    stopTimer();
    EventBus.getDefault().post(new StepEvent(step, allEnd));
  }

  public void showCountdownTick(final int remaining) {
    try {
      // A null countdownText throws inside the try and is only printed.
      countdownText.post(new CountdownRunnable(this, remaining));
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public void postEvent(final int step) {
    stopAndPostEvent(step, false);
  }

  @Override
  public void onClick(View view) {
    // Only views given this listener in setupViews can arrive here.
    int id = view.getId();
    if (id == R.id.challenge_btn_back) {
      onExitRequested();
    } else if (id == R.id.challenge_iv_sound) {
      showSoundDialog();
    } else if (id == R.id.challenge_tv_debug_tts) {
      showDebugInfo();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Sound resources are released with the view, after super has unregistered the page from
    // events.
    SoundManager.instance.release(getActivity());
  }

  @Override
  public void onTimerEvent(TimerEvent e) {
    super.onTimerEvent(e);
    if (!isDataReady()) {
      return;
    }
    // Ticks are ignored while paused.
    if (state == statePaused) {
      return;
    }
    // Here only the tick is shown; this method never lowers a positive countdownRemaining and only
    // turns 0 into -1 below.
    if (countdownRemaining > 0) {
      showCountdownTick(countdownRemaining);
      return;
    }
    // Moving to -1 makes this branch run once: the countdown text is hidden, finish is called on
    // the speaker and the texts switch to the current/total form.
    if (countdownRemaining == 0) {
      countdownRemaining = -1;
      countdownText.setVisibility(View.GONE);
      actionController.finish(getActivity());
      String totalTimeStr = DimenUtils.formatTime(getTotalSeconds() * 1000);
      updateTimeText("00:00", totalTimeStr);
      return;
    }
    // The step ends one tick after the count reaches the total: with 60 seconds, the tick that
    // raises elapsedSeconds to 60 shows it, and the next one posts step 1.
    if (elapsedSeconds >= getTotalSeconds()) {
      postEvent(1);
      return;
    }
    if (progressLayout != null && !progressLayout.isRunning()) {
      progressLayout.start();
    }

    ++progressCount;
    ++elapsedSeconds;
    // The speaker gets the new count, the total, the activity's voice setting from
    // isActivityLastStep and the debug text view.
    actionController.update(getActivity(), elapsedSeconds, getTotalSeconds(), isActivityLastStep(), debugTtsText);

    if (progressLayout != null && !isAutoProgress()) {
      progressLayout.setCurrentProgress(elapsedSeconds);
    }

    String totalTimeStr = DimenUtils.formatTime(getTotalSeconds() * 1000);
    String currentTimeStr = DimenUtils.formatTime(elapsedSeconds * 1000);
    updateTimeText(currentTimeStr, totalTimeStr);
  }

  @Override
  public void onSwiped() {
    // A swipe before 10 seconds goes through DelayedStepRunnable on a handler with zero delay, so
    // it runs after the current event; from 10 seconds on, the step ends at once.
    if (elapsedSeconds < 10) {
      new Handler().postDelayed(new DelayedStepRunnable(this), 0);
    } else {
      postEvent(1);
    }
  }

  @Override
  public void stopTimer() {
    super.stopTimer();
    // Also stops the progress animation, so it does not keep running while the timer is stopped.
    if (progressLayout != null && progressLayout.isRunning()) {
      progressLayout.stop();
    }
  }

  public void updateTimeText(String currentTimeStr, String totalTimeStr) {
    // A countdown of 0 or -1 shows current and "/total"; while it is positive, only the total
    // shows and the second text is cleared, e.g. in setupViews countdownRemaining is still 3.
    if (countdownRemaining <= 0) {
      if (timeText != null) {
        timeText.setText(currentTimeStr);
      }
      if (totalTimeText != null) {
        totalTimeText.setText("/" + totalTimeStr);
      }
    } else {
      if (timeText != null) {
        timeText.setText(totalTimeStr);
      }
      if (totalTimeText != null) {
        totalTimeText.setText("");
      }
    }
  }

}
