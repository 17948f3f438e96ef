/*
 * Stands in for a native session handler that arrives later. The constructor registers a callback
 * on deferredBridge that stores the delivered handler in delegateRef. Until that happens, the
 * query methods return empty or false results. openSession hands a SessionOpenTask to the same
 * bridge instead of calling a handler directly.
 */
package app.crashlytics;

import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import rg.w_2;

import zg.b0_2;
import zg.d0_2;

public final class NativeSessionController implements NativeSessionHandler {
    /**
     * Shared instance returned while no delegate exists; every getter on it returns null, so
     * callers must null-check each file.
     */
    public static final SessionFiles EMPTY_FILES = new NullSessionFiles();

    /**
     * AtomicReference makes the handler stored by the callback visible to threads that call the
     * query methods afterwards.
     */
    public final AtomicReference<NativeSessionHandler> delegateRef = new AtomicReference<>(null);

    public final ph.a_2<NativeSessionHandler> deferredBridge;

    public NativeSessionController(ph.a_2<NativeSessionHandler> deferredBridge) {
        this.deferredBridge = deferredBridge;
        ((w_2) deferredBridge).a(
                asyncDeferredProvider -> {
                    delegateRef.set((NativeSessionHandler) asyncDeferredProvider.get());
                });
    }

    @Override
    public SessionFiles getSessionFiles(String sessionId) {
        // The reference is read once into a local, so the null check and the call use the same
        // handler.
        NativeSessionHandler delegate = delegateRef.get();
        if (delegate == null) {
            return EMPTY_FILES;
        }
        return delegate.getSessionFiles(sessionId);
    }

    @Override
    public boolean isOpen() {
        NativeSessionHandler delegate = delegateRef.get();
        // Returns false both when no handler has arrived and when the handler reports itself
        // closed.
        return delegate != null && delegate.isOpen();
    }

    @Override
    public boolean hasSession(String sessionId) {
        NativeSessionHandler delegate = delegateRef.get();
        return delegate != null && delegate.hasSession(sessionId);
    }

    @Override
    public void openSession(
            String sessionId,
            String sessionName,
            long startedAtSeconds,
            d0_2 sessionDataProvider) {
        String message = "Deferring native open session: " + sessionId;
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        ((w_2) deferredBridge).a(
                new SessionOpenTask(
                        sessionId,
                        sessionName,
                        startedAtSeconds,
                        sessionDataProvider));
    }

    public static final class NullSessionFiles implements SessionFiles {
        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public b0_2.a_2 getBinaryImages() {
            return null;
        }


        @Override
        public File getEventFile() {
            return null;
        }
    }
}
