/*
 * Another shared click listener, in which a stored selector picks the action run on a stored
 * target. Selector 0 confirms a picker bottom sheet: it hands the sheet's result to an optional
 * listener, marks the sheet confirmed and dismisses it. Selectors 1 and 3 act as back presses on
 * two activities. Selector 2 dismisses the goal picker and then reports its unitSystem to a
 * callback that must be set. Any other selector opens the video speed screen for the current
 * exercise, under the fragment's speed request code. A target whose type does not match its
 * selector throws ClassCastException.
 */
package app.listeners2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.zenleno.GoalPickerActivity;
import app.zenleno.StepCallback;
import app.lambda.ExerciseDoFragment;
import app.strings.StringDecoder;
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.IndexOrderActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values other than 0 to 3 use the default branch.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on.
     */
    public final Object target;

    public ClickDispatcher2(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                PickerBottomSheet sheet = (PickerBottomSheet) obj;
                Intrinsics.checkNotNullParameter(sheet, "");
                PickerBottomSheet.Listener pickerListener = sheet.listener;
                // A missing listener only skips delivery of the result; the sheet is still marked
                // confirmed and dismissed.
                if (pickerListener != null) {
                    pickerListener.onPicked(sheet.result);
                }
                // The confirmed flag is already true by the time dismiss runs.
                sheet.confirmed = true;
                sheet.dismiss();
                sheet.dismiss();
                return;
            case 1:
                final MyPolicyActivity myPolicyActivity = (MyPolicyActivity) obj;
                Intrinsics.checkNotNullParameter(myPolicyActivity, StringDecoder.decode("", ""));
                myPolicyActivity.onBackPressed();
                return;
            case 2:
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) obj;
                Intrinsics.checkNotNullParameter(goalPickerActivity, StringDecoder.decode("", ""));
                goalPickerActivity.dismiss();
                StepCallback stepCallback = goalPickerActivity.listener;
                // A null listener throws here, after the dialog has already been dismissed, so the
                // value is never reported.
                Intrinsics.checkNotNull(stepCallback);
                stepCallback.onProgress(goalPickerActivity.unitSystem);
                return;
            case 3:
                IndexOrderActivity indexOrderActivity = (IndexOrderActivity) obj;
                Intrinsics.checkNotNullParameter(indexOrderActivity, StringDecoder.decode("", ""));
                indexOrderActivity.onBackPressed();
                return;
            default:
                ExerciseDoFragment exerciseDoFragment = (ExerciseDoFragment) obj;
                Intrinsics.checkNotNullParameter(exerciseDoFragment, StringDecoder.decode("", ""));
                // Passes the current action's id and whether video mode is on, so the speed screen
                // opens for the exercise now shown.
                VideoSpeedActivity.Companion.start(exerciseDoFragment, exerciseDoFragment.getREQUEST_CODE_SPEED(), exerciseDoFragment.getWorkoutData().getCurrentAction().actionId, exerciseDoFragment.isVideoMode());
                return;
        }
    }
}
