package app.zenleno;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.guide.DislikeDialogFragment;
import app.lambda.ExerciseActionFragment;
import app.strings.StringDecoder;
import app.support.ScaleResetListener;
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
                fq.j_2.j(dialog, StringDecoder.decode("", ""));
                Tip holder = dialog.holder;
                fq.j_2.g(holder);
                holder.onHidden(dialog.unit);
                dialog.hide();
            }
            default -> {
                ExerciseActionFragment fragment = (ExerciseActionFragment) target;
                int i = ExerciseActionFragment.DEFAULT_INDEX;
                fq.j_2.j(fragment, StringDecoder.decode("", ""));
                {
                    View dislikeBtn = fragment.dislikeView;
                    if (dislikeBtn == null) {
                        fq.j_2.r(StringDecoder.decode(
                                "",
                                ""));
                        throw null;
                    }
                    StringDecoder.decode("", "");
                    ViewPropertyAnimator animationScale = dislikeBtn.animate()
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .setDuration(120L);
                    ScaleResetListener animationListenerAdapter = new ScaleResetListener(
                            dislikeBtn);

                    animationScale.setListener(animationListenerAdapter).start();
                }
                {
                    LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                    Integer intValue = companion.getLikeStatus(fragment.exerciseData.action.actionId);
                    if (intValue == null || intValue != 2) {
                        try {
                            companion.toggleDislike(fragment.I(),
                                    fragment.exerciseData.workout.getWorkoutId(),
                                    ((ExerciseActivity) fragment.I()).workoutDay,
                                    fragment.exerciseData.level,
                                    fragment.exerciseData.action.actionId);
                            fragment.refreshDislikeState();
                            fragment.setPaused(true);
                            fragment.showStartIcon();
                            androidx.fragment.app.n0_2 fragmentManager = fragment.J();
                            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
                            StringDecoder.decode("", "");
                            DislikeDialogFragment.Companion dialogCompanion = DislikeDialogFragment.Companion;
                            int int1 = fragment.exerciseData.action.actionId;
                            long long1 = fragment.exerciseData.workout.getWorkoutId();
                            int int3 = ((ExerciseActivity) fragment.I()).workoutDay;
                            int level = fragment.exerciseData.level;
                            DislikeDialogFragment dislikeFragment = dialogCompanion.newInstance(int1, long1, int3, level);
                            transaction.g(R.id.view_dislike,
                                    dislikeFragment,
                                    StringDecoder.decode("", ""));
                            transaction.k();
                            fragment.isFragmentHidden = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            companion.toggleDislike(fragment.I(),
                                    fragment.exerciseData.workout.getWorkoutId(),
                                    ((ExerciseActivity) fragment.I()).workoutDay,
                                    fragment.exerciseData.level,
                                    fragment.exerciseData.action.actionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.refreshDislikeState();
                    }
                }
            }
        }
    }
}
