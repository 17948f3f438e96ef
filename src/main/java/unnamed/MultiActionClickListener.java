/*
 * Routes a click to one of five actions by the type code fixed at construction. Code 0 moves a
 * BodyMeasureGuideFragment to page 1, and code 1 denies and dismisses a
 * NotificationPermissionDialog. Code 2 calls androidx.lifecycle.o_2.c and then finishes a
 * MyPauseActivity. Code 3 opens a GoalPickerActivity for a BodyMeasureDetailFragment's measure
 * type. Any other code refreshes an ExerciseActionFragment's check icon. target must be non-null
 * and match its branch's class, or the cast or the Kotlin null check throws.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.zenleno.GoalPickerActivity;
import app.lambda.ExerciseActionFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import app.guide.BodyMeasureDetailFragment;
import app.listeners3.MeasureProgressListener;
import app.permission.NotificationPermissionDialog;
import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPauseActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 3 pick a branch; every other value, negatives included, takes the default branch.
     */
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
                BodyMeasureGuideFragment.Factory guideCompanion = BodyMeasureGuideFragment.Factory;
                Intrinsics.checkNotNullParameter(guideFragment, "");
                guideFragment.goToPage(1);
                break;
            case 1:
                NotificationPermissionDialog permissionDialog = (NotificationPermissionDialog) target;
                Intrinsics.checkNotNullParameter(permissionDialog, StringDecoder.decode("", ""));
                // The deny is reported before the dialog is dismissed; each step is skipped on its
                // own when its field is null.
                if (permissionDialog.listener != null) {
                    permissionDialog.listener.onDeny();
                }
                if (permissionDialog.dialog != null) {
                    permissionDialog.dialog.dismiss();
                }
                break;
            case 2:
                MyPauseActivity pauseActivity = (MyPauseActivity) target;
                KProperty<Object>[] properties = MyPauseActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(pauseActivity, StringDecoder.decode("", ""));
                androidx.lifecycle.o_2.c();
                pauseActivity.finish();
                break;
            case 3:
                BodyMeasureDetailFragment detailFragment = (BodyMeasureDetailFragment) target;
                BodyMeasureDetailFragment.Companion detailCompanion = BodyMeasureDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(detailFragment, StringDecoder.decode("", ""));
                // Only a BodyMeasureRecordActivity host gets the picker. A detached fragment has a
                // null activity and fails the instanceof test, so the click then does nothing.
                if (detailFragment.getActivity() instanceof BodyMeasureRecordActivity) {
                    FragmentActivity fragmentActivity = detailFragment.getActivity();
                    Intrinsics.checkNotNullExpressionValue(fragmentActivity, StringDecoder.decode("", ""));
                    BodyMeasureRecordActivity activity = (BodyMeasureRecordActivity) fragmentActivity;
                    int measureType = detailFragment.getMeasureType();
                    GoalPickerActivity picker = new GoalPickerActivity(activity, measureType);
                    MeasureProgressListener listener = new MeasureProgressListener(activity, picker);
                    // The listener is set before show(), so the MeasureProgressListener is in
                    // place from the start.
                    picker.listener = listener;
                    picker.show();
                }
                break;
            default:
                ExerciseActionFragment exerciseFragment = (ExerciseActionFragment) target;
                int index = ExerciseActionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(exerciseFragment, StringDecoder.decode("", ""));
                // Reached for every code outside 0 to 3.
                exerciseFragment.updateCheckIcon();
                break;
        }
    }
}
