/*
 * Handles three kinds of click chosen by type: going back from step 2 to step 1 of a weight picker
 * dialog, confirming a confirmation dialog, and disliking the current exercise. The target's class
 * must match the type, or the cast fails. On the dislike path the stored like state decides
 * between opening a dislike panel and only toggling the state.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.guide.DislikeDialogFragment;
import app.lambda.DoActionFragment;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import app.dialogs.ConfirmationDialog;
import app.dialogs.ConfirmationListener;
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
                // Step 2 is hidden and step 1 shown, each with a slide: step 2 leaves toward the
                // right while step 1 enters from the left.
                Intrinsics.checkNotNullParameter(weightDialog, "");
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep2)).setVisibility(View.GONE);
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightDialog.getContext(), R.anim.slide_out_from_right));
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep1)).setVisibility(View.VISIBLE);
                ((LinearLayout) weightDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightDialog.getContext(), R.anim.slide_in_from_left));
                return;
            case 1:
                ConfirmationDialog ratingDialog = (ConfirmationDialog) this.target;
                Intrinsics.checkNotNullParameter(ratingDialog, StringDecoder.decode("", ""));
                ConfirmationListener listener = ratingDialog.listener;
                if (listener != null) {
                    // Here the listener runs before confirmed is set, so while onConfirm runs the
                    // dialog still reads as unconfirmed.
                    listener.onConfirm();
                }

                ratingDialog.confirmed = true;
                ratingDialog.dismiss();
                return;
            default:
                DoActionFragment fragment = (DoActionFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                View dislikeImage = fragment.dislikeImage;
                if (dislikeImage == null) {
                    // Without an assigned dislike image, the click stops with Kotlin's
                    // uninitialized-property exception before any state changes.
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }

                StringDecoder.decode("", "");
                // Same 1.2 times, 120 ms pulse as the like image.
                dislikeImage.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).setListener(new ScaleAnimatorListener(dislikeImage)).start();
                LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                // The state is looked up by the current action id alone. A null result takes the
                // first branch, as any value other than 2 does.
                Integer likeState = helper.getLikeState(fragment.getWorkoutHolder().getCurrentAction().actionId);
                // State 2 means the action is already disliked: toggle only, without showing the dislike panel.
                if (likeState == null || likeState != 2) {
                    // All steps of this branch share one try. A failure at any point, such as a
                    // null activity when the fragment is detached, skips the rest, including the
                    // button refresh and the panel.
                    try {
                        FragmentActivity activity = fragment.getActivity();
                        long workoutId = fragment.getWorkoutHolder().getWorkout().getWorkoutId();
                        FragmentActivity exerciseActivity = fragment.getActivity();
                        Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                        // Toggles using the workout id, the workout index from the hosting
                        // ExerciseActivity, the holder's current position and the action id.
                        helper.toggleDislike(activity, workoutId, ((ExerciseActivity) exerciseActivity).getWorkoutIndex(), fragment.getWorkoutHolder().currentIndex, fragment.getWorkoutHolder().getCurrentAction().actionId);
                        fragment.updateLikeButtons();
                        fragment.setActionLocked(true);
                        fragment.showContinueLabel();
                        FragmentManager fragmentManager = fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        StringDecoder.decode("", "");
                        DislikeDialogFragment.Companion dislikeFactory = DislikeDialogFragment.Companion;
                        int actionId = fragment.getWorkoutHolder().getCurrentAction().actionId;
                        long dislikeWorkoutId = fragment.getWorkoutHolder().getWorkout().getWorkoutId();
                        FragmentActivity dislikeActivity = fragment.getActivity();
                        Intrinsics.checkNotNull(dislikeActivity, StringDecoder.decode("", ""));
                        // The panel replaces whatever is in the view_dislike container. It is
                        // built from the same action, workout id, workout index and position that
                        // were passed to toggleDislike.
                        transaction.replace(R.id.view_dislike, dislikeFactory.newInstance(actionId, dislikeWorkoutId, ((ExerciseActivity) dislikeActivity).getWorkoutIndex(), fragment.getWorkoutHolder().currentIndex), StringDecoder.decode("", ""));
                        // commitAllowingStateLoss lets the commit go ahead even after the activity
                        // has saved its state; the change may then be lost when that state is
                        // restored.
                        transaction.commitAllowingStateLoss();
                        fragment.setFragmentHidden(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        FragmentActivity activity = fragment.getActivity();
                        long workoutId = fragment.getWorkoutHolder().getWorkout().getWorkoutId();
                        FragmentActivity exerciseActivity = fragment.getActivity();
                        Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                        // Only the toggle is guarded here. updateLikeButtons sits outside the try,
                        // so the buttons refresh even when toggling fails.
                        helper.toggleDislike(activity, workoutId, ((ExerciseActivity) exerciseActivity).getWorkoutIndex(), fragment.getWorkoutHolder().currentIndex, fragment.getWorkoutHolder().getCurrentAction().actionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.updateLikeButtons();
                }
        }
    }
}
