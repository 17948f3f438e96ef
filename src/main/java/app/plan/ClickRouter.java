/*
 * Routes one click to one of four screen actions, picked by the integer type fixed at construction
 * and applied to the object given with it. onClick casts target without checking, so each type
 * must be paired with a target of the matching class: 0 expects ActionPreviewActivity, 1
 * ProjectDetailActivity, 2 ExerciseInfoFragment2, and any other value ReadyFragment2. A mismatch
 * throws ClassCastException at click time.
 */
package app.plan;

import android.view.View;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import app.exercise.ready.ReadyFragment2;
import app.guide.ExerciseInfoFragment2;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ProjectDetailActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity;

public final class ClickRouter implements View.OnClickListener {

    /**
     * Read on every click; any value other than 0, 1 or 2, negatives included, falls to the
     * default branch.
     */
    public final int type;

    /**
     * The object the chosen action works on; its runtime class must match type.
     */
    public final Object target;

    public ClickRouter(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The type chosen at construction decides which target action runs.
        switch (this.type) {
            case 0:
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) this.target;
                KProperty<Object>[] properties = ActionPreviewActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(actionPreviewActivity, "");
                // Steps the preview time down by timeStep, then clamps it so it never goes below
                // minTime; e.g. time 20, step 5, minTime 20 gives 15, which is raised back to 20.
                actionPreviewActivity.time -= actionPreviewActivity.timeStep;
                if (actionPreviewActivity.time < actionPreviewActivity.minTime) {
                    actionPreviewActivity.time = actionPreviewActivity.minTime;
                }
                actionPreviewActivity.updateTimeView();
                return;
            case 1:
                ProjectDetailActivity projectDetailActivity = (ProjectDetailActivity) this.target;
                ProjectDetailActivity.Companion companion = ProjectDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(projectDetailActivity, StringDecoder.decode("", ""));
                projectDetailActivity.onBackPressed();
                return;
            case 2:
                ExerciseInfoFragment2 exerciseInfoFragment2 = (ExerciseInfoFragment2) this.target;
                int stateNone = ExerciseInfoFragment2.STATE_NONE;
                Intrinsics.checkNotNullParameter(exerciseInfoFragment2, StringDecoder.decode("", ""));
                exerciseInfoFragment2.animateOut();
                return;
            default:
                ReadyFragment2 readyFragment2 = (ReadyFragment2) this.target;
                int defaultFlag = ReadyFragment2.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(readyFragment2, StringDecoder.decode("", ""));
                // Opens the speed screen for the fragment with its request code plus the current
                // action id and current playback speed taken from its workout data.
                VideoSpeedActivity.Companion.start(readyFragment2, readyFragment2.getRequestCode(), readyFragment2.getWorkoutData().getCurrentAction().actionId, readyFragment2.getWorkoutData().getCurrentSpeed());
                return;
        }
    }
}
