package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.zenleno.GoalPickerActivity;
import app.lambda.ExerciseActionFragment;
import fq.j_2;
import app.guide.BodyMeasureDetailFragment;
import app.listeners3.MeasureProgressListener;
import app.permission.NotificationPermissionDialog;
import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPauseActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BodyMeasureGuideFragment guideFragment = (BodyMeasureGuideFragment) target;
                BodyMeasureGuideFragment.Factory guideCompanion = BodyMeasureGuideFragment.COMPANION;
                j_2.j(guideFragment, "");
                guideFragment.goToPage(1);
                break;
            case 1:
                NotificationPermissionDialog permissionDialog = (NotificationPermissionDialog) target;
                j_2.j(permissionDialog, StringDecoder.decode("", ""));
                if (permissionDialog.listener != null) {
                    permissionDialog.listener.onDeny();
                }
                if (permissionDialog.dialog != null) {
                    permissionDialog.dialog.dismiss();
                }
                break;
            case 2:
                MyPauseActivity pauseActivity = (MyPauseActivity) target;
                lq.j_2<Object>[] properties = MyPauseActivity.delegatedProperties;
                j_2.j(pauseActivity, StringDecoder.decode("", ""));
                androidx.lifecycle.o_2.c();
                pauseActivity.finish();
                break;
            case 3:
                BodyMeasureDetailFragment detailFragment = (BodyMeasureDetailFragment) target;
                BodyMeasureDetailFragment.Companion detailCompanion = BodyMeasureDetailFragment.companion;
                j_2.j(detailFragment, StringDecoder.decode("", ""));
                if (detailFragment.getActivity() instanceof BodyMeasureRecordActivity) {
                    FragmentActivity fragmentActivity = detailFragment.getActivity();
                    j_2.h(fragmentActivity, StringDecoder.decode("", ""));
                    BodyMeasureRecordActivity activity = (BodyMeasureRecordActivity) fragmentActivity;
                    int measureType = detailFragment.measureType;
                    GoalPickerActivity picker = new GoalPickerActivity(activity, measureType, null, 4);
                    MeasureProgressListener listener = new MeasureProgressListener(activity, picker);
                    picker.listener = listener;
                    picker.show();
                }
                break;
            default:
                ExerciseActionFragment exerciseFragment = (ExerciseActionFragment) target;
                int index = ExerciseActionFragment.DEFAULT_INDEX;
                j_2.j(exerciseFragment, StringDecoder.decode("", ""));
                exerciseFragment.updateCheckIcon();
                break;
        }
    }
}
