/*
 * Holds callback objects for the workout instruction screen: two click actions typed as (View) ->
 * Unit, a download listener and a suspend task, each forwarding to the activity. Restart differs
 * from Continue only in first zeroing the saved progress and refreshing before it starts the
 * workout.
 */
package listeners

import android.view.View
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import download.ResourceDownloader
import kotlinx.coroutines.CoroutineScope
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity

/** "Continue": goes on with the day where its progress stands. */
class ContinueClickAction(private val activity: MyWorkoutInstructionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startWithAd(activity.workout)
    }
}

/** "Restart": the day's progress goes back to none, then the workout starts. */
class RestartClickAction(private val activity: MyWorkoutInstructionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // Progress is saved as 0 out of the workout's exercise count, for example 0 of 12, before
        // the refresh and the start.
        WorkoutProgressSp.saveProgress(activity.workoutId, activity.level, 0, activity.workout.dataList.size)
        activity.refreshProgress()
        activity.startWithAd(activity.workout)
    }
}

/** Shows a picture download's progress, its end and its failure on the start button. */
class StartDownloadListener(private val activity: MyWorkoutInstructionActivity) : ResourceDownloader.Listener {
    /**
     * Passes 1 with the progress, 0 on success and 2 on failure to updateBottomButton, whatever
     * the task id.
     */
    override fun onProgress(taskId: Long, progress: Int) = activity.updateBottomButton(1, progress)

    override fun onSuccess(taskId: Long) = activity.updateBottomButton(0, 0)

    override fun onFailure(taskId: Long, message: String) = activity.updateBottomButton(2, 0)
}

/** After a sync the screen shows the progress it brought. */
class ProgressSyncTask(private val activity: MyWorkoutInstructionActivity, private val unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshProgress()
    }
}
