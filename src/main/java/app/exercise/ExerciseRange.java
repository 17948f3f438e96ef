/*
 * A serializable start and end pair, both 0 until set.
 */
package app.exercise;

import java.io.Serializable;

/** A range of counts or seconds an exercise may take. */
public class ExerciseRange implements Serializable {
    public int start;
    public int end;
}
