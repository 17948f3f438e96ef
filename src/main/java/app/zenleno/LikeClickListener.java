/*
 * Handles two unrelated clicks chosen by type. Type 0 tells a ZenleNoPickerDialog's Tip holder
 * which unit was closed, then hides the dialog. Any other type is the dislike action of an
 * exercise screen: it plays a short scale-up on the button, then toggles the dislike record for
 * the current action. When the stored status is not 2, it also pauses the exercise and shows a
 * DislikeDialogFragment; status 2 only toggles and refreshes the buttons.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.guide.DislikeDialogFragment;
import app.lambda.ExerciseActionFragment;
import app.strings.StringDecoder;
import app.support.ScaleAnimatorListener;
import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;

public final class LikeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public LikeClickListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> {
                ZenleNoPickerDialog dialog = (ZenleNoPickerDialog) target;
                Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
                // The holder is required here: a null holder fails this check with an exception
                // before the dialog hides, whereas SaveClickListener skips a null holder.
                Tip holder = dialog.holder;
                Intrinsics.checkNotNull(holder);
                holder.onHidden(dialog.unit);
                dialog.hide();
            }
            default -> {
                ExerciseActionFragment fragment = (ExerciseActionFragment) target;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                {
                    // An unset dislikeButton raises an uninitialized-property exception, so the
                    // animation runs only once the fragment has assigned it.
                    View dislikeBtn = fragment.dislikeButton;
                    if (dislikeBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(
                                "",
                                ""));
                        throw null;
                    }
                    StringDecoder.decode("", "");
                    // Grows the button to 120% over 120 ms; ScaleAnimatorListener is given the
                    // same view and handles the animation's callbacks.
                    ViewPropertyAnimator animationScale = dislikeBtn.animate()
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .setDuration(120L);
                    ScaleAnimatorListener animationListenerAdapter = new ScaleAnimatorListener(
                            dislikeBtn);

                    animationScale.setListener(animationListenerAdapter).start();
                }
                {
                    LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                    // A null status takes the same path as any status other than 2.
                    Integer intValue = companion.getLikeStatus(fragment.getWorkoutData().getCurrentAction().actionId);
                    if (intValue == null || intValue != 2) {
                        try {
                            // Takes the workout id, the host ExerciseActivity's workout index, the
                            // current position and the action id. The cast assumes the fragment
                            // sits in an ExerciseActivity; a failure is caught below.
                            companion.toggleDislike(fragment.getActivity(),
                                    fragment.getWorkoutData().getWorkout().getWorkoutId(),
                                    ((ExerciseActivity) fragment.getActivity()).getWorkoutIndex(),
                                    fragment.getWorkoutData().currentIndex,
                                    fragment.getWorkoutData().getCurrentAction().actionId);
                            fragment.updateLikeButtons();
                            // The exercise is paused and the play icon shown before the dislike
                            // dialog replaces the view_dislike container; the fragment is then
                            // marked hidden.
                            fragment.setPaused(true);
                            fragment.showPlayIconAndPause();
                            androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            StringDecoder.decode("", "");
                            DislikeDialogFragment.Companion dialogCompanion = DislikeDialogFragment.Companion;
                            int int1 = fragment.getWorkoutData().getCurrentAction().actionId;
                            long long1 = fragment.getWorkoutData().getWorkout().getWorkoutId();
                            int int3 = ((ExerciseActivity) fragment.getActivity()).getWorkoutIndex();
                            int level = fragment.getWorkoutData().currentIndex;
                            DislikeDialogFragment dislikeFragment = dialogCompanion.newInstance(int1, long1, int3, level);
                            transaction.replace(R.id.view_dislike,
                                    dislikeFragment,
                                    StringDecoder.decode("", ""));
                            // commitAllowingStateLoss lets the commit go through even after the
                            // activity's state has been saved, at the cost that the transaction
                            // may not be restored.
                            transaction.commitAllowingStateLoss();
                            fragment.setFragmentHidden(true);
                        } catch (Exception e) {
                            // A failure in toggling, casting or committing is only logged, and the
                            // remaining steps in the try, including marking the fragment hidden,
                            // are skipped.
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            companion.toggleDislike(fragment.getActivity(),
                                    fragment.getWorkoutData().getWorkout().getWorkoutId(),
                                    ((ExerciseActivity) fragment.getActivity()).getWorkoutIndex(),
                                    fragment.getWorkoutData().currentIndex,
                                    fragment.getWorkoutData().getCurrentAction().actionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if the toggle threw, so the buttons reflect whatever status is
                        // stored.
                        fragment.updateLikeButtons();
                    }
                }
            }
        }
    }
}
