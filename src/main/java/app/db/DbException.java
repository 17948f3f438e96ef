/*
 * Database error that can carry a cause even though only the message goes to SQLException.
 */
package app.db;

import android.database.SQLException;
import android.util.Log;

public class DbException extends SQLException {

    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable initCause) {
        super(message);

        // initCause throws if the cause is this exception or a cause is already set; that failure
        // is logged together with the cause instead of being thrown.
        try {
            initCause(initCause);
        } catch (Throwable throwable) {
            Log.e("greenDAO", "Could not set initial cause", throwable);
            Log.e("greenDAO", "Initial cause is:", initCause);
        }
    }
}
