/*
 * Passes the caller's context and file name on to WorkoutDatabaseHelper unchanged, fixing only the
 * version argument.
 */
package dao;

import android.content.Context;

import app.database.WorkoutDatabaseHelper;

/** Opens workout.db at schema version 2, the version WorkoutDatabaseHelper creates. */
public class DatabaseHelper extends WorkoutDatabaseHelper {
    public DatabaseHelper(Context context, String name) {
        super(context, name, 2);
    }
}
