/*
 * Runs the rest period between two exercises. setupViews fills the views from the shared session,
 * sizes the countdown ring to the previous action's rest time and starts the timer. Each
 * TimerEvent, received on the main thread, lowers restSeconds and passes the remaining and total
 * seconds to the speaker helper; at zero, or after a skip, the timer stops. restSeconds and
 * restTotalSeconds are shared by the timer, the add-time button and skipRest, so their difference
 * is the number of seconds already elapsed. The fragment leaves through EventBus: SkipRestEvent
 * for skip and PauseEvent for the bottom bar.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.util.android.ui.helper.DimenUtils;
import com.workout.process.R;
import app.workout.WorkoutSession;
import com.workout.process.event.PauseEvent;
import com.workout.process.event.SkipRestEvent;
import com.workout.process.event.TimerEvent;
import app.speaker.FinishSpeaker;
import com.workout.process.helper.ExerciseTracker;
import app.speaker.BaseSpeaker;
import com.workout.process.listener.CountdownEndListener;
import com.workout.process.sound.SoundManager;

import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.view.CountDownView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseRestFragment extends BaseActionFragment implements View.OnClickListener {

    /**
     * Seconds left in the rest. It drops by one on each counted timer tick and grows by 20 on each
     * add-time click.
     */
    public int restSeconds = 30;
    /**
     * Full rest length in seconds; setupViews replaces it with the previous action's rest value.
     * restTotalSeconds - restSeconds gives the elapsed time, which resumes the ring and is
     * recorded on skip.
     */
    public int restTotalSeconds = 10;

    public CountDownView countDownView;
    public View skipButton;
    public TextView addTimeView;

    public View bottomLayout;
    public ConstraintLayout mainContainer;

    public ViewGroup nativeAdLayout;

    public ImageView actionImage;

    public TextView actionNameView;
    public TextView nextView;
    public TextView actionCountView;

    /**
     * Copied from isActivityRunning() in setupViews and passed to the speaker's updateProgress on
     * every tick.
     */
    public boolean challengeMode;
    /**
     * Set by skipRest so that later ticks stop the timer instead of counting. setupViews resets it
     * to false.
     */
    public boolean skipped = false;


    @Override
    public void bindViews() {
        // Each view is looked up with findViewOrNull, so a layout without an id leaves that field
        // null. setupViews uses actionNameView and mainContainer without a null check, so the
        // layout must provide both.
        countDownView = (CountDownView) findViewOrNull(R.id.rest_countdown_view);
        actionImage = (ImageView) findViewOrNull(R.id.rest_iv_action);
        skipButton = findViewOrNull(R.id.rest_btn_skip);
        mainContainer = (ConstraintLayout) findViewOrNull(R.id.rest_main_container);
        nativeAdLayout = (ViewGroup) findViewOrNull(R.id.rest_native_ad_layout);

        progressBar = (ProgressBar) findViewOrNull(R.id.rest_progress_bar);
        controlsContainer = (LinearLayout) findViewOrNull(R.id.rest_progress_bg_layout);

        actionNameView = (TextView) findViewOrNull(R.id.rest_tv_action_name);
        bottomLayout = findViewOrNull(R.id.rest_ly_bottom);

        addTimeView = (TextView) findViewOrNull(R.id.rest_tv_add_time);

        actionCountView = (TextView) findViewOrNull(R.id.rest_tv_action_count);
        nextView = (TextView) findViewOrNull(R.id.rest_tv_next);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_rest;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Loading the background drawable can run out of memory. The error is caught so the screen
        // still opens without its background.
        try {
            mainContainer.setBackgroundResource(getBackgroundRes());
            applyStatusBarPadding(mainContainer);

        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        skipped = false;
        // initial state, countdown not started yet
        state = 10;
        // Without session data the fragment stays in the initial state, and no speaker, countdown
        // or timer is started.
        if (!isDataReady()) {
            return;
        }

        actionController = createActionProgressHelper();
        challengeMode = isActivityRunning();
        // The rest length must be set before setupCountDownView, which passes restTotalSeconds to
        // setSpeed as the ring's duration.
        restTotalSeconds = getRestTimeOfPreviousAction();
        restSeconds = restTotalSeconds;
        actionController.init(getContext(), isActivityLastStep());

        setupCountDownView();

        if (skipButton != null) {
            skipButton.setOnClickListener(this);
        }

        actionNameView.setText(actionData.getCurrentInfo().name);

        //set action count
        if (actionCountView != null) {
            String count;
            // Time-based actions show a clock string built from milliseconds, so 30 becomes 30000
            // ms for formatTime. Count-based actions show the count, for example "x 12".
            if(actionData.isTimeBased()) {
                count =  DimenUtils.formatTime((long) (actionData.getCurrentAction().time * 1000));
            } else {
                count = "x " + actionData.getCurrentAction().time;
            }
            actionCountView.setText(count);
        }

        //set rest next
        if (nextView != null) {
            // currentIndex is zero-based, so index 2 of 10 actions shows the next label followed
            // by "3/10".
            int total = actionData.actionList.size();
            nextView.setText(getNextText() + " " + (actionData.currentIndex + 1) + "/" + String.valueOf(total));
        }

        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        setupProgressBar(progressBar, controlsContainer);
        showAddTimeButton();

        ActionFrames frames = actionData.getActionFrames(actionData.getCurrentAction().actionId);
        // The frames of the current action animate in actionImage, but only when both the frames
        // and the image view exist.
        if (frames != null && actionImage != null) {
            actionPlayer = new ActionPlayer(getActivity(), actionImage, frames);
            actionPlayer.start();
            actionPlayer.pause(false);
        }

        // Runs last so the ring and every view are ready. Because state is still 10 here, the ring
        // starts from zero.
        startTimer();
    }


    @Override
    public void onExitRequested() {
        showExitDialog();
    }

    @Override
    public void startTimer() {
        super.startTimer();
        if (countDownView == null) {
            return;
        }

        // From the initial state the ring starts at zero elapsed seconds. Otherwise it resumes at
        // the elapsed time; for example, 30 total with 18 left restarts it 12 seconds in.
        if (state == 10) {
            countDownView.start(0);
        } else {
            countDownView.start(restTotalSeconds - restSeconds);
        }
    }

    public int getAddRestTimeCount() {
        // Reads the persisted add-time click count, or 0 if none is stored. The activity resets it
        // to 0 in restoreState, so it counts clicks within one workout.
        int nowCount = DimenUtils.getPreferences(getActivity()).getInt("cache_add_rest_time_count", 0);
        return nowCount;
    }

    public int getMaxAddRestTimeCount() {
        // Disabling add-time raises the limit to Integer.MAX_VALUE, so the tip toast in
        // addRestTime is in practice not reached.
        if (isAddTimeDisabled()) {
            return Integer.MAX_VALUE;
        }
        return 3;
    }

    public String getAddRestTipText() {
        return getString(R.string.wp_tip_add_rest_time);
    }

    public String getNextText() {
        return getString(R.string.wp_next);
    }

    public int getProgressDirection() {
        return 1;
    }

    public boolean isAddTimeDisabled() {
        return false;
    }

    public int getBackgroundRes() {
        return R.drawable.wp_bg_exercise_rest;
    }


    public BaseSpeaker createActionProgressHelper() {
        return new FinishSpeaker(actionData);
    }


    /**
     * The rest follows the previous action, so its length comes from the entry before
     * currentIndex. For example, index 3 with entry 2 having rest 20 gives 20. The method falls
     * back to 30 in these cases: the fragment is not added, the data isn't ready, the index is out
     * of range, the index is 0, the entry is null, or its rest is 0.
     */
    public int getRestTimeOfPreviousAction() {
        if (!isAdded() || !isDataReady()) {
            return 30;
        }

        WorkoutSession data = actionData;

        List<ActionListVo> actionList = data.actionList;
        int i = data.currentIndex;
        if (i < 0 || i >= actionList.size()) {
            return 30;
        }

        i--;
        if (i < 0) {
            return 30;
        }

        ActionListVo vo = actionList.get(i);
        if (vo == null) {
            return 30;
        }

        int rest = vo.rest;
        if (rest == 0) {
            rest = 30;
        }

        return rest;
    }

    public void setupCountDownView() {
        if (!isAdded()) {
            return;
        }

        if (countDownView == null) {
            return;
        }
        countDownView.setProgressDirection(getProgressDirection());
        // The listener wraps this fragment so the fragment can react when the ring reaches its
        // end.
        countDownView.setOnCountdownEndListener(new CountdownEndListener(this));
        //设置旋转的时间
        countDownView.setSpeed(restTotalSeconds);
        //设置粗细
        float density = getResources().getDisplayMetrics().density;
        // The line is 4 dp converted to pixels, for example 12 px on a density-3 screen.
        countDownView.setProgressLineWidth(4 * density);
        countDownView.setTextColor(getResources().getColor(R.color.wp_white));

        countDownView.setShowProgressDot(false);
    }

    public void addRestTime() {
        // Both counters grow by 20, so elapsed time is unchanged: 30 total with 10 left becomes 50
        // total with 30 left. The ring then restarts 20 seconds in at its new length. Unless
        // add-time is disabled, the button hides after one use on this rest screen.
        restSeconds += 20;
        if (!this.isAddTimeDisabled()) {
            addTimeView.setVisibility(View.INVISIBLE);
        }

        restTotalSeconds += 20;

        if (countDownView != null) {
            countDownView.setSpeed(restTotalSeconds);
            countDownView.start(restTotalSeconds - restSeconds);
            ExerciseTracker.getInstance().refresh();
        }

        // The stored count is checked before it is incremented. With a limit of 3, the stored
        // values run 0, 1 and 2 on the first three adds, and the tip toast appears on the fourth
        // add of the workout.
        int nowCount = getAddRestTimeCount();
        if (nowCount >= getMaxAddRestTimeCount()) {
            Toast.makeText(getActivity(), getAddRestTipText(), Toast.LENGTH_SHORT).show();
        }
        nowCount += 1;
        saveAddRestTimeCount(nowCount);
    }

    public void saveAddRestTimeCount(int count) {
        DimenUtils.setAddRestTimeCount(getActivity(), count);
    }

    public void skipRest() {
        if (!isDataReady()) {
            return;
        }

        // Elapsed seconds are stored on the session as the actual rest time; for example, 30 total
        // with 12 left records 18.
        int differTime = restTotalSeconds - restSeconds;
        actionData.setRestTime(differTime);

        skipped = true;
        if (getArguments() != null) {
            getArguments().putInt("switch_direction", 0);
        }
        // The activity handles SkipRestEvent by switching in a new exercise fragment for the index
        // that was advanced when the last exercise finished.
        EventBus.getDefault().post(new SkipRestEvent());
        actionData.isRunning = false;
    }

    public void showAddTimeButton() {
        if (addTimeView == null) {
            return;
        }

        addTimeView.setBackgroundResource(R.drawable.wp_bg_btn_add_rest_time_ripple);
        addTimeView.setVisibility(View.VISIBLE);
        addTimeView.setOnClickListener(this);
    }

    @Override
    public String getModeName() {
        return "Rest";
    }

    @Override
    public boolean usesTimer() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The skip button ends the rest. The bottom bar posts PauseEvent,
        // which the activity turns into the info screen. The add-time view adds 20 seconds.
        int i = view.getId();
        if (i == R.id.rest_btn_skip) {
            skipRest();
        } else if (i == R.id.rest_ly_bottom) {
            EventBus.getDefault().post(new PauseEvent());
        } else if (i == R.id.rest_tv_add_time) {
            addRestTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any SoundManager playback when the rest view is torn down.
        SoundManager.instance.stop(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs once per timer tick on the main thread, after the base class has handled the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTimerEvent(TimerEvent event) {
        super.onTimerEvent(event);
        try {
            if (!isDataReady()) {
                return;
            }

            // Counting stops at zero or after a skip. In the paused state (11) the handler returns
            // without decrementing, so that tick is dropped rather than counted later.
            if ((restSeconds != 0) && !skipped) {
                // paused
                if (state == 11) {
                    return;
                }
                restSeconds--;

                // The speaker receives the remaining and total seconds, for example 9 of 30,
                // together with the mode, sensor and last-step flags.
                actionController.updateProgress(getActivity(), restSeconds, restTotalSeconds, challengeMode, hasSensorDevices(), isActivityLastStep());

            } else {
                stopTimer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void stopTimer() {
        // Stops the base timer, and the ring too when it exists.
        super.stopTimer();
        if (countDownView != null) {
            countDownView.stop();
        }
    }
}
