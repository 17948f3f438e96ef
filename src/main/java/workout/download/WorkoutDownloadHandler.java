/*
 * Runs each step of a WorkoutDownloader on its worker thread, chosen by message code. Message 0
 * decides whether a download is needed, starts progress tracking and picks a version; message 1
 * takes the fetched remote config; message 2 unpacks a finished zip; message 3 fetches a zip from
 * a server endpoint. Results reach the caller through the downloader's notifySuccess or
 * notifyError, which report on the main thread and then release the worker thread.
 */
package workout.download;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.listeners.AppUtils;
import app.listeners.StringBuilderUtils;

import dates.CalendarUtils;

import serverdownload.DownloadRequest;
import serverdownload.DownloadRequestImpl;

import downloadcallback.DownloadCallback;

import actions.ActionDataLoader;

import app.config.RemoteConfig;

import app.stats.DownloadStats;
import app.stats.NetworkUtil;
import downloadsupport.ProgressTracker;

import java.io.File;
import java.util.Map;

public class WorkoutDownloadHandler extends Handler {
    public final WorkoutDownloader downloader;

    public WorkoutDownloadHandler(WorkoutDownloader downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Without autoRetry, a workout that ActionDataLoader already has locally is
                // reported as success at once, with no network check or version comparison.
                if (!((WorkoutDownloader.DownloadParams) downloader.params).autoRetry && ActionDataLoader.getInstance().hasLocalWorkout(downloader.context2,((WorkoutDownloader.DownloadParams) downloader.params).workoutId)) {
                    downloader.notifySuccess();
                } else if (!NetworkUtil.isNetworkAvailable(downloader.context2)) {
                    downloader.notifyError("Network is error");
                } else {
                    // A fresh tracker is made for each attempt and stored on the downloader, where
                    // startDownload, the download listeners and the unzip steps update it.
                    ProgressTracker progressTracker = new ProgressTracker(RemoteConfig.mainHandler,new WorkoutDownloadListener(downloader));
                    downloader.progressTracker = progressTracker;
                    // Set under the tracker's monitor, the same lock startDownload, extractZip and
                    // finishExtract take before changing it.
                    synchronized (progressTracker) {
                        progressTracker.finishing = false;
                        progressTracker.started = true;
                        Message progressMsg = new Message();
                        progressMsg.what = 0;
                        progressMsg.arg1 = 1;
                        Handler progressHandler = progressTracker.handler;
                        if (progressHandler != null) {
                            progressHandler.sendMessageDelayed(progressMsg, 1000L);
                        }
                    }
                    long workoutId = ((WorkoutDownloader.DownloadParams) downloader.params).workoutId;
                    int workoutVersion = ((WorkoutDownloader.DownloadParams) downloader.params).workoutVersion;
                    // An explicit params version wins; otherwise a cached version is used unless
                    // silent; otherwise the config is fetched and message 1 continues. E.g.
                    // version -1, cached 3, not silent downloads version 3; silent fetches the
                    // config even with 3 cached.
                    if (workoutVersion >= 0) {
                        downloader.startDownload(downloader.context2,workoutId, workoutVersion);
                    } else {
                        int version = RemoteConfig.getCachedVersion(workoutId);
                        if (version >= 0 && !((WorkoutDownloader.DownloadParams) downloader.params).silent) {
                            downloader.startDownload(downloader.context2,workoutId, version);
                        } else {
                            // ConfigLoadCallback relays the fetched text back to this handler as
                            // message 1.
                            RemoteConfig.fetchConfig(downloader.context2, true, new ConfigLoadCallback(downloader));
                        }
                    }
                }
                break;

            case 1:
                if (downloader.progressTracker != null) {
                    downloader.progressTracker.stop();
                }
                app.feedback2.Logger.INSTANCE.log(StringBuilderUtils
                        .newBuilder("onSuccess:")
                        .append(msg.obj).toString());
                // release() sets cancelled, so a config arriving after the downloader was released
                // is dropped.
                if (downloader.cancelled) {
                    return;
                }
                long workoutId = ((WorkoutDownloader.DownloadParams) downloader.params).workoutId;
                int version;
                synchronized (RemoteConfig.class) {
                    // The parsed map replaces the shared RemoteConfig.remoteVersionMap under the
                    // RemoteConfig class lock; an id missing from it gives -1.
                    if ((RemoteConfig.remoteVersionMap = RemoteConfig.parseVersionMap(downloader.context2, (String) msg.obj)).containsKey(workoutId)) {
                        version = RemoteConfig.remoteVersionMap.get(workoutId);
                    } else {
                        version = -1;
                    }
                }
                if (version >= 0) {
                    // In silent mode a local copy is replaced only by a newer remote version:
                    // remote 4 over saved 4 succeeds without downloading, remote 5 over saved 4
                    // downloads. ZipExtractor writes the saved map after each valid unzip.
                    if(((WorkoutDownloader.DownloadParams) downloader.params).silent && ActionDataLoader.getInstance().hasLocalWorkout(downloader.context2,((WorkoutDownloader.DownloadParams) downloader.params).workoutId)){
                        Map<Long, Integer> versionMap = RemoteConfig.loadVersionMap(downloader.context2);
                        int localWorkoutVersion = versionMap.get(((WorkoutDownloader.DownloadParams) downloader.params).workoutId);
                        if(version<=localWorkoutVersion){
                            downloader.notifySuccess();
                            break;
                        }
                    }
                    downloader.startDownload(downloader.context2,((WorkoutDownloader.DownloadParams) downloader.params).workoutId, version);
                } else {
                    // A config without this id ends the attempt; the failure is logged with
                    // version -1.
                    String error = StringBuilderUtils.newBuilder("remoteconfig don't have workoutId:")
                            .append(((WorkoutDownloader.DownloadParams) downloader.params).workoutId).toString();
                    DownloadStats.logFailure(((WorkoutDownloader.DownloadParams) downloader.params).workoutId, -1, error,((WorkoutDownloader.DownloadParams) downloader.params).isSilentMode());
                    downloader.notifyError(error);
                }
                break;

            // Sent when the zip download completes; arg1 carries the version and obj the zip file.
            case 2:
                if (downloader.cancelled) {
                    return;
                }
                try {
                    // Failures before extractZip enters its own try, such as a zip file with no
                    // parent directory, land here and are reported with the same prefix.
                    WorkoutDownloader.extractZip(downloader,downloader.context2,((WorkoutDownloader.DownloadParams) downloader.params).workoutId, msg.arg1, (File)msg.obj);
                } catch (Exception e) {
                    String error = StringBuilderUtils.newBuilder("ZipThread error:")
                            .append(e.getMessage()).toString();
                    DownloadStats.logZipError(((WorkoutDownloader.DownloadParams) downloader.params).workoutId , msg.arg1, error);
                    downloader.notifyError(error);
                    e.printStackTrace();
                }
                break;

            // obj is the destination file and arg1 the version; the success callback returns both
            // to this handler as message 2.
            case 3:
                DownloadRequest downloadRequest = new DownloadRequestImpl();
                downloadRequest.destFile = (File) msg.obj;
                final int requestVersion = msg.arg1;
                String versionName;
                try {
                    // If the package cannot be found, the version name falls back to an empty
                    // value.
                    versionName = downloader.context2.getPackageManager().getPackageInfo(downloader.context2.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "";
                }
                // The id parameter joins workout id and version with an underscore, e.g. 12_3 for
                // workout 12 at version 3.
                downloadRequest.url = CalendarUtils.buildUrl(
                        "https://downloads.example/api/workout/download", "?pkg=")
                                .append(downloader.context2.getPackageName())
                                .append("&version=")
                                .append(versionName)
                                .append("&id=")
                                .append(((WorkoutDownloader.DownloadParams) downloader.params).workoutId).append("_")
                                .append(requestVersion).toString();
                downloadRequest.callback = new DownloadCallback() {
                    @Override
                    public void onSuccess(File file) {
                        app.feedback2.Logger.INSTANCE.log("download workout from server success");
                        if (downloader.handler != null) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = file;
                            msg.arg1 = requestVersion;
                            downloader.handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The error text is only the throwable's message; it is recorded through
                        // AppUtils.logError and the logger before notifyError.
                        String errorMsg = StringBuilderUtils.newBuilder("").append(t.getMessage()).toString();
                        AppUtils.logError(downloader.context2, t);
                        app.feedback2.Logger.INSTANCE.log("download workout from server error");
                        downloader.notifyError(errorMsg);
                    }

                    @Override
                    public void onProgress(long progress, long max) {
                        // Fraction done, e.g. 512 of 2048 bytes gives 0.25, passed to the tracker
                        // rather than the listener.
                        float resultProgress = (float)progress / (float)max;
                        app.feedback2.Logger.INSTANCE.log("onDownloadProgress from server: " + resultProgress);
                        if (downloader.progressTracker != null) downloader.progressTracker.setProgress(resultProgress);
                    }
                };
                app.feedback2.Logger.INSTANCE.log("download workout from server start");
                downloadRequest.run();
                break;
                default:
                    break;
        }
    }

}
