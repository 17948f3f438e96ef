/*
 * Defines the SQLite schema for two tables, RECENT_WORKOUT and WORKOUT, on top of
 * SQLiteOpenHelper. The framework calls onCreate when the database file is new and onUpgrade when
 * the stored version is older than the one passed to the constructor. Both methods end with the
 * same two CREATE TABLE statements, so the schema comes out the same either way. Upgrading drops
 * both tables first, so every stored row is discarded. The class is abstract, so a subclass is
 * needed to create an instance.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class WorkoutDatabaseHelper extends SQLiteOpenHelper {
    public WorkoutDatabaseHelper(Context context, String name, int version) {
        // Passes null as the cursor factory, so the framework's default cursors are used.
        super(context, name, null, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 2");
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("");
        // In RECENT_WORKOUT, _id is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid.
        // LAST_TIME and PROGRESS may hold NULL, while the other data columns are NOT NULL.
        sb.append("\"RECENT_WORKOUT\" (\"_id\" INTEGER PRIMARY KEY ,\"DAY\" INTEGER NOT NULL ,\"LAST_TIME\" INTEGER,\"WORKED_COUNT\" INTEGER NOT NULL ,\"PROGRESS\" REAL,\"LEFT_DAY_COUNT\" INTEGER NOT NULL ,\"IS_DELETED\" INTEGER NOT NULL );");
        db.execSQL(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE TABLE ");
        sb2.append("");
        // Every WORKOUT column carries NOT NULL, unlike RECENT_WORKOUT. _id sits fourth in the
        // list and still acts as the primary key.
        sb2.append("\"WORKOUT\" (\"WORKOUT_ID\" INTEGER NOT NULL ,\"DAY\" INTEGER NOT NULL ,\"START_TIME\" INTEGER NOT NULL ,\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"DATE\" INTEGER NOT NULL ,\"EXERCISE_TIME\" INTEGER NOT NULL ,\"REST_TIME\" INTEGER NOT NULL ,\"CUR_ACTION_INDEX\" INTEGER NOT NULL ,\"TOTAL_ACTION_COUNT\" INTEGER NOT NULL ,\"CALORIES\" REAL NOT NULL ,\"UPDATE_TIME\" INTEGER NOT NULL ,\"IS_DELETED\" INTEGER NOT NULL );");
        db.execSQL(sb2.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the tables instead of migrating them, so any version change that reaches here
        // loses all stored workouts.
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // IF EXISTS keeps the drop from failing when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS \"RECENT_WORKOUT\"");
        db.execSQL("DROP TABLE IF EXISTS \"WORKOUT\"");
        Log.i("greenDAO", "Creating tables for schema version 2");
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("");
        // Same DDL as in onCreate. A column change must be made in both places, or fresh installs
        // and upgraded ones end up with different tables.
        sb.append("\"RECENT_WORKOUT\" (\"_id\" INTEGER PRIMARY KEY ,\"DAY\" INTEGER NOT NULL ,\"LAST_TIME\" INTEGER,\"WORKED_COUNT\" INTEGER NOT NULL ,\"PROGRESS\" REAL,\"LEFT_DAY_COUNT\" INTEGER NOT NULL ,\"IS_DELETED\" INTEGER NOT NULL );");
        db.execSQL(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE TABLE ");
        sb2.append("");
        sb2.append("\"WORKOUT\" (\"WORKOUT_ID\" INTEGER NOT NULL ,\"DAY\" INTEGER NOT NULL ,\"START_TIME\" INTEGER NOT NULL ,\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"DATE\" INTEGER NOT NULL ,\"EXERCISE_TIME\" INTEGER NOT NULL ,\"REST_TIME\" INTEGER NOT NULL ,\"CUR_ACTION_INDEX\" INTEGER NOT NULL ,\"TOTAL_ACTION_COUNT\" INTEGER NOT NULL ,\"CALORIES\" REAL NOT NULL ,\"UPDATE_TIME\" INTEGER NOT NULL ,\"IS_DELETED\" INTEGER NOT NULL );");
        db.execSQL(sb2.toString());
    }
}
