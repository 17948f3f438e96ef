package app.listeners2;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.guide.DislikeDialogFragment;
import app.lambda.DoActionFragment;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import rating.RatingDialog;
import rating.RatingListener;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;

public final class StepClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public StepClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WeightPickerDialog weightDialog = (WeightPickerDialog) this.target;
                fq.j_2.j(weightDialog, "");
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep2)).setVisibility(8);
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightDialog.getContext(), R.anim.slide_out_from_right));
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep1)).setVisibility(0);
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightDialog.getContext(), R.anim.slide_in_from_left));
                return;
            case 1:
                RatingDialog ratingDialog = (RatingDialog) this.target;
                int defaultValue = RatingDialog.DEFAULT_VALUE;
                fq.j_2.j(ratingDialog, StringDecoder.decode("", ""));
                RatingListener listener = ratingDialog.listener;
                if (listener != null) {
                    listener.onConfirm();
                }

                ratingDialog.confirmed = true;
                ratingDialog.dismiss();
                return;
            default:
                DoActionFragment fragment = (DoActionFragment) this.target;
                int noAction = DoActionFragment.NO_ACTION;
                fq.j_2.j(fragment, StringDecoder.decode("", ""));
                View dislikeImage = fragment.dislikeImage;
                if (dislikeImage == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }

                StringDecoder.decode("", "");
                dislikeImage.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).setListener(new ScaleAnimatorListener(dislikeImage)).start();
                LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                Integer likeState = helper.getLikeState(fragment.exerciseData.currentAction.actionId);
                // State 2 means the action is already disliked: toggle only, without showing the dislike panel.
                if (likeState == null || likeState != 2) {
                    try {
                        FragmentActivity activity = fragment.I();
                        long workoutId = fragment.exerciseData.workout.getWorkoutId();
                        FragmentActivity exerciseActivity = fragment.I();
                        fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                        helper.toggleDislike(activity, workoutId, ((ExerciseActivity) exerciseActivity).day, fragment.exerciseData.actionIndex, fragment.exerciseData.currentAction.actionId);
                        fragment.updateLikeButtons();
                        fragment.setDislikeState(true);
                        fragment.showContinueLabel();
                        FragmentManager fragmentManager = fragment.J();
                        androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
                        StringDecoder.decode("", "");
                        DislikeDialogFragment.Companion dislikeFactory = DislikeDialogFragment.Companion;
                        int actionId = fragment.exerciseData.currentAction.actionId;
                        long dislikeWorkoutId = fragment.exerciseData.workout.getWorkoutId();
                        FragmentActivity dislikeActivity = fragment.I();
                        fq.j_2.h(dislikeActivity, StringDecoder.decode("", ""));
                        transaction.g(R.id.view_dislike, dislikeFactory.newInstance(actionId, dislikeWorkoutId, ((ExerciseActivity) dislikeActivity).day, fragment.exerciseData.actionIndex), StringDecoder.decode("", ""));
                        transaction.k();
                        fragment.dislikeShown = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        FragmentActivity activity = fragment.I();
                        long workoutId = fragment.exerciseData.workout.getWorkoutId();
                        FragmentActivity exerciseActivity = fragment.I();
                        fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                        helper.toggleDislike(activity, workoutId, ((ExerciseActivity) exerciseActivity).day, fragment.exerciseData.actionIndex, fragment.exerciseData.currentAction.actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.updateLikeButtons();
                }
        }
    }
}
