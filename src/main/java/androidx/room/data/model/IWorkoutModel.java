/*
 * Lets rows of different kinds share one list, told apart by getType.
 */
package androidx.room.data.model;

/** A row of the workout history lists; getType tells which kind of row it is. */
public interface IWorkoutModel {
    int getType();
}
