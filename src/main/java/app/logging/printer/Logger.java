/*
 * tag() replaces the tag and returns the same printer for chaining, so on the shared Logs.printer
 * a tag stays for every later call until it is changed.
 */
package app.logging.printer;

import android.util.Log;

/** A log printer: the tag set last goes with each line (the app's tagged log, logging.Logger, prints it). */
public final class Logger {
    private String tag = "Logger";

    public Logger tag(String tag) {
        this.tag = tag;
        return this;
    }

    public void log(int priority, Throwable error, String message, Object... args) {
        // Without args the message passes as it is, so a lone % in it never reaches String.format.
        String text = args.length == 0 ? message : String.format(message, args);
        logging.Logger.tag(tag).log(priority, error, text);
    }

    public void print(Object message) {
        log(Log.DEBUG, null, String.valueOf(message));
    }
}
