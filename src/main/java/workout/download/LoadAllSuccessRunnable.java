/*
 * Posted to the main handler after a successful load; gives the action map (held in images) and
 * the frame map to the task's listener, if still set, then releases the task.
 */
package workout.download;

import java.util.Map;

public class LoadAllSuccessRunnable implements Runnable {
    public final LoadAllTask owner;
    public final Map images;
    public final Map imageInfos;

    public LoadAllSuccessRunnable(LoadAllTask owner, Map images, Map imageInfos) {
        this.owner = owner;
        this.images = images;
        this.imageInfos = imageInfos;
    }

    @Override
    public void run() {
        if (owner.listener != null) owner.listener.onLoaded(images, imageInfos);
        owner.release();
    }
}
