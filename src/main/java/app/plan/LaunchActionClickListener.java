/*
 * On click, wraps the exercise currently shown by an ActionPreviewActivity in a one-action workout
 * and hands it to the workout router to open its info screen. The map given at construction goes
 * straight into that workout, alongside the activity's exercise map.
 */
package app.plan;

import android.view.View;

import androidx.lifecycle.data.vo.ActionListVo;
import androidx.lifecycle.data.vo.WorkoutVo;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import app.exercise.ExerciseVo;
import app.router.WorkoutRouterHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class LaunchActionClickListener implements View.OnClickListener {

    public final ActionPreviewActivity activity;

    public final Map map;

    public LaunchActionClickListener(ActionPreviewActivity actionPreviewActivity, Map map) {
        this.activity = actionPreviewActivity;
        this.map = map;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActionPreviewActivity actionPreviewActivity = this.activity;
        Map map = this.map;
        Intrinsics.checkNotNullParameter(actionPreviewActivity, "this$0");
        ExerciseVo exerciseVo = actionPreviewActivity.exerciseVo;
        // Without a loaded exercise there is nothing to describe, so the click does nothing.
        if (exerciseVo != null) {
            ActionListVo actionListVo = new ActionListVo();
            actionListVo.actionId = actionPreviewActivity.actionId;
            actionListVo.time = actionPreviewActivity.time;
            actionListVo.unit = exerciseVo.unit;
            // Rest is fixed at 10. Only the id and time come from the activity's current state,
            // and the unit comes from the exercise.
            actionListVo.rest = 10;
            WorkoutVo workoutVo = new WorkoutVo(0L, CollectionsKt.listOf(new ActionListVo[]{actionListVo}), map, actionPreviewActivity.exerciseMap);
            WorkoutRouterHolder.getRouter().launchActionInfo(actionPreviewActivity, workoutVo, actionListVo);
        }
    }
}
