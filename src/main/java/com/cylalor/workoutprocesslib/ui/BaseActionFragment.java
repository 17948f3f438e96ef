/*
 * Base page for one step of a workout run: it takes the WorkoutSession from a hosting
 * CommonDoActionActivity, drives an ActionPlayer animation and the shared ActionTimer, and listens
 * for TimerEvent on the EventBus. A small state field (resumed, paused, exit) decides what
 * onPause, onResume, onHiddenChanged and setExitState do, so the timer and player are stopped once
 * and restarted only from a paused or exit state. Subclasses supply the layout and mode name, bind
 * views in bindViews, then fill them in setupViews; both run from onActivityCreated, after
 * onCreateView has inflated the layout. Timer calls do nothing unless a subclass overrides
 * usesTimer to return true.
 */
package com.cylalor.workoutprocesslib.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.workout.sensor.SensorUtils;
import com.workout.process.event.FinishEvent;
import com.workout.process.event.TimerEvent;
import app.tts.TtsSpeaker;
import app.workout.WorkoutSession;
import com.workout.process.callback.ActionExitListener;
import com.workout.process.callback.ProgressBarRunnable;
import com.workout.process.utils.ActionTimer;
import app.speaker.BaseSpeaker;
import com.workout.process.utils.StatusBarUtils;

import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.DialogExerciseExit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActionFragment extends Fragment {

  public ViewGroup controlsContainer;
  public ProgressBar progressBar;
  /**
   * Speaker created by subclasses; onDestroy clears any pending work on its handler.
   */
  public BaseSpeaker actionController;
  public int progressCount;

  public ActionPlayer actionPlayer;

  /**
   * Session shared with the hosting activity; null until setupViews copies it, and left null when
   * the activity is of another type.
   */
  public WorkoutSession actionData;

  // Page states: running, paused, and held while the exit or sound dialog is open
  public final int stateResumed = 10;
  public final int statePaused = 11;
  public final int stateExit = 12;
  public int state = stateResumed;

  public BaseActionFragment() {
  }

  public abstract int getLayoutId();

  public abstract String getModeName();

  public void bindViews() {
  }

  /**
   * Event handlers call this before touching session data, since events can arrive before
   * setupViews runs or after the fragment leaves its activity; every link from the session down to
   * the current action's info must be non-null.
   */
  public boolean isDataReady() {
    if (!isAdded()) {
      return false;
    }
    if (actionData == null) {
      return false;
    }
    if (actionData.controller == null) {
      return false;
    }
    if (actionData.getAction() == null) {
      return false;
    }
    if (actionData.getActionInfo() == null) {
      return false;
    }
    return true;
  }

  /**
   * Subclasses call super first, so actionData is set before they read it.
   */
  public void setupViews() {
    if (getActivity() != null) {
      if (getActivity() instanceof CommonDoActionActivity) {
        actionData = ((CommonDoActionActivity) getActivity()).session;
      }
    }
    if (progressBar != null) {
      progressBar.setVisibility(View.INVISIBLE);
    }
    if (controlsContainer != null) {
      controlsContainer.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Returns the activity's rest setting, or false when the page is not hosted by
   * CommonDoActionActivity.
   */
  public boolean isActivityRunning() {
    if (getActivity() != null) {
      if (getActivity() instanceof CommonDoActionActivity) {
        return ((CommonDoActionActivity) getActivity()).isRestEnabled();
      }
    }
    return false;
  }

  /**
   * Returns the activity's isVoiceEnabled value, with the same false fallback.
   */
  public boolean isActivityLastStep() {
    if (getActivity() != null) {
      if (getActivity() instanceof CommonDoActionActivity) {
        return ((CommonDoActionActivity) getActivity()).isVoiceEnabled();
      }
    }
    return false;
  }

  /**
   * True when SensorUtils reports at least one device for the activity.
   */
  public boolean hasSensorDevices() {
    return SensorUtils.getInstance().getDevices(getActivity()).size() != 0;
  }

  public void pausePlayer() {
    if (actionPlayer != null) {
      actionPlayer.setPaused(true);
    }
  }

  /**
   * The exit state is entered before the dialog is built, so the timer and player are paused while
   * it is open; an exception from creating or showing the dialog is printed and swallowed, leaving
   * the page in the exit state.
   */
  public void showExitDialog() {
    try {
      setExitState(true);
      DialogExerciseExit dialog = new DialogExerciseExit();
      dialog.setListener(new ActionExitListener(this));
      dialog.show(getFragmentManager(), "DialogExit");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only acts when the player is not already playing, so repeated calls do nothing while it plays.
   */
  public void resumePlayer() {
    if (actionPlayer != null && !actionPlayer.isPlaying()) {
      actionPlayer.play();
      actionPlayer.setPaused(false);
    }
  }

  public void startTimer() {
    if (!usesTimer()) {
      return;
    }
    ActionTimer.getInstance().start();
  }

  /**
   * On API 23 and above, top padding equal to the status bar height keeps the content below it; on
   * older versions the layout is left alone.
   */
  public void applyStatusBarPadding(ViewGroup rootLayout) {
    if (rootLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
    }
  }

  /**
   * Returns null before the view exists or after it is destroyed; the result is cast to whatever T
   * the caller expects, so a wrong type fails at the call site with ClassCastException.
   */
  public final <T extends View> T findViewOrNull(int id) {
    if (getView() != null) {
      return getView().findViewById(id);
    }
    return null;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views are bound first so setupViews can use them.
    bindViews();
    setupViews();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Registration starts at attach, so events can reach the page before its view exists.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Guarded because onAttach has already registered, and greenrobot EventBus throws when the
    // same subscriber is registered twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Nullable
  @Override
  public Animation onCreateAnimation(final int transit, boolean enter, int nextAnim) {
    // A transit of -1 gets no custom animation.
    if (transit == -1) {
      return null;
    }
    int direction = 0;
    if (getArguments() != null) {
      // Direction defaults to 0 when there are no arguments or the key is missing.
      direction = getArguments().getInt("switch_direction");
    }
    return getTransitionAnimation(enter, direction);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Re-registers when the view is created again after onDestroyView unregistered the page.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override
  public void onDestroy() {
    // Releasing the player and dropping the speaker's queued messages stops callbacks into a
    // destroyed page.
    if (actionPlayer != null) {
      actionPlayer.release();
    }
    if (actionController != null && actionController.handler != null) {
      actionController.handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this no TimerEvent reaches the page until its view is created again.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Hiding acts like a pause and showing like a resume; onPause and onResume skip hidden pages
    // so the two paths don't both act.
    super.onHiddenChanged(hidden);
    if (hidden) {
      stopTimer();
      state = statePaused;
    } else {
      startTimer();
      state = stateResumed;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d(getClass().getSimpleName(), "onPause: " + actionPlayer);
    if (isHidden()) {
      return;
    }
    // While a dialog holds the exit state, the timer and player are already paused and the state
    // must stay exit, so onResume does not restart anything.
    if (state == stateExit) {
      return;
    }

    state = statePaused;
    stopTimer();
    pausePlayer();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d(getClass().getSimpleName(), "onResume: " + actionPlayer);
    if (isHidden()) {
      return;
    }
    if (state == stateExit) {
      return;
    }
    // Only a paused page restarts; the first onResume after creation finds stateResumed and leaves
    // the timer alone.
    if (state == statePaused) {
      startTimer();
      resumePlayer();
      state = stateResumed;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTimerEvent(TimerEvent e) {
    Log.d(getClass().getSimpleName(), "onTimerEvent: " + e.value);
  }

  /**
   * Subclasses return true to let startTimer and stopTimer drive the shared ActionTimer.
   */
  public boolean usesTimer() {
    return false;
  }

  public void stopTimer() {
    if (!usesTimer()) {
      return;
    }
    ActionTimer.getInstance().stop();
  }

  public void setupProgressBar(ProgressBar progressBar, ViewGroup progressBarContainer) {
    if (progressBar == null || progressBarContainer == null) {
      return;
    }
    // Posting runs ProgressBarRunnable later on the view's message queue rather than during setup.
    progressBar.post(new ProgressBarRunnable(this, progressBar, progressBarContainer));
  }

  public void onExitRequested() {
  }

  /**
   * true stops the timer and player and blocks onPause and onResume; false restarts both and
   * returns to stateResumed, whatever the previous state.
   */
  public void setExitState(boolean exit) {
    if (exit) {
      state = stateExit;
      stopTimer();
      pausePlayer();
    } else {
      startTimer();
      resumePlayer();
      state = stateResumed;
    }
  }

  /**
   * Returns null, meaning no animation, outside CommonDoActionActivity.
   */
  public Animation getTransitionAnimation(boolean enter, int direction) {
    if (getActivity() != null) {
      if (getActivity() instanceof CommonDoActionActivity) {
        return ((CommonDoActionActivity) getActivity()).createTransitionAnimation(enter, direction);
      }
    }
    return null;
  }

  // The names the exercise page (BaseDoActionFragment) and the ready page use for the members above.
  public ProgressBar topProgressBar;
  public ViewGroup topProgressLayout;

  public WorkoutSession getSharedData() {
    return actionData;
  }

  public final <T extends View> T findView(int id) {
    return findViewOrNull(id);
  }

  public void setupContainer(ViewGroup container) {
    applyStatusBarPadding(container);
  }

  public void initTopProgress(ProgressBar progressBar, ViewGroup container) {
    setupProgressBar(progressBar, container);
  }

  /**
   * Showing a dialog pauses the page and closing it resumes it, through setExitState.
   */
  public void setDialogShowing(boolean showing) {
    setExitState(showing);
  }

  public void handleExit() {
    showExitDialog();
  }

  /**
   * Unlike setExitState, these two leave the state field unchanged.
   */
  public void pauseAction() {
    stopTimer();
    pausePlayer();
  }

  public void resumeAction() {
    startTimer();
    resumePlayer();
  }

  /** The page's exercise is over: the next one comes. */
  public void onActionEnd() {
  }

  /**
   * Posts FinishEvent for the subscriber that moves the workout on; the page does nothing else
   * here.
   */
  public void toNextAction() {
    EventBus.getDefault().post(new FinishEvent());
  }

  public boolean isDoActionPage() {
    return false;
  }

  /** Whether repetitions are counted by the clock rather than by a tap on "done". */
  public boolean isCountByTimer() {
    return false;
  }

  public boolean isSoundOn() {
    // Sound counts as on unless TtsSpeaker reports all sound muted; the tip sound depends only on
    // the voice mute flag.
    return !TtsSpeaker.isAllSoundMuted();
  }

  public boolean isTipSoundOn() {
    return !TtsSpeaker.isVoiceMuted();
  }
}
