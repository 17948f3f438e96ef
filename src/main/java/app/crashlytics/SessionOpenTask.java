/*
 * Holds the arguments of one openSession call so they can be used later. b takes a provider, casts
 * what its get returns to NativeSessionHandler, and opens the session with the saved values.
 */
package app.crashlytics;

import zg.d0_2;

public final class SessionOpenTask implements ph.a_2.a_3 {

    public final String sessionId;
    public final String sessionName;
    public final long timestamp;
    public final d0_2 sessionData;

    public SessionOpenTask(
            String sessionId,
            String sessionName,
            long timestamp,
            d0_2 sessionData) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.timestamp = timestamp;
        this.sessionData = sessionData;
    }

    /**
     * The cast throws ClassCastException if the provider yields anything other than a
     * NativeSessionHandler.
     */
    @Override
    public final void b(ph.b_2 asyncDeferredProvider) {
        ((NativeSessionHandler) asyncDeferredProvider.get())
                .openSession(sessionId, sessionName, timestamp, sessionData);
    }
}
