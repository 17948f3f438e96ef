/*
 * Finishes a workout download after its zip has been unpacked. It forces the progress to 100,
 * deletes the zip and checks the unpacked workout. On success it records the version in both the
 * saved version map and the stored update config before calling notifySuccess; a failed check is
 * logged as a zip error and reported through notifyError.
 */
package workout.download;

import android.content.Context;
import android.os.Handler;

import app.file.FileUtil;

import actions.ActionDataLoader;

import app.config.RemoteConfig;

import app.stats.DownloadStats;
import downloadsupport.PrefsStore;
import downloadsupport.ProgressTracker;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipExtractor {
    public final WorkoutDownloader owner;
    public final Context context;
    public final long workoutId;
    public final int workoutVersion;
    public final File zipFile;

    public ZipExtractor(WorkoutDownloader owner,Context context,File zipFile,long workoutId, int workoutVersion){
        this.owner = owner;
        this.context = context;
        this.zipFile = zipFile;
        this.workoutId = workoutId;
        this.workoutVersion = workoutVersion;
    }

    public void finishExtract() {
        ProgressTracker progressTracker = owner.progressTracker;
        if (progressTracker != null) {
            synchronized (progressTracker) {
                Handler progressHandler = progressTracker.handler;
                if (progressHandler != null) {
                    progressHandler.removeCallbacksAndMessages(null);
                }
                progressTracker.updateProgress(100);
            }
        }
        if (null == context) {
            owner.notifyError("context is null");
            return;
        }
        // The zip is removed whether or not the check below passes.
        zipFile.delete();
        boolean isWorkoutZipValid = FileUtil.isWorkoutZipValid(context, workoutId, workoutVersion);
        if (isWorkoutZipValid) {
            Map<Long, Integer> versionMap = new ConcurrentHashMap<>();
            versionMap.put(workoutId, workoutVersion);
            // Merged under the RemoteConfig class lock, which also guards remoteVersionMap, so
            // other ids are kept: saved {7=2} becomes {7=2, 12=3} for workout 12 version 3.
            synchronized (RemoteConfig.class) {
                if (context != null) {
                    Map<Long, Integer> savedVersionMap = RemoteConfig.loadVersionMap(context);
                    for (Long id : versionMap.keySet()) {
                        savedVersionMap.put(id, versionMap.get(id));
                    }
                    RemoteConfig.saveVersionMap(context, savedVersionMap);
                }
            }
            // The update config is a JSON object of id to version strings in preferences; a stored
            // value that fails to parse is replaced by a fresh object.
            synchronized (RemoteConfig.class) {
                String config;
                synchronized (PrefsStore.class) {
                    config = PrefsStore.getString(context, "service_workout_update_config", "{}");
                }
                JSONObject configJson = null;
                try {
                    configJson = new JSONObject(config);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (configJson == null) {
                        configJson = new JSONObject();
                    }
                    configJson.put("" + workoutId, "" + workoutVersion);
                    String updatedConfig = configJson.toString();
                    synchronized (PrefsStore.class) {
                        PrefsStore.putString(context, "service_workout_update_config", updatedConfig);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ActionDataLoader.AnalyticsLogger analyticsLogger = ActionDataLoader.getInstance().config.analytics;
            if(analyticsLogger!=null) analyticsLogger.logEvent("WorkoutDownload_zip_success", workoutId + "_" + workoutVersion);
            // Reported only after both stores have been updated, so the listener runs with the new
            // version already saved.
            owner.notifySuccess();
        } else {
            DownloadStats.logZipError(workoutId, workoutVersion, "download success,but file is error");
            owner.notifyError("download success,but file is error");
        }

    }
}
