// Stands for the crash/analytics tracking set-up of an outside SDK (obfuscated as tracking.TrackingConfig), not served:
// no listener is set, so nothing is sent.
package tracking;

public final class TrackingConfig {
    private TrackingConfig() {}

    public interface Listener {
        void onFailure(Throwable throwable);

        void onSuccess(String title, String detail);
    }

    public static Listener listener;
}
