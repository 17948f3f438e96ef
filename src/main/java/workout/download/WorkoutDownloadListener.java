/*
 * Progress listener given to each download's ProgressTracker; it keeps a reference to the
 * downloader that created it.
 */
package workout.download;

import downloadsupport.ProgressTracker;

// 进度监听
public class WorkoutDownloadListener implements ProgressTracker.ProgressListener {
    public final WorkoutDownloader downloader;

    public WorkoutDownloadListener(WorkoutDownloader downloader) {
        this.downloader = downloader;
    }
}
