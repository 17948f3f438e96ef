/*
 * Wraps one compiled SQLite statement in a final field so it can be passed around.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

public class StatementHolder {
    public final SQLiteStatement statement;

    public StatementHolder(SQLiteStatement statement) {
        this.statement = statement;
    }
}
