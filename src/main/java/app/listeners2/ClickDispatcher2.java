package app.listeners2;

import android.view.View;

import app.zenleno.GoalPickerActivity;
import app.zenleno.StepCallback;
import app.lambda.ExerciseDoFragment;
import app.strings.StringDecoder;
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity;
import fq.Intrinsics;
import lq.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.IndexOrderActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int type;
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
                Intrinsics.j(sheet, "");
                PickerListener pickerListener = sheet.listener;
                if (pickerListener != null) {
                    pickerListener.onPicked(sheet.result);
                }
                sheet.confirmed = true;
                sheet.dismiss();
                sheet.dismiss();
                return;
            case 1:
                final MyPolicyActivity myPolicyActivity = (MyPolicyActivity) obj;
                KProperty<Object>[] policyProperties = MyPolicyActivity.PROPERTIES;
                Intrinsics.j(myPolicyActivity, StringDecoder.decode("", ""));
                myPolicyActivity.onBackPressed();
                return;
            case 2:
                GoalPickerActivity goalPickerActivity = (GoalPickerActivity) obj;
                KProperty<Object>[] goalProperties = GoalPickerActivity.PROPERTIES;
                Intrinsics.j(goalPickerActivity, StringDecoder.decode("", ""));
                goalPickerActivity.dismiss();
                StepCallback stepCallback = goalPickerActivity.listener;
                Intrinsics.g(stepCallback);
                stepCallback.onProgress(goalPickerActivity.unitSystem);
                return;
            case 3:
                IndexOrderActivity indexOrderActivity = (IndexOrderActivity) obj;
                KProperty<Object>[] orderProperties = IndexOrderActivity.PROPERTIES;
                Intrinsics.j(indexOrderActivity, StringDecoder.decode("", ""));
                indexOrderActivity.onBackPressed();
                return;
            default:
                ExerciseDoFragment exerciseDoFragment = (ExerciseDoFragment) obj;
                int initialValue = ExerciseDoFragment.initialValue;
                Intrinsics.j(exerciseDoFragment, StringDecoder.decode("", ""));
                VideoSpeedActivity.COMPANION.start(exerciseDoFragment, exerciseDoFragment.requestCodeSpeed, exerciseDoFragment.exerciseParams.currentAction.actionId, exerciseDoFragment.videoSpeed);
                return;
        }
    }
}
