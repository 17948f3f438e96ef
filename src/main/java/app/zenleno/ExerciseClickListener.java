/*
 * Dispatches clicks by type code: type 0 dismisses a GoalPickerActivity, type 1 forwards to a
 * WorkoutInstructionSettingActivity's onBackPressed, and any other type handles the like button of
 * an ExerciseDoFragment. The like path first plays a short scale animation on the button. It then
 * toggles the like state of the current action through LikeAndDislikeHelper and finally redraws
 * the like buttons.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.FragmentActivity;

import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;

import app.workout.WorkoutSession;

import app.lambda.ExerciseDoFragment;

import app.strings.StringDecoder;

import app.support.ScaleAnimatorListener;

public final class ExerciseClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ExerciseClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GoalPickerActivity goalPickerActivity = ((GoalPickerActivity) this.target);
                Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
                goalPickerActivity.dismiss();
                return;
            case 1:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                Intrinsics.checkNotNullParameter(workoutInstructionSettingActivity, StringDecoder.decode("", ""));
                workoutInstructionSettingActivity.onBackPressed();
                return;
            default:
                ExerciseDoFragment exerciseDoFragment = (ExerciseDoFragment) this.target;
                int i = ExerciseDoFragment.initialValue;
                Intrinsics.checkNotNullParameter(exerciseDoFragment, StringDecoder.decode("", ""));
                // Reading likeButton before it has been assigned throws the uninitialized-property
                // exception.
                View likeButton = exerciseDoFragment.likeButton;
                if (likeButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                ViewPropertyAnimator animator = likeButton.animate();
                // The button scales to 1.2 over 120 ms, and ScaleAnimatorListener receives the
                // same view. The animation starts before the like state changes, so it plays even
                // if the toggle below fails.
                animator.scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ScaleAnimatorListener(likeButton)).start();
                // Any exception in the toggle is printed and swallowed so the button refresh below
                // still runs. This covers a null activity, which fails checkNotNull, and a host
                // activity that is not an ExerciseActivity.
                try {
                    LikeAndDislikeHelper.Companion companion2 = LikeAndDislikeHelper.Companion;
                    FragmentActivity fragmentActivity = exerciseDoFragment.getActivity();
                    long workoutId = exerciseDoFragment.getWorkoutData().getWorkout().getWorkoutId();
                    FragmentActivity activity = exerciseDoFragment.getActivity();
                    Intrinsics.checkNotNull(activity, StringDecoder.decode("", ""));
                    int day = ((ExerciseActivity) activity).getWorkoutIndex();
                    WorkoutSession data = exerciseDoFragment.getWorkoutData();
                    // The like is keyed by workout id, the workout index from the hosting
                    // ExerciseActivity, the session's currentIndex and the current action's
                    // actionId.
                    companion2.toggleLike(fragmentActivity, workoutId, day, data.currentIndex, data.getCurrentAction().actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exerciseDoFragment.updateLikeButtons();
                return;
        }
    }
}
