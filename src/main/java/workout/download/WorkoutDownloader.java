/*
 * Downloads one workout zip, unpacks it and reports the result, with each step queued on its own
 * HandlerThread. start() sends message 0 to a WorkoutDownloadHandler, which picks a version and
 * calls startDownload; progressListener then sends the finished zip back as message 2, and
 * extractZip unpacks it before ZipExtractor records the version. notifySuccess and notifyError
 * post the outcome to the main handler, where workoutListener is told and release() cancels the
 * task, stops the thread and reports completion through callback. progressTracker is shared by the
 * handler, listeners and unzip code, each locking it before changes.
 */
package workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.listeners.AppUtils;
import app.listeners.StringBuilderUtils;
import app.listeners.WorkoutDataHelper;

import download.DownloadTask;
import download.DownloadTaskListener;

import downloadstate.DownloadInfo;
import downloadstate.DownloadStatus;

import app.file.FileUtil;

import actions.ActionDataLoader;

import app.config.RemoteConfig;

import downloadlistener.DownloadListenerAdapter;

import logging.LogBuilder;

import downloadmodel.DownloadResponse;

import app.stats.DownloadStats;
import downloadsupport.ProgressTracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WorkoutDownloader extends BaseLoader {
    /**
     * Holds the constructor's context; the handler and unzip steps read this field.
     */
    public Context context2;
    public Callback callback;

    public ActionDataLoader.WorkoutDownloadCallback workoutListener;
    public DownloadTask downloadTask;
    public HandlerThread workerThread;
    public Handler handler;
    public ProgressTracker progressTracker;

    /**
     * Set by release(); once true, the notify methods do nothing and the handler drops config and
     * zip messages.
     */
    public boolean cancelled = false;
    /**
     * Values of the latest startDownload call, used for stats, analytics and the completed-zip
     * message; the version stays -1 until startDownload runs.
     */
    public long workoutId = 0;
    public int workoutVersion = -1;
    /**
     * Destination of the current download, set in startDownload and sent with message 2 when it
     * completes.
     */
    public File zipFile;

    /**
     * Receives events from downloadTask; only progress and the final status are acted on.
     */
    public DownloadTaskListener progressListener = new DownloadListenerAdapter() {
        @Override
        public void onInfo(DownloadTask task, DownloadInfo info) {
        }

        @Override
        public void onResponse(DownloadTask task, DownloadResponse.Detail detail) {
        }

        @Override
        public void onProgress(DownloadTask task, long currentOffset, long totalLength) {
            app.feedback2.Logger.INSTANCE.log(LogBuilder.create("currentOffset", currentOffset, "totalLength").append(totalLength).toString());
            // Fraction of bytes received, e.g. 300 of 1200 gives 0.25.
            float progress = 1.0f * currentOffset / totalLength;
            ProgressTracker progressTracker = WorkoutDownloader.this.progressTracker;
            if (progressTracker != null) {
                progressTracker.setProgress(progress);
            }
        }

        @Override
        public void onRetry(DownloadTask task, int retryTimes, long retryDelay, long updatedRetryDelay) {
        }

        @Override
        public void onStatusChanged(DownloadTask task, DownloadStatus status, Exception e, DownloadResponse.Detail detail) {
            // A completed zip is not unpacked here but sent to the worker thread as message 2 with
            // the recorded version, so unzipping runs through WorkoutDownloadHandler.
            if (DownloadStatus.COMPLETED == status) {
                app.feedback2.Logger.INSTANCE.log("Workout download update success");
                boolean silentMode = ((DownloadParams) params).isSilentMode();
                // Skipped when no analytics logger is configured; each success logs a general
                // event plus a silent or manual one keyed workoutId_version.
                if (ActionDataLoader.getInstance().config.analytics != null) {
                    ActionDataLoader.getInstance().config.analytics.logEvent("WorkoutDownload_success", workoutId + "_" + workoutVersion);
                    if (silentMode) {
                        ActionDataLoader.getInstance().config.analytics.logEvent("WorkoutDownload_success_silent", workoutId + "_" + workoutVersion);
                    } else {
                        ActionDataLoader.getInstance().config.analytics.logEvent("WorkoutDownload_success_manual", workoutId + "_" + workoutVersion);
                    }
                }
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = zipFile;
                    msg.arg1 = workoutVersion;
                    handler.sendMessage(msg);
                }
            } else {
                // Any other final status is a failure; its text is the status name with the
                // exception message appended directly when there is one.
                String error;
                if (null == e) {
                    error = status.name();
                } else {
                    error = status.name() + e.getMessage();
                }
                DownloadStats.logFailure(workoutId, workoutVersion, error, ((DownloadParams) params).isSilentMode());
                app.feedback2.Logger.INSTANCE.log("Workout download error = " + error);
                notifyError(error);
            }
        }
    };

    public WorkoutDownloader(Context context, DownloadParams params, Callback callback) {
        super(context, params);
        this.context2 = context;
        this.callback = callback;
        // Created here but started only by start(), named after the workout id.
        this.workerThread = new HandlerThread(StringBuilderUtils.newBuilder("download_thread:").append(params.getId()).toString());
    }

    @Override
    public BaseParams getParams() {
        return (DownloadParams) params;
    }

    @Override
    public void start() {
        // Reset first so results from this run are not dropped by the notify methods.
        cancelled = false;
        if (workerThread != null) {
            // getLooper waits until the thread has prepared its looper, so the thread is started
            // just before.
            workerThread.start();
            if (workerThread != null) {
                handler = new WorkoutDownloadHandler(this, workerThread.getLooper());
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Records the id and version, resolves the remote URL and local zip path, and builds a
     * single-thread, non-resumable task that reports to progressListener. An exception here is
     * logged as a failure and passed to notifyError.
     */
    public final void startDownload(final Context context, long workoutId, int workoutVersion) {
        try {
            ProgressTracker progressTracker = this.progressTracker;
            if (progressTracker != null) {
                // Marked under the tracker's lock, the same lock taken in message 0 and during
                // unzip.
                synchronized (progressTracker) {
                    progressTracker.downloading = true;
                    Message progressMsg = new Message();
                    progressMsg.what = 1;
                    progressMsg.arg1 = 1;
                    Handler progressHandler = progressTracker.handler;
                    if (progressHandler != null) {
                        progressHandler.sendMessageDelayed(progressMsg, 1000L);
                    }
                }
            }
            // Stored before the task is built so the listener's stats, analytics and message 2 use
            // this id and version.
            this.workoutId = workoutId;
            this.workoutVersion = workoutVersion;
            String zipUrl = WorkoutDataHelper.getWorkoutZipUrl(context, workoutId, workoutVersion);
            File zipFile = FileUtil.getWorkoutZipFile(context, workoutId, workoutVersion);
            this.zipFile = zipFile;
            // DownloadTask takes directory and file name separately, so a zip path without a
            // parent directory fails here before any download.
            String zipParentDir = zipFile.getParent();
            if (zipParentDir == null || zipParentDir.isEmpty()) {
                DownloadStats.logFailure(workoutId, workoutVersion, "Workout download failed: zip file parent path is error", ((DownloadParams) params).isSilentMode());
                notifyError("Workout download failed: zip file parent path is error");
                return;
            }
            DownloadStats.logStart(((DownloadParams) params).workoutId, ((DownloadParams) params).isSilentMode());
            app.feedback2.Logger.INSTANCE.log("remoteUrl = " + zipUrl + ",localPath = " + this.zipFile.getPath());
            DownloadTask.DownloadTaskBuilder builder = new DownloadTask.DownloadTaskBuilder(zipUrl, zipParentDir, zipFile.getName());
            builder.maxProgress = 100;
            builder.resumable = false;
            builder.threadCount = 1;
            downloadTask = builder.build();
            downloadTask.setListener(progressListener);
            downloadTask.start();
        } catch (Exception e) {
            e.printStackTrace();
            DownloadStats.logFailure(workoutId, workoutVersion, "download:" + e.getMessage(), ((DownloadParams) params).isSilentMode());
            app.listeners.AppUtils.logError(context,e);
            notifyError("download:" + e.getMessage());
        }
    }

    /**
     * Drops the error once release() has run; otherwise the listener is told and the downloader
     * released on the main thread.
     */
    public final void notifyError(final String error) {
        if (cancelled) {
            return;
        }
        RemoteConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (workoutListener != null) {
                    workoutListener.onError(error);
                }
                release();
            }
        });
    }

    public final void notifySuccess() {
        if (cancelled) {
            return;
        }
        // Same main-thread hand-off as notifyError, ending in release().
        RemoteConfig.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (workoutListener != null) {
                    workoutListener.onSuccess();
                }
                release();
            }
        });
    }

    /**
     * Runs on the worker thread for message 2. Each entry is written under the zip's directory,
     * then progress is set to full and ZipExtractor validates and records the result; exceptions
     * inside the try are logged as zip errors and sent to notifyError.
     */
    public static void extractZip(WorkoutDownloader owner,Context context,long workoutId, int workoutVersion,File zipFile) {
        ActionDataLoader.AnalyticsLogger analyticsLogger = ActionDataLoader.getInstance().config.analytics;
        if(analyticsLogger!=null) {
            analyticsLogger.onExtractStart();
        }

        String zipFilename = zipFile.getAbsolutePath();
        // Entries are unpacked beside the zip, into its parent directory.
        String path = zipFile.getParentFile().getAbsolutePath();
        ZipExtractor zipExtractor = new ZipExtractor(owner,context,zipFile,workoutId,workoutVersion);

        try {
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilename)));
            try {
                int bufferSize = 8192;
                byte[] buffer = new byte[bufferSize];
                int count;
                FileOutputStream fileOutputStream;
                ZipEntry zipEntry;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    File destinationFile = new File(path, zipEntry.getName());
                    // A directory entry needs itself created; a file entry needs its parent.
                    File destinationParent = zipEntry.isDirectory() ? destinationFile : destinationFile.getParentFile();
                    if (destinationParent.isDirectory() || destinationParent.mkdirs()) {
                        // Canonical paths resolve .. and links, so an entry name like ../x that
                        // leaves the directory fails the check below and aborts the whole
                        // extraction.
                        String canonicalPath1 = new File(path).getCanonicalPath();
                        String canonicalPath2 = destinationFile.getCanonicalPath();
                        // only entries inside the target directory may be written
                        if (canonicalPath2.equals(canonicalPath1) || canonicalPath2.startsWith(canonicalPath1 + File.separator)) {
                            // A directory entry only needed its directory created above.
                            if (zipEntry.isDirectory()) {
                                continue;
                            }
                            fileOutputStream = new FileOutputStream(destinationFile);
                            try {
                                // read returns -1 at the end of the current entry, not the whole
                                // zip, so each file gets just its entry's bytes.
                                while ((count = zipInputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, count);
                                    fileOutputStream.flush();
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                        } else {
                            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath1));
                        }
                    } else {
                        throw new FileNotFoundException("Failed to ensure directory: " + destinationParent.getAbsolutePath());
                    }
                }
            } finally {
                zipInputStream.close();
            }
            ProgressTracker progressTracker = owner.progressTracker;
            if (progressTracker != null) {
                // resultProgress is always 1.0 here, so the value set is 1.0 * 20 + 100 - 20 =
                // 100.
                float resultProgress = 100 / (float) 100;
                synchronized (progressTracker) {
                    progressTracker.finishing = true;
                    progressTracker.downloading = false;
                    if (!(resultProgress < 0)) {
                        // unzipping fills the last 20 percent of the progress
                        progressTracker.updateProgress((int) (resultProgress * 20 + 100 - 20));
                    }
                }
            }
            // Inside the try, so its exceptions are reported as zip errors too.
            zipExtractor.finishExtract();
        } catch (Exception e) {
            String msg = StringBuilderUtils.newBuilder("ZipThread error:")
                    .append(e.getMessage())
                    .toString();
            DownloadStats.logZipError(workoutId, workoutVersion, msg);
            owner.notifyError(msg);
        }
    }

    public static class DownloadParams extends BaseParams {
        public long workoutId;
        public int workoutVersion;
        public boolean autoRetry;
        public boolean silent;

        public DownloadParams(long workoutId,int workoutVersion,boolean autoRetry,boolean silent){
            this.workoutId = workoutId;
            this.workoutVersion = workoutVersion;
            this.autoRetry = autoRetry;
            this.silent = silent;
        }
        @Override
        public long getId() {
            return workoutId;
        }
        /**
         * True only for a retry not flagged silent: autoRetry true and silent false gives true,
         * any other pair false. Used to tag stats and analytics.
         */
        public boolean isSilentMode() {
            return autoRetry && !silent;
        }
    }

    /**
     * Called from the runnables that notifyError and notifySuccess post to the main handler.
     */
    public void release() {
        // Set first so results still being produced on the worker thread are dropped by the notify
        // methods.
        cancelled = true;
        synchronized (WorkoutDownloader.class) {
        }
        try {
            // Cancels the task, then quits the worker looper, which drops messages still queued
            // there.
            if (downloadTask != null) {
                downloadTask.cancel();
            }
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }
            // The callback must be a CacheBase.WorkoutCompleteCallback at run time; a failed cast
            // or callback error is caught here, after the thread has stopped.
            if (callback != null) {
                ((app.cache.CacheBase.WorkoutCompleteCallback) callback).onComplete(((DownloadParams) params).workoutId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared last so a result runnable still queued on the main handler finds no listener.
        workoutListener = null;
    }
}
