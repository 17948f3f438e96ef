package app.zenleno;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.fragment.app.FragmentActivity;

import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.WorkoutInstructionSettingActivity;

import app.exercise.ExerciseData;

import app.lambda.ExerciseDoFragment;

import app.strings.StringDecoder;

import app.support.AnimatorEndListener;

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
                fq.j_2.j(goalPickerActivity, StringDecoder.decode("", ""));
                goalPickerActivity.dismiss();
                return;
            case 1:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.Companion;
                fq.j_2.j(workoutInstructionSettingActivity, StringDecoder.decode("", ""));
                workoutInstructionSettingActivity.onBackPressed();
                return;
            default:
                ExerciseDoFragment exerciseDoFragment = (ExerciseDoFragment) this.target;
                int i = ExerciseDoFragment.initialValue;
                fq.j_2.j(exerciseDoFragment, StringDecoder.decode("", ""));
                View likeButton = exerciseDoFragment.likeButton;
                if (likeButton == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }
                StringDecoder.decode("", "");
                ViewPropertyAnimator animator = likeButton.animate();
                animator.scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new AnimatorEndListener(likeButton)).start();
                try {
                    LikeAndDislikeHelper.Companion companion2 = LikeAndDislikeHelper.Companion;
                    FragmentActivity fragmentActivity = exerciseDoFragment.I();
                    long workoutId = exerciseDoFragment.action.workout.getWorkoutId();
                    FragmentActivity activity = exerciseDoFragment.I();
                    fq.j_2.h(activity, StringDecoder.decode("", ""));
                    int day = ((ExerciseActivity) activity).day;
                    ExerciseData data = exerciseDoFragment.action;
                    companion2.toggleLike(fragmentActivity, workoutId, day, data.currentIndex, data.currentAction.actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exerciseDoFragment.updateLikeButtons();
                return;
        }
    }
}
