/*
 * Operations on native crash sessions: open one, check that one exists or is open, and fetch its
 * files by id.
 */
package app.crashlytics;

import zg.d0_2;

public interface NativeSessionHandler {

    SessionFiles getSessionFiles(String sessionId);

    boolean hasSession(String sessionId);

    void openSession(final String sessionId, final String sessionName, final long startedAtSeconds, d0_2 sessionDataProvider);

    boolean isOpen();
}
