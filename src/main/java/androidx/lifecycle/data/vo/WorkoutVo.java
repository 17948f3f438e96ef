/*
 * Holds a workout id, an exercise list and two maps keyed by integer, in final fields that never
 * hold null.
 */
package androidx.lifecycle.data.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.exercise.ExerciseVo;

/** A loaded workout: its id, the exercises of the chosen day, and their frames and details. */
public class WorkoutVo implements Serializable {
    private final long workoutId;
    private final List<ActionListVo> dataList;
    private final Map<Integer, ActionFrames> actionFramesMap;
    private final Map<Integer, ExerciseVo> exerciseVoMap;

    public WorkoutVo(long workoutId, List<ActionListVo> dataList, Map<Integer, ActionFrames> actionFramesMap,
                     Map<Integer, ExerciseVo> exerciseVoMap) {
        this.workoutId = workoutId;
        // Null collections become new empty ones. Non-null ones are stored as given, not copied,
        // so callers share them.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        this.actionFramesMap = actionFramesMap == null ? new HashMap<>() : actionFramesMap;
        this.exerciseVoMap = exerciseVoMap == null ? new HashMap<>() : exerciseVoMap;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public List<ActionListVo> getDataList() {
        return dataList;
    }

    public Map<Integer, ActionFrames> getActionFramesMap() {
        return actionFramesMap;
    }

    public Map<Integer, ExerciseVo> getExerciseVoMap() {
        return exerciseVoMap;
    }

    /** The same workout with another exercise list. */
    public WorkoutVo copy(List<ActionListVo> dataList) {
        // The copy shares this object's two maps, so a change to a map through one is seen through
        // the other. Only the list differs, and a null list becomes empty.
        return new WorkoutVo(workoutId, dataList, actionFramesMap, exerciseVoMap);
    }
}
