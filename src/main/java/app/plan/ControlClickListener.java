/*
 * Handles two click actions chosen by the type given at construction: type 0 raises an
 * ActionPreviewActivity's time by one step, and any other type records a like for the current
 * action of a ReadyFragment2. The target must be of the class its type expects, or the cast fails
 * on click.
 */
package app.plan;

import android.view.View;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

import app.support.ScaleAnimatorListener;

import app.exercise.ready.ReadyFragment2;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;

public final class ControlClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ControlClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) this.target;
                Intrinsics.checkNotNullParameter(actionPreviewActivity, "");
                // Adds one timeStep and refreshes the time view; no upper limit is applied here.
                actionPreviewActivity.time += actionPreviewActivity.timeStep;
                actionPreviewActivity.updateTimeView();
                return;
            default:
                ReadyFragment2 readyFragment2 = (ReadyFragment2) this.target;
                Intrinsics.checkNotNullParameter(readyFragment2, StringDecoder.decode("", ""));
                View view2 = readyFragment2.mActionLikeIv;
                // The like view must be set before the click; if it is still null, Kotlin's
                // uninitialized-property exception is thrown and no like is recorded.
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                // Briefly scales the like icon to 120% over 120 ms, with a ScaleAnimatorListener
                // attached to the animation.
                view2.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(view2)).start();
                // Any failure while recording is only printed, including a failed cast of the host
                // activity to ExerciseActivity, so the like buttons below still refresh.
                try {
                    LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                    companion.like(readyFragment2.getActivity(), readyFragment2.getWorkoutData().workoutVo.getWorkoutId(), ((ExerciseActivity) readyFragment2.getActivity()).getWorkoutIndex(), readyFragment2.getWorkoutData().currentIndex, readyFragment2.getWorkoutData().getCurrentAction().actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                readyFragment2.updateLikeButtons();
                return;
        }
    }
}
