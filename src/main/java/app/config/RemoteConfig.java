/*
 * Tracks workout versions in two maps: a local one kept as JSON in PrefsStore, and
 * remoteVersionMap for the server's versions. Reading the local map first unpacks any newer
 * shipped zip, so loadVersionMap and hasServiceWorkout can write files and preferences as a side
 * effect. The static synchronized methods share the class monitor, so loading, saving and the
 * remote lookup never overlap. fetchConfig runs its request on its own thread and touches neither
 * map.
 */
package app.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.file.FileUtil;
import app.listeners.WorkoutDataHelper;
import downloadsupport.PrefsStore;

/**
 * Which workout versions are on the phone and which the server offers. The server's
 * "remoteconfig" and the kept local map are both JSON objects of workout id to version, e.g.
 * {"100001": 1}. A workout zip the app ships (assets workout/files/<id>_<version>.zip) is
 * unpacked when the local map is read and holds an older version of it, or none.
 */
public class RemoteConfig {
    public static final String VERSIONS_KEY = "service_workout_versions";
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Versions the server's remote config lists, once fetched. */
    public static Map<Long, Integer> remoteVersionMap;

    /** Told the text of the server's remote config; on failure the text is "{}". */
    public interface RemoteConfigListener {
        void onSuccess(String result);
    }

    public static synchronized Map<Long, Integer> loadVersionMap(Context context) {
        installShipped(context);
        // Re-reads the preference after installShipped, so versions it has just unpacked are
        // included.
        return parseVersionMap(context, PrefsStore.getString(context, VERSIONS_KEY, "{}"));
    }

    public static synchronized void saveVersionMap(Context context, Map<Long, Integer> versions) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Long, Integer> e : versions.entrySet()) {
                // Keys are written as strings because JSON object keys must be text;
                // parseVersionMap turns them back into longs.
                json.put(String.valueOf(e.getKey()), e.getValue().intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrefsStore.putString(context, VERSIONS_KEY, json.toString());
    }

    /** Unpacks each shipped workout zip newer than the version on the phone. */
    private static void installShipped(Context context) {
        String[] names;
        try {
            names = context.getAssets().list(FileUtil.SHIPPED_DIR);
        } catch (IOException e) {
            return;
        }
        // Either an IOException or a null listing leaves the local map untouched.
        if (names == null) {
            return;
        }
        Map<Long, Integer> versions = parseVersionMap(context, PrefsStore.getString(context, VERSIONS_KEY, "{}"));
        boolean changed = false;
        for (String name : names) {
            // For 100001_3.zip the parts are 100001 and 3; a name without exactly one underscore
            // or without the .zip ending is skipped.
            String[] parts = name.replace(".zip", "").split("_");
            if (parts.length != 2 || !name.endsWith(".zip")) {
                continue;
            }
            try {
                long id = Long.parseLong(parts[0]);
                int version = Integer.parseInt(parts[1]);
                Integer local = versions.get(id);
                // Installs only when the phone has no version or an older one, such as local 2 and
                // shipped 3, and records the new version only if unpacking succeeded.
                if ((local == null || local < version) && FileUtil.installShipped(context, id, version)) {
                    versions.put(id, version);
                    changed = true;
                }
            } catch (NumberFormatException e) {
                // A name whose parts are not numbers is logged and skipped.
                e.printStackTrace();
            }
        }
        if (changed) {
            saveVersionMap(context, versions);
        }
    }

    /** True when the phone holds a complete copy of the workout. */
    public static boolean hasServiceWorkout(Context context, long workoutId) {
        Integer version = loadVersionMap(context).get(workoutId);
        // Needs both a recorded version and a valid zip for it; a version entry alone is not
        // enough.
        return version != null && FileUtil.isWorkoutZipValid(context, workoutId, version);
    }

    /** The version the server offers, or -1 when the remote config is not known or lacks it. */
    public static synchronized int getCachedVersion(long workoutId) {
        if (remoteVersionMap != null && remoteVersionMap.containsKey(workoutId)) {
            // Checking containsKey first keeps get from returning null, which would fail when
            // unboxed to int.
            return remoteVersionMap.get(workoutId);
        }
        return -1;
    }

    public static Map<Long, Integer> parseVersionMap(Context context, String json) {
        Map<Long, Integer> versions = new ConcurrentHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                versions.put(Long.parseLong(key), object.getInt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versions;
    }

    /** Fetches the remote config on a background thread and hands its text to the listener. */
    public static void fetchConfig(final Context context, boolean force, final RemoteConfigListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Keeps the value "{}" on an exception or a non-200 status, so a failure hands the
                // listener an empty JSON object.
                String text = "{}";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(WorkoutDataHelper.getRemoteConfigUrl(context)).openConnection();
                    // Connecting and reading each wait up to 10 seconds.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == 200) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            WorkoutDataHelper.copyTo(in, out, 8192);
                            text = out.toString("UTF-8");
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // Runs on the worker thread named remote_config, never on the main thread.
                    listener.onSuccess(text);
                }
            }
        }, "remote_config").start();
    }
}
