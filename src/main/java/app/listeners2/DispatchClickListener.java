/*
 * Handles clicks for four owners. It confirms a weight picker dialog, closes a step picker and
 * reports its step index, pulses the like image and toggles the like state of the current
 * exercise, or closes a hint dialog. The int type picks the branch and fixes the class that target
 * is cast to, so whoever creates the listener must pair the two correctly.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.zenleno.ZenleNoPickerActivity;
import app.zenleno.PickerCallback;
import app.lambda.DoActionFragment;
import app.support.ScaleAnimatorListener;
import app.strings.StringDecoder;
import app.dialogs.HintDialog;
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
                Intrinsics.checkNotNullParameter(weightDialog, "");
                // Pulls the picker positions into the dialog's fields before the listener reads
                // weight, unitSystem and selectedDate; confirmed is set before the listener runs.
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
                KProperty<Object>[] propertyRefs = ZenleNoPickerActivity.propertyRefs;
                Intrinsics.checkNotNullParameter(picker, StringDecoder.decode("", ""));
                // The picker is dismissed before the callback runs, so the callback finds it
                // already closed and gets stepIndex as it stood at the click.
                picker.dismiss();
                PickerCallback callback = picker.settings;
                if (callback != null) {
                    callback.onIndexChanged(picker.stepIndex);
                }

                return;
            case 2:
                DoActionFragment fragment = (DoActionFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode("", ""));
                View likeImage = fragment.likeImage;
                if (likeImage == null) {
                    // A like image that was never assigned ends the click with Kotlin's
                    // uninitialized-property exception, and nothing below runs.
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                    throw null;
                }

                StringDecoder.decode("", "");
                // Grows the image to 1.2 times its size over 120 ms, and gives the image view to a
                // ScaleAnimatorListener.
                likeImage.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).setListener(new ScaleAnimatorListener(likeImage)).start();

                try {
                    LikeAndDislikeHelper.Companion helper = LikeAndDislikeHelper.Companion;
                    FragmentActivity activity = fragment.getActivity();
                    long workoutId = fragment.getWorkoutHolder().getWorkout().getWorkoutId();
                    FragmentActivity exerciseActivity = fragment.getActivity();
                    // If the fragment is detached, getActivity returns null and this check throws.
                    // The catch below swallows it, so the like is not toggled but the buttons are
                    // still refreshed. The hosting activity must be an ExerciseActivity for the
                    // cast.
                    Intrinsics.checkNotNull(exerciseActivity, StringDecoder.decode("", ""));
                    helper.toggleLike(activity, workoutId, ((ExerciseActivity) exerciseActivity).getWorkoutIndex(), fragment.getWorkoutHolder().currentIndex, fragment.getWorkoutHolder().getCurrentAction().actionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fragment.updateLikeButtons();
                return;
            default:
                HintDialog hintDialog = (HintDialog) this.target;
                int defaultValue = HintDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(hintDialog, StringDecoder.decode("", ""));
                hintDialog.dismiss();
        }
    }
}
