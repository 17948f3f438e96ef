/*
 * One shared instance keeps both values in plain public fields; refresh adds one to changes, and
 * nothing here resets either value.
 */
package com.workout.process.helper;

/** Whether a workout screen is open, and how often a page changed the running workout (a rest made longer). */
public class ExerciseTracker {
    private static final ExerciseTracker INSTANCE = new ExerciseTracker();

    public boolean isActive;
    public int changes;

    public static ExerciseTracker getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        changes++;
    }
}
