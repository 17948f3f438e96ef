package app.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.zenleno.ZenleNoPickerActivity;
import app.zenleno.PickerCallback;
import app.lambda.DoActionFragment;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import hint.HintDialog;
import dradavia.femalefitness.womenworkout.loseweight.helper.LikeAndDislikeHelper;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseActivity;

// One listener class shared by several owners; type selects which owner target is.
public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WeightPickerDialog weightDialog = (WeightPickerDialog) this.target;
                fq.j_2.j(weightDialog, "");
                weightDialog.updateWeightFromPickers();
                weightDialog.confirmed = true;
                WeightPickerListener listener = weightDialog.listener;
                if (listener != null) {
                    listener.onConfirm(weightDialog.weight, weightDialog.unitSystem, weightDialog.selectedDate);
                }

                weightDialog.dismiss();
                return;
            case 1:
                ZenleNoPickerActivity picker = (ZenleNoPickerActivity) this.target;
                lq.j_2<Object>[] propertyRefs = ZenleNoPickerActivity.propertyRefs;
                fq.j_2.j(picker, StringDecoder.decode("", ""));
                picker.dismiss();
                PickerCallback callback = picker.settings;
                if (callback != null) {
                    callback.onIndexChanged(picker.stepIndex);
                }

                return;
            case 2:
                DoActionFragment fragment = (DoActionFragment) this.target;
                int noAction = DoActionFragment.NO_ACTION;
                fq.j_2.j(fragment, StringDecoder.decode("", ""));
                View likeImage = fragment.likeImage;
                if (likeImage == null) {
                    fq.j_2.r(StringDecoder.decode("", ""));
                    throw null;
                }

                StringDecoder.decode("", "");
                likeImage.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).setListener(new ScaleAnimatorListener(likeImage)).start();

                try {
                    LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                    FragmentActivity activity = fragment.I();
                    long workoutId = fragment.exerciseData.workout.getWorkoutId();
                    FragmentActivity exerciseActivity = fragment.I();
                    fq.j_2.h(exerciseActivity, StringDecoder.decode("", ""));
                    helper.toggleLike(activity, workoutId, ((ExerciseActivity) exerciseActivity).day, fragment.exerciseData.actionIndex, fragment.exerciseData.currentAction.actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fragment.updateLikeButtons();
                return;
            default:
                HintDialog hintDialog = (HintDialog) this.target;
                int defaultValue = HintDialog.DEFAULT_VALUE;
                fq.j_2.j(hintDialog, StringDecoder.decode("", ""));
                hintDialog.dismiss();
        }
    }
}
