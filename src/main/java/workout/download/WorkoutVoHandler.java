/*
 * Runs WorkoutLoader.loadWorkout on this handler's thread for message 0 and posts the result to
 * the main handler in a DeliverResult; a null workout is not delivered.
 */
package workout.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.data.vo.WorkoutVo;

import app.config.RemoteConfig;

public class WorkoutVoHandler extends Handler {
    public final WorkoutLoader loader;

    public WorkoutVoHandler(WorkoutLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            WorkoutVo vo = loader.loadWorkout();
            // 回调到主线程
            if (vo != null) {
                RemoteConfig.mainHandler.post(new DeliverResult(loader, vo));
            }
        }
    }
}
