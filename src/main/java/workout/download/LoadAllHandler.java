/*
 * Does the loading for a LoadAllTask on that task's worker thread, in answer to the message 0 that
 * start() sends. It reads the exercise actions for the params' language code and builds frame data
 * for them from the shared loader config's language and region. The outcome goes back as a success
 * or error runnable posted to the main handler; other message codes are ignored.
 */
package workout.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.exercise.ActionRepository;
import app.exercise.ExerciseVo;

import app.listeners.AppUtils;

import actions.ActionDataLoader;

import app.config.RemoteConfig;

import app.stats.DownloadStats;

import java.util.Map;

public class LoadAllHandler extends Handler {
    public final LoadAllTask task;

    public LoadAllHandler(LoadAllTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Map<Integer, ExerciseVo> actionMap = ActionRepository.INSTANCE.loadActions(task.context, ((LoadAllTask.LoadAllParams) task.params).languageCode);
                Map imageInfoMap = AppUtils.buildActionFrames(task.context,((LoadAllTask.LoadAllParams) task.params).autoFlag, ActionDataLoader.getInstance().config.language, ActionDataLoader.getInstance().config.region, actionMap ,false);
                // An empty frame map counts as failure even if actions were read; -1 is the stats
                // id because LoadAllParams.getId always returns it.
                if (imageInfoMap.size() <= 0) {
                    DownloadStats.logLoadError(task.getParams().getId(),-1, "Native: action image null");
                    RemoteConfig.mainHandler.post(new LoadAllErrorRunnable(task, "Native: action image null"));
                } else {
                    DownloadStats.logLoadSuccess(task.getParams().getId(),-1);
                    RemoteConfig.mainHandler.post(new LoadAllSuccessRunnable(task, actionMap, imageInfoMap));
                }
                break;
            default:
                break;
        }
    }
}
