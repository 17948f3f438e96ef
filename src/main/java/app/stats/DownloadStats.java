/*
 * Sends workout load and download events through EventLogger.s, packing the details into one
 * string as id_version, with :error added for failures. For example, id 42, version 3 and error
 * timeout give 42_3:timeout.
 */
package app.stats;

import analytics.EventLogger;

/** Analytics of workout loads and downloads. */
public class DownloadStats {
    public static void reportSuccess(long workoutId, int version) {
        EventLogger.s("workout_load_success", workoutId + "_" + version);
    }

    public static void reportError(long workoutId, int version, String error) {
        EventLogger.s("workout_load_error", workoutId + "_" + version + ":" + error);
    }

    /**
     * logLoadSuccess and logLoadError only forward to the report methods, so both pairs of names
     * send the same events.
     */
    public static void logLoadSuccess(long workoutId, int version) {
        reportSuccess(workoutId, version);
    }

    public static void logLoadError(long workoutId, int version, String error) {
        reportError(workoutId, version, error);
    }

    /**
     * silent picks the event name ending in _silent, which keeps those counts apart, and only the
     * workout id is sent.
     */
    public static void logStart(long workoutId, boolean silent) {
        EventLogger.s(silent ? "WorkoutDownload_start_silent" : "WorkoutDownload_start", String.valueOf(workoutId));
    }

    public static void logFailure(long workoutId, int version, String error, boolean silent) {
        EventLogger.s(silent ? "WorkoutDownload_fail_silent" : "WorkoutDownload_fail", workoutId + "_" + version + ":" + error);
    }

    public static void logZipError(long workoutId, int version, String error) {
        EventLogger.s("WorkoutDownload_zip_fail", workoutId + "_" + version + ":" + error);
    }
}
