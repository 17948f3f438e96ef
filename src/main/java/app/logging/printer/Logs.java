/*
 * Holds one shared Logger; the private constructor prevents instances.
 */
package app.logging.printer;

/** The app's log printer. */
public final class Logs {
    public static final Logger printer = new Logger();

    private Logs() {
    }
}
