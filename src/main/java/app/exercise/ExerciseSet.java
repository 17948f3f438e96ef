/*
 * A serializable pair of a rep count and a time value, set through the constructor but public to
 * change.
 */
package app.exercise;

import java.io.Serializable;

/** One set of an exercise: reps or time. */
public class ExerciseSet implements Serializable {
    public int reps;
    public int time;

    public ExerciseSet(int reps, int time) {
        this.reps = reps;
        this.time = time;
    }
}
