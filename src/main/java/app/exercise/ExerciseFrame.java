/*
 * ExerciseVo.onParsed makes one of these per image name, for both its man's and its woman's frame
 * lists.
 */
package app.exercise;

import java.io.Serializable;

/** One animation image of an exercise, by file name under the exercise's folder, and its time (ms). */
public class ExerciseFrame implements Serializable {
    public String path;
    public int duration;

    public ExerciseFrame(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }
}
