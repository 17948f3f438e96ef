/*
 * getPermissions lists the tags that ActivityObserver lets through to logEvent.
 */
package events;

/** A screen that hears the app's events: the tags it listens for, and what it does with one. */
public interface EventLogger {
    String[] getPermissions();

    void logEvent(String eventName, Object... args);
}
