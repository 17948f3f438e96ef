/*
 * Hosts one workout session and swaps among the ready, exercise (or challenge), rest, info and
 * pause fragments in response to EventBus events. onCreate prepares the window, registers for
 * events, inflates the layout and toolbar, and then calls restoreState. restoreState builds the
 * session through the abstract createSession, creates the fragments and adds the first one. The
 * shared WorkoutSession holds currentIndex and the exercise and rest times. goToNextAction moves
 * the index and resets per-action state, while isLastAction closes a round when the index reaches
 * the end of the list. currentFragment tracks what is on screen, and previousFragment remembers
 * what the info screen covers so that FinishEvent2 can bring it back.
 */
package com.cylalor.workoutprocesslib.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.util.android.ui.helper.DimenUtils;
import com.workout.process.ActivityState;
import com.workout.process.R;
import com.workout.process.config.Settings;
import app.workout.WorkoutSession;
import com.workout.process.event.BaseEvent;
import com.workout.process.event.ContinueExerciseEvent;
import com.workout.process.event.DoActionEvent;
import com.workout.process.event.FinishEvent;
import com.workout.process.event.FinishEvent2;
import com.workout.process.event.NewActionEvent;
import com.workout.process.event.PauseEvent;
import com.workout.process.event.PauseStateEvent;
import com.workout.process.event.QuitChallengeEvent;
import com.workout.process.event.QuitExerciseEvent;
import com.workout.process.event.ReadyEvent;
import com.workout.process.event.ShowInfoEvent;
import com.workout.process.event.SkipRestEvent;
import com.workout.process.helper.ExerciseTracker;
import com.workout.process.helper.ScreenHelper;
import com.workout.process.sound.SoundManager;

import androidx.lifecycle.data.vo.ActionFrame;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity for do action. This activity manages the fragments: ready fragment, do action fragment(or challenge mode fragment), rest fragment.  If you have different fragments for do action, please replace these functions.
 */

public abstract class CommonDoActionActivity extends AppCompatActivity {

    /**
     * Read from the intent's is_challenge extra. It decides whether createNextFragment builds
     * challenge fragments or do-action fragments.
     */
    public boolean isChallenge = false;

    public Toolbar toolbar;

    //represents how many rounds has been finished
    public int roundCount = 0;

    /**
     * challengeFragment holds whichever exercise fragment is current, challenge or do-action.
     * After a ReadyEvent, restFragment can hold a ready fragment. previousFragment is the fragment
     * covered by the info screen.
     */
    public BaseActionFragment readyFragment;
    public BaseActionFragment challengeFragment;
    public BaseActionFragment restFragment;
    public BaseActionFragment previousFragment;
    public BaseActionFragment currentFragment;
    public BaseActionFragment infoFragment;
    public BaseActionFragment pauseFragment;

    /**
     * 存储的运动应用数据
     */
    public WorkoutSession session;

    public int getLayoutId() {
        return R.layout.wp_activity_lw_doaction;
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public boolean isChallengeIntent() {
        if (getIntent() != null) {
            return getIntent().getBooleanExtra("is_challenge", false);
        } else {
            return false;
        }
    }

    public boolean isVoiceEnabled() {
        return Settings.voice.isEnabled();
    }

    /**
     * Each of these four methods only toggles keep-screen-on through ScreenHelper. onResume and
     * onPause also add and clear FLAG_KEEP_SCREEN_ON directly.
     */
    public void startCountDown() {
        ScreenHelper.setKeepScreen(true, this);
    }

    public void stopCountDown() {
        ScreenHelper.setKeepScreen(false, this);
    }

    public void startExercise() {
        ScreenHelper.setKeepScreen(true, this);
    }

    public void stopExercise() {
        ScreenHelper.setKeepScreen(false, this);
    }


    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    //to restore every fragment
    public void restoreState(Bundle savedInstanceState) {
        // Fragments are always created fresh, because onSaveInstanceState drops the saved fragment
        // state. Only the round count and the two times come from the bundle.
        isChallenge = isChallengeIntent();

        session = createSession();
        // Without a session no fragment is added and the screen stays empty.
        if (session == null) {
            return;
        }

        //restore the round count and the exercise/rest time
        if (savedInstanceState != null) {
            // Missing keys read as 0. A bundle saved without a valid session therefore restores
            // zero exercise and rest times.
            roundCount = savedInstanceState.getInt("state_count");

            int exerciseTime = savedInstanceState.getInt("state_exercise_time");
            session.setExerciseTime(exerciseTime);

            int restTime = savedInstanceState.getInt("state_rest_time");
            session.setRestTime(restTime);
        }


        challengeFragment = createNextFragment();
        restFragment = createRestFragment();
        readyFragment = createReadyFragment();
        pauseFragment = createPauseFragment();
        infoFragment = createInfoFragment();

        // Normal mode starts on the ready fragment and keeps the screen on as an exercise.
        // Challenge mode goes straight to the challenge fragment and keeps the screen on as a
        // countdown.
        currentFragment = readyFragment;

        if (isChallenge) {
            currentFragment = challengeFragment;
            startCountDown();
        }else{
            startExercise();
        }

        DimenUtils.addFragment(getSupportFragmentManager(), currentFragment, currentFragment.getModeName());

        // Resets the persisted add-rest-time count that BaseRestFragment compares against its
        // limit, so each workout starts from 0.
        DimenUtils.setAddRestTimeCount(this, 0);
    }

    /**
     * subclass can override the toolbar title
     *
     * @param title
     */
    public void setToolbarTitle(String title) {
        // Does nothing without a toolbar. Any exception, such as a null action bar, is printed and
        // ignored.
        try {
            if (toolbar == null) {
                return;
            }
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {

        // Back is passed to the visible fragment; the rest fragment answers with an exit dialog.
        // The activity only finishes directly when no fragment is set.
        if (currentFragment != null) {
            currentFragment.onExitRequested();
        } else {
            finish();
        }
    }

    public boolean shouldShowStatusBar() {
        return true;
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While this activity is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Android 6.0以上打开全屏，状态栏透明
        if (shouldShowStatusBar()){
            Window window = getWindow();
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The EMUI version is read by calling the hidden SystemProperties.get through
                // reflection. Any failure leaves the string empty, which takes the same path as a
                // version that doesn't match.
                String emuiVersion = "";

                try {
                    Class<?> clz = Class.forName("android.os.SystemProperties");
                    Method mtd = clz.getDeclaredMethod("get", String.class);
                    emuiVersion = (String) mtd.invoke(clz, "ro.build.version.emui");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On that one version the translucent-status flag is kept. Elsewhere it is cleared
                // so the transparent status-bar colour set below takes effect together with
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                if (!"EmotionUI_3.1".equals(emuiVersion)) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Lays the content out behind the status bar, and the next step switches to dark
                // status-bar icons.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                //设置状态栏背景透明
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        // The check avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels all notifications this app has shown, and ignores any failure.
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        // Marks the tracker active for the activity's lifetime; onDestroy clears the flag.
        ExerciseTracker.getInstance().isActive = true;

        setupToolbar();

        // Runs after setContentView and setupToolbar so that the layout exists when the first
        // fragment is added.
        restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ExerciseTracker.getInstance().isActive = false;
        EventBus.getDefault().unregister(this);

        SoundManager.instance.stop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityState.isResumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitChallengeEvent(QuitChallengeEvent event) {
        // Result 1 counts a round and calls onRoundFinished without closing the activity. Result 2
        // finishes with true, and any other value finishes with false. Results 1 and 2 first store
        // the challenge fragment's progressCount as exercise time.
        int result = event.result;

        if (result == 1) {
            this.session.setExerciseTime(challengeFragment.progressCount);
            roundCount++;

            onRoundFinished();

        } else if (result == 2) {
            this.session.setExerciseTime(challengeFragment.progressCount);
            finishWithResult(true);

        } else {
            finishWithResult(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitExerciseEvent(QuitExerciseEvent event) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityState.isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the saved fragment state under the support library's key so old fragments are not
        // recreated; restoreState builds new ones instead.
        outState.putParcelable("android:support:fragments", null);
        outState.putInt("state_count", roundCount);

        // Times are saved only for a complete session; otherwise restore reads 0 for both.
        if (hasValidSession()) {
            outState.putInt("state_exercise_time", session.exerciseTime);
            outState.putInt("state_rest_time", session.restTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueExerciseEvent(ContinueExerciseEvent event) {

    }

    /**
     * One handler covers every BaseEvent subtype, and the first matching instanceof branch wins. A
     * PauseStateEvent is only handled while a BaseDoActionFragment is current; otherwise it falls
     * through to the later checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragEvent(BaseEvent event) {
        if (event instanceof NewActionEvent) {
            // Switches in a fresh exercise fragment for the current index without moving the
            // index.
            challengeFragment = createNextFragment();
            DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, challengeFragment, true, 0);
            currentFragment = challengeFragment;

            setToolbarTitle(session.getCurrentInfo().name);
            startCountDown();

        } else if (event instanceof ShowInfoEvent) {
            // hasInfoFragment is false by default. When it returns true, the pause fragment is
            // switched in. Otherwise the info fragment is added with watch status 0, and the
            // current fragment is remembered in previousFragment and removed.
            if (hasInfoFragment()) {
                DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, pauseFragment, false, 0);
                currentFragment = pauseFragment;
            } else {
                Bundle args = new Bundle();
                args.putInt("info_watch_status", 0);
                infoFragment.setArguments(args);

                DimenUtils.addFragment(getSupportFragmentManager(), infoFragment, infoFragment.getModeName());
                previousFragment = currentFragment;
                DimenUtils.removeFragment(getSupportFragmentManager(), previousFragment);
                currentFragment = infoFragment;
            }

            hideToolbar();
            stopCountDown();

        } else if (event instanceof FinishEvent) {

            // A forward finish on the last action only closes the round inside isLastAction. Any
            // other finish moves the index and slides in a new rest fragment, using direction 0
            // for next and 1 for previous. isLastAction is only evaluated when isNext is true.
            FinishEvent finishEvent = (FinishEvent) event;
            boolean isNext = finishEvent.isNext;
            boolean isRoundEnd = finishEvent.isRoundEnd;

            if (isNext && isLastAction(isRoundEnd)) {
                //it's the last action

            } else {
                goToNextAction(isRoundEnd, isNext);
                restFragment = createRestFragment();
                DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, restFragment, true, (isNext ? 0 : 1));
                currentFragment = restFragment;
                hideToolbar();
            }

            stopExercise();

        } else if (event instanceof SkipRestEvent) {
            // The rest is over: show an exercise fragment for the index already advanced by the
            // FinishEvent branch.
            challengeFragment = createNextFragment();
            DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, challengeFragment, true, 0);
            currentFragment = challengeFragment;

            showToolbar();
            setToolbarTitle(session.getCurrentInfo().name);
            startCountDown();

        } else if (event instanceof DoActionEvent) {
            challengeFragment = createNextFragment();
            DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, challengeFragment, true, 0);
            currentFragment = challengeFragment;

            showToolbar();
            setToolbarTitle(session.getCurrentInfo().name);
            startCountDown();

        } else if (event instanceof ReadyEvent) {
            // isLastAction has side effects when it returns true: it counts a round and runs the
            // finished transition. Otherwise an exercise fragment is switched in, the index is
            // advanced, and a ready fragment immediately replaces it; that ready fragment is
            // stored in restFragment.
            if (!isLastAction(false)) {
                challengeFragment = createNextFragment();
                DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, challengeFragment, true, 0);
                goToNextAction(false, true);

                restFragment = createReadyFragment();
                DimenUtils.switchFragment(getSupportFragmentManager(), challengeFragment, restFragment, true, 0);
                currentFragment = restFragment;
            }

            startCountDown();

        } else if (event instanceof PauseStateEvent && currentFragment instanceof BaseDoActionFragment) {

            //key event of 'next' or 'last' button from paused fragment
            PauseStateEvent pauseEvent = (PauseStateEvent) event;
            // NEXT on the last action returns without switching, after isLastAction has already
            // counted the round. PREVIOUS steps back, clamped at 0, and uses direction 1. Any
            // other state rebuilds the current action with direction 0.
            int pauseState = pauseEvent.state;
            int direction = 0;

            if (pauseState == PauseStateEvent.NEXT) {
                boolean isLast = isLastAction(false);
                // click next action event, skip the last action
                if (isLast) {
                    return;
                }

                goToNextAction(false, true);
            } else if (pauseState == PauseStateEvent.PREVIOUS) {
                goToNextAction(false, false);
                direction = 1;
            }

            BaseActionFragment fragment = createDoActionFragment();
            DimenUtils.switchFragment(getSupportFragmentManager(), currentFragment, fragment, true, direction);
            challengeFragment = fragment;
            currentFragment = challengeFragment;

            showToolbar();
            setToolbarTitle(session.getCurrentInfo().name);
            startCountDown();

        } else if (event instanceof PauseEvent) {

            // A new info fragment is added over the current one, with watch status 1 when the
            // event's isWatched is true and 0 otherwise. The covered fragment is kept in
            // previousFragment, and it is removed only when hasNextFragment is false, which is the
            // default.
            infoFragment = createInfoFragment();

            if (((PauseEvent) event).isWatched) {
                Bundle args = new Bundle();
                args.putInt("info_watch_status", 1);
                infoFragment.setArguments(args);
            } else {
                Bundle args = new Bundle();
                args.putInt("info_watch_status", 0);
                infoFragment.setArguments(args);
            }

            DimenUtils.addFragment(getSupportFragmentManager(), infoFragment, infoFragment.getModeName());
            previousFragment = currentFragment;

            if (!hasNextFragment()) {
                DimenUtils.removeFragment(getSupportFragmentManager(), previousFragment);
            }

            currentFragment = infoFragment;

            hideToolbar();
            stopCountDown();

        } else if (event instanceof FinishEvent2) {
            // Closes the info screen by removing it and showing previousFragment again. Both steps
            // use commitAllowingStateLoss so they don't throw after the state has been saved.
            // Toolbar and keep-screen handling then depend on which fragment came back.
            FragmentManager manager = getSupportFragmentManager();
            BaseActionFragment oldFragment = infoFragment;

            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(oldFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            manager = getSupportFragmentManager();
            BaseActionFragment newFragment = previousFragment;
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.show(newFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentFragment = previousFragment;
            if (currentFragment == challengeFragment) {
                showToolbar();
                startCountDown();
            } else if (currentFragment == readyFragment) {
                startExercise();
            }
        }
    }


    public boolean hasValidSession() {
        // Guards saving the times and moving between actions. It requires the session, its action
        // list, the current action and the current info to all be present.
        return session != null && session.actionList != null && session.getCurrentAction() != null && session.getCurrentInfo() != null;
    }

    public void setupToolbar() {
        // Subclasses opt in by overriding hasToolbar, and the layout must then contain
        // R.id.toolbar.
        if (!hasToolbar()) {
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    public boolean hasInfoFragment() {
        return false;
    }

    public boolean hasToolbar() {
        return false;
    }

    public boolean hasNextFragment() {
        return false;
    }


    /**
     * Final, so every exercise fragment is chosen by the challenge flag; subclasses customise the
     * two factories instead.
     */
    public final BaseActionFragment createNextFragment() {
        if (isChallenge) {
            return createChallengeFragment();
        } else {
            return createDoActionFragment();
        }
    }

    //--------------------create different fragments---------------
    public BaseReadyFragment createReadyFragment() {
        return new BaseReadyFragment();
    }

    public BaseActionFragment createDoActionFragment() {
        return new BaseDoActionFragment();
    }

    public BaseActionFragment createChallengeFragment() {
        return new BaseChallengeFragment();
    }

    public BaseInfoFragment createInfoFragment() {
        return new BaseInfoFragment();
    }

    public BaseRestFragment createRestFragment() {
        return new BaseRestFragment();
    }

    public BasePauseFragment createPauseFragment() {
        return new BasePauseFragment();
    }

    public void finishWithResult(boolean result) {
        finish();
    }

    public abstract void showRoundTransition(boolean isFinished);

    /**
     * Stores the exercise fragment's progressCount, counts a round and moves currentIndex. Moving
     * forward is not bounded here, so callers check isLastAction first. Moving backward clamps at
     * 0, so index 0 stays 0. The method then resets per-action state and collects the new action's
     * frame URLs.
     */
    public void goToNextAction(boolean isRoundEnd, boolean isNext) {
        if (!hasValidSession()) {
            return;
        }

        //zero
        if (session.actionList.size() == 0) {
            return;
        }

        // Needs challengeFragment to be non-null; restoreState creates it.
        session.setExerciseTime(challengeFragment.progressCount);

        roundCount++;

        if (isNext) {
            ++session.currentIndex;
        } else {
            --session.currentIndex;
            if (session.currentIndex < 0) {
                session.currentIndex = 0;
            }
        }

        // Passes false for a step within the round; isLastAction passes true.
        showRoundTransition(false);

        session.isRunning = false;
        session.resetExerciseTime(true);
        session.resetRestTime(true);

        //collect the frame urls of the current action
        WorkoutVo workoutVo = session.workoutVo;
        // Null frames and null entries are skipped. Whenever workoutVo exists, frameUrls is
        // replaced with a list, possibly empty.
        if (workoutVo != null) {
            int actionId = session.getCurrentAction().actionId;
            ArrayList<String> urls = new ArrayList<>();
            Map<Integer, ActionFrames> actionFramesMap = workoutVo.getActionFramesMap();
            if (actionFramesMap != null) {
                ActionFrames frames = actionFramesMap.get(actionId);
                if (frames != null) {
                    List<ActionFrame> actionFrames = frames.mActionFrames;
                    if (actionFrames != null) {
                        for (ActionFrame frame : actionFrames) {
                            if (frame != null) {
                                urls.add(frame.getUrl());
                            }
                        }
                    }
                }
            }
            session.frameUrls = urls;
        }

        ArrayList<ActionListVo> actionList = session.actionList;
        // Only for workout id 31, calories are set to exerciseTime * 0.28; for example, 100 gives
        // 28.0.
        if (actionList != null && actionList.size() > 0 && session.workoutVo != null && session.workoutVo.getWorkoutId() == 31L) {
            session.calories = session.exerciseTime * 0.28;
        }

        session.refresh();
    }

    public void onRoundFinished() {

    }

    //the last action
    public boolean isLastAction(boolean isFinished) {
        // Compares currentIndex with the last index; with 5 actions that is 4. When they match, it
        // also records exercise time, counts a round, and calls showRoundTransition(true) and
        // onRoundFinished. Each such call on the last action repeats those effects.
        if (session.currentIndex == session.actionList.size() - 1) {
            //it's the last action

            session.setExerciseTime(challengeFragment.progressCount);

            roundCount++;
            showRoundTransition(true);
            onRoundFinished();
            return true;
        }

        return false;
    }

    public abstract boolean isRestEnabled();

    public Animation createTransitionAnimation(boolean isNext, int direction){
        return null;
    }

    /**
     * Called by restoreState; returning null leaves the activity without fragments.
     */
    public abstract WorkoutSession createSession();

}
