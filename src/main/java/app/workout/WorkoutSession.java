/*
 * Holds a workout's exercise list and the index of the exercise on screen, and answers every
 * lookup about that exercise from those two. Nearly every getter is another name for one of four
 * lookups: the list entry at currentIndex, its details from the workout's map, whether it counts
 * seconds, and the current step. An index out of range makes them return null or false. create
 * fills the list and sets the start index. refresh must run after currentIndex changes so that the
 * frame urls and texts follow. Several paired getters and setters share isRunning.
 */
package app.workout;

import android.content.Context;

import androidx.lifecycle.data.vo.ActionFrame;
import androidx.lifecycle.data.vo.ActionFrames;
import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import java.util.ArrayList;

import app.exercise.ExerciseVo;

/**
 * The state of one running workout, shared by the workout screen (CommonDoActionActivity's session) and its pages
 * and speakers: the exercises, which one is on, and the seconds exercised and rested so far. The pages' files name it
 * SharedData, ActionInfo, ExerciseState and WorkoutInfo too.
 */
public class WorkoutSession {
    /** Where the workout comes from: its exercises, and how far into it (percent) a former run got. */
    public abstract static class Source {
        public abstract WorkoutVo getWorkoutVo();

        public abstract int getHeartRate();
    }

    /** The exercise on screen as the speakers read it: its name and whether it counts seconds. */
    public static class Step {
        public final String name;
        public final boolean timed;

        public String getStepName() {
            return name;
        }

        public Step(String name, boolean timed) {
            this.name = name;
            this.timed = timed;
        }
    }

    public Source controller;
    public WorkoutVo workoutVo;
    public ArrayList<ActionListVo> actionList = new ArrayList<>();
    /**
     * The lookups treat an index outside actionList as no exercise at all.
     */
    public int currentIndex;
    /** Seconds exercised and rested over the whole workout. */
    public int exerciseTime;
    /**
     * Both totals only grow, through setExerciseTime and setRestTime.
     */
    public int restTime;
    /** The seconds done of the exercise on screen, as the other version's exercise page counts them. */
    public int doneTime;
    public double calories;
    /**
     * Replaced by refresh with the current exercise's frame urls.
     */
    public ArrayList<String> frameUrls = new ArrayList<>();
    /**
     * Read and written by isPaused, getRestActive and their setters, and set to false by both
     * reset methods.
     */
    public boolean isRunning;
    public String debugInfo = "";
    /** What the speakers say after an exercise is announced, and a few seconds into it. */
    public String nextText = "";
    public String endText = "";

    /** The workout of the source, resumed at the exercise its saved progress reached. */
    public static WorkoutSession create(Context context, Source source) {
        WorkoutSession session = new WorkoutSession();
        session.controller = source;
        session.workoutVo = source.getWorkoutVo();
        if (session.workoutVo != null) {
            // A null workout leaves the list empty, and every lookup then returns null or false.
            session.actionList.addAll(session.workoutVo.getDataList());
        }
        int progress = source.getHeartRate();
        // Only a partial run, 1 to 99 percent, resumes. For example, 50 percent of 12 exercises
        // gives index 6. Integer division rounds down, so 99 percent still stays below the list
        // size.
        if (progress > 0 && progress < 100) {
            session.currentIndex = progress * session.actionList.size() / 100;
        }
        // Fills the frames and texts for the starting exercise.
        session.refresh();
        return session;
    }

    public ActionListVo getCurrentAction() {
        // Both ends are checked, so an empty list or an index past the end gives null instead of
        // an exception.
        if (currentIndex < 0 || currentIndex >= actionList.size()) {
            return null;
        }
        return actionList.get(currentIndex);
    }

    /** Another version's info page's names: the exercise on (its seconds or repetitions), and its index. */
    public ActionListVo getActionData() {
        return getCurrentAction();
    }

    public int getIndex() {
        return currentIndex;
    }

    /** ExerciseActivity2's names: the index of the exercise on, and the exercises. */
    public int getCurrentStep() {
        return currentIndex;
    }

    public ArrayList<ActionListVo> getStepList() {
        return actionList;
    }

    /** The other version's info page's names: the exercise's index and step, the exercise, its timing. */
    public int getActionIndex() {
        return currentIndex;
    }

    public Step getStepInfo() {
        return currentStep();
    }

    public ActionListVo currentActionVo() {
        return getCurrentAction();
    }

    public boolean isTimeBasedAction() {
        return isTimeBased();
    }

    public ActionListVo getCurrentActionListVo() {
        return getCurrentAction();
    }

    public ActionListVo getAction() {
        return getCurrentAction();
    }

    public ActionListVo getActionList() {
        return getCurrentAction();
    }

    /** The other versions' exercise page's names: the exercise on, its list entry, its details. */
    public ActionListVo currentAction() {
        return getCurrentAction();
    }

    public ActionListVo getActionVo() {
        return getCurrentAction();
    }

    public ExerciseVo getExerciseVo() {
        return getCurrentInfo();
    }

    public ExerciseVo currentExercise() {
        return getCurrentInfo();
    }

    public boolean isTimeMode() {
        return isTimeBased();
    }


    public ExerciseVo getCurrentInfo() {
        ActionListVo action = getCurrentAction();
        // Gives null when there is no current exercise or no workout; the map lookup also gives
        // null for an id it does not hold.
        if (action == null || workoutVo == null) {
            return null;
        }
        return workoutVo.getExerciseVoMap().get(action.actionId);
    }

    /** The other version's rest page's names (RestFragment): the workout, and the exercise on. */
    public WorkoutVo getWorkout() {
        return workoutVo;
    }

    public ExerciseVo getCurrentExercise() {
        return getCurrentInfo();
    }

    public ExerciseVo getActionInfo() {
        return getCurrentInfo();
    }

    public ExerciseVo actionInfo() {
        return getCurrentInfo();
    }

    public ActionFrames getActionFrames(int actionId) {
        // Gives null when there is no workout or the id has no frames.
        return workoutVo == null ? null : workoutVo.getActionFramesMap().get(actionId);
    }

    public ActionFrames getFrames(int actionId) {
        return getActionFrames(actionId);
    }

    /** Whether the exercise on screen counts seconds (unit "s") rather than repetitions. */
    public boolean isTimeBased() {
        ActionListVo action = getCurrentAction();
        // The constant is compared first, so a null unit gives false.
        return action != null && "s".equals(action.unit);
    }

    public boolean isTimeAction() {
        return isTimeBased();
    }

    public boolean hasVoice() {
        return isTimeBased();
    }

    public Step currentStep() {
        ExerciseVo info = getCurrentInfo();
        // A missing exercise or name becomes an empty string, so the step's name is never null.
        return new Step(info == null || info.name == null ? "" : info.name, isTimeBased());
    }

    public ActionListVo timing() {
        return getCurrentAction();
    }

    public String getVideoUrl(Context context) {
        ExerciseVo info = getCurrentInfo();
        return info == null ? null : info.videoUrl;
    }

    /** Another version's ready page's flag for the speed sheet (app.plan.ClickRouter): it plays the exercise's video when there is one. */
    public boolean getCurrentSpeed() {
        // True exactly when the current exercise has a video url. Passing null is fine because
        // getVideoUrl reads only the current exercise.
        return getVideoUrl(null) != null;
    }

    /** Adds the seconds a page counted to the workout's exercise (or rest) time. */
    public void setExerciseTime(int seconds) {
        // Adds rather than sets, so a page reporting 30 seconds twice gives 60.
        exerciseTime += seconds;
    }

    public void setRestTime(int seconds) {
        restTime += seconds;
    }

    /**
     * Both resets only clear isRunning; the time totals stay as they are.
     */
    public void resetExerciseTime(boolean running) {
        isRunning = false;
    }

    public void resetRestTime(boolean running) {
        isRunning = false;
    }

    /** The ready count-down's seconds, which count as neither exercise nor rest. */
    public void setElapsed(int seconds) {
    }

    public void setProgress(int seconds) {
        setElapsed(seconds);
    }

    /** The pages' names for isRunning. */
    public boolean isPaused() {
        return isRunning;
    }

    public void setPaused(boolean paused) {
        isRunning = paused;
    }

    public boolean getRestActive() {
        return isRunning;
    }

    public void setRestActive(boolean active) {
        isRunning = active;
    }

    /** Takes up the exercise now on: its frames, texts and the debug line. */
    public void refresh() {
        ActionListVo action = getCurrentAction();
        ExerciseVo info = getCurrentInfo();
        // A new list each time, so a caller still holding the old list keeps the previous
        // exercise's urls.
        frameUrls = new ArrayList<>();
        ActionFrames frames = action == null ? null : getActionFrames(action.actionId);
        if (frames != null) {
            for (ActionFrame frame : frames.mActionFrames) {
                frameUrls.add(frame.getUrl());
            }
        }
        nextText = info == null || info.introduce == null ? "" : info.introduce;
        endText = info == null || info.tip == null ? "" : info.tip;
        // The position shown is one-based. For example, index 2 of 10 exercises with id 35 gives
        // "3/10 id 35".
        debugInfo = action == null ? "" : (currentIndex + 1) + "/" + actionList.size() + " id " + action.actionId;
    }

    // The names the other versions' exercise pages give the workout (ReadyFragment, ReadyFragment2, DoActionFragment,
    // ExerciseDoFragment, ExerciseActionFragment) and their speakers (RandomWorkoutSelector).

    /** The exercise on, under the ready page's name (its title is its name). */
    public ExerciseVo workout() {
        return getCurrentInfo();
    }

    public ArrayList<ActionListVo> getExerciseList() {
        return actionList;
    }

    /** Another version's exercise page's names (DoActionFragment): the action, the exercise, timed or not, the count. */
    public int currentProgress;

    public ActionListVo getCurrentActionVo() {
        return getAction();
    }

    public ExerciseVo getCurrentExerciseVo() {
        return getCurrentInfo();
    }

    public boolean isTimedAction() {
        return isTimeBased();
    }

    /** Another version's exercise page's names (ExerciseDoFragment): the action, timed or not, the exercise, the count. */
    public ActionListVo currentActionItem() {
        return getAction();
    }

    public ExerciseVo getExerciseInfo() {
        return getCurrentInfo();
    }

    public int getCurrentTime() {
        // currentProgress changes only through setCurrentTime; refresh does not touch it.
        return currentProgress;
    }

    public void setCurrentTime(int seconds) {
        currentProgress = seconds;
    }

}
