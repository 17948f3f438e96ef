/*
 * Hosts a single workout run on top of the shared exercise screen. It reads the workout id and day
 * from the launch intent, builds the session from the stored workout, and then moves through the
 * action list, refreshing the current and next action and the frame image URLs on each step.
 * Custom workouts report round progress on each transition. Quitting or finishing runs a
 * background state reset and closes the screen, and quitting can also schedule a snooze reminder.
 */
package com.zaldadex.workout.framework.feature.doaction;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import c.e.e.b.c.EventKeys;
import c.e.e.b.c.LocaleContextWrapper;
import c.e.e.f.Strings;
import c.e.e.f.b.a.ResetStateCallback;
import c.e.e.f.b.a.ResumeCallback;
import c.e.e.f.b.a.SessionCallback;
import c.j.d.e.a.c.DimenUtils;
import c.q.a.c.ReminderUtils;
import c.q.a.e.ScreenUtils;
import c.r.g.WorkoutHelper;
import c.r.g.j.WorkoutReporter;
import c.r.h.c.QuitExerciseEvent;
import c.r.h.d.SharedData;
import c.s.b.c.LazyFactory;

import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workoutprocesslib.ui.CommonDoActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import p.a.b;

/**
 * Subclasses supply the concrete screen; this layer owns the workout identity, the start time and
 * the rules for stepping through actions.
 */
public abstract class WDoActionActivity extends CommonDoActionActivity {
    /**
     * Both workoutId and day stay -1 until createSession reads the intent, and -1 is also the
     * value when the extra is missing.
     */
    public long workoutId = -1L;
    public int day = -1;
    /**
     * Wall-clock milliseconds taken in onCreate. It is read from outside through getStartTime.
     */
    public long startTime;

    /**
     * Static accessor so helper classes can read the start time without an instance method.
     */
    public static final long getStartTime(WDoActionActivity activity) {
        return activity.startTime;
    }

    public final int getDay() {
        return day;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final long getWorkoutId() {
        return workoutId;
    }

    public final void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    /**
     * Only ids above 100000 count as custom. For example, 100001 is custom and 100000 is not.
     */
    public boolean isCustomWorkout() {
        return workoutId > 100000;
    }

    public boolean isExtraEnabled() {
        return false;
    }

    @Override
    public boolean isRestEnabled() {
        return true;
    }


    /**
     * Wraps the base context before the activity uses it, so resources resolve through
     * LocaleContextWrapper's context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * Reports only for custom workouts. With 5 actions and roundIndex 2, a normal transition
     * reports (id, day, 2, 5).
     */
    @Override
    public void showRoundTransition(boolean isLastRound) {
        if (isCustomWorkout()) {
            if (isLastRound) {
                // On the last round the action count is passed as both the done and total values,
                // so the report shows 5 of 5.
                WorkoutReporter.reportRound(workoutId, day, session.actionList.size(), session.actionList.size());
            } else {
                WorkoutReporter.reportRound(workoutId, day, session.roundIndex, session.actionList.size());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded after super.onCreate. The log line shows the id and day values held at that
        // moment.
        startTime = System.currentTimeMillis();
        b.c.a("workout(id=" + workoutId + ", day=" + day +
                ")运动开始, startTime=" + startTime, new Object[0]);
    }

    /**
     * Closes the screen and resets the workout state. On a snooze it also reschedules the exercise
     * reminder and tells the user.
     */
    @Override
    public void onQuitExerciseEvent(QuitExerciseEvent event) {
        finish();
        resetWorkoutState();
        if (event.snooze) {
            //snooze reminder
            ReminderUtils.cancelReminder(WDoActionActivity.this, 3);
            ReminderUtils.setReminder(WDoActionActivity.this, ReminderUtils.isDebug ? 61000L : 1800000L, "com.zj.lib.reminder.action.EXERCISE_SNOOZE", 3);
            Toast.makeText(this, getString(Strings.snooze_reminder), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.Holder.INSTANCE.register(getApplicationContext(),
                EventKeys.KEY,
                null,
                new ResumeCallback(this));
    }

    /**
     * Resets state, then gives subclasses the onExtraFinish hook before the activity finishes.
     */
    @Override
    public void onRoundFinished() {
        resetWorkoutState();
        onExtraFinish();
        finish();
    }

    public void onExtraFinish() {
        //do nothing;
    }

    /**
     * Runs ResetStateCallback through LazyFactory.startThread. Both the quit and round-finished
     * paths call it.
     */
    public final void resetWorkoutState() {
        LazyFactory.startThread(false,
                false,
                null,
                null,
                0,
                new ResetStateCallback(this),
                31);
    }

    /**
     * Reads the intent extras into workoutId and day first, because the workout lookup and the
     * session callback depend on them.
     */
    @Override
    public SharedData createSession() {
        workoutId = getIntent().getLongExtra("workout_id", -1L);
        day = getIntent().getIntExtra("workout_day", -1);
        WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
        WorkoutVo originWorkoutVo = DimenUtils.getWorkoutVo(
                workoutHelper,
                workoutId,
                day);

        return SharedData.create(this, new SessionCallback(this, originWorkoutVo));
    }

    @Override
    public void goToNextAction(boolean alreadyShowTips,
                               boolean isSkipAction) {
        // Does nothing without a valid session or with an empty action list, which keeps
        // getCurrentAction below from running on no actions.
        if (hasValidSession() && session.actionList.size() != 0) {
            session.setState(stateHolder.state);
            roundCount++;
            // A skip moves roundIndex forward. Otherwise it moves back and is clamped at 0, so
            // index 0 stays 0 rather than becoming -1.
            if (isSkipAction) {
                session.roundIndex++;
            } else {
                session.roundIndex--;
                if (session.roundIndex < 0) {
                    session.roundIndex = 0;
                }
            }
            showRoundTransition(false);
            session.actionFinished = false;
            // The current and next action are refreshed before the frames are read, so the frame
            // lookup below uses the new current action.
            session.refreshCurrentAction(true);
            session.refreshNextAction(true);
            WorkoutVo workoutVo = session.workoutVo;
            if (workoutVo == null) {
                new ArrayList<>();
            } else {
                // collect the frame urls of the current action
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
                ArrayList<String> currentUrls = session.frameUrls;
            }
            ArrayList<ActionListVo> actionList = session.actionList;
            // Applies only when the session's workout id is 31. For example, a baseValue of 100
            // gives a scaledValue of 28.
            if (actionList != null && actionList.size() > 0 && session.workoutVo != null && session.workoutVo.getWorkoutId() == 31L) {
                session.scaledValue = session.baseValue * 0.28;
            }
            // Listeners are notified after the index, the actions, the frame URLs and the scaled
            // value are all updated.
            session.notifyActionChanged();
            int nextActionId = session.getCurrentAction().actionId;
        }
    }

}
