/*
 * Forwards one captured progress value to the downloader's workout listener when run; does nothing
 * once release has cleared that listener.
 */
package workout.download;

public class ProgressRunnable implements Runnable {
    public final WorkoutDownloader owner;
    public final int progress;

    public ProgressRunnable(WorkoutDownloader owner, int progress){
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.workoutListener != null) owner.workoutListener.onProgress(progress);
    }
}
