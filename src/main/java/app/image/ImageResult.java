/*
 * Holds the WorkoutDownloader for a workout's files in one final field.
 */
package app.image;

import workout.download.WorkoutDownloader;

/** The download ResourceCache.loadImages started (or found running) for a workout's files. */
public class ImageResult {
    public final WorkoutDownloader downloader;

    public ImageResult(WorkoutDownloader downloader) {
        this.downloader = downloader;
    }
}
