/*
 * Click handler whose action code picks both the target's type and the behavior: 0 closes the
 * detail panel of the hosting workout-detail activity, 1 dismisses a unit picker, 2 refreshes a
 * challenge progress view, and any other code opens the ad debug screen. A target of the wrong
 * type for its code fails with ClassCastException.
 */
package app.history;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import navigation.ActivityUtil;

import android.app.dly.detail.workouts.WorkoutDataDetailActivity;
import android.view.View;

import app.challenge.ready.ChallengeFragment;
import app.listeners2.UnitPickerDialog;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugAdActivity;

public final class DebugClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick; unmatched codes reach the debug-activity branch.
     */
    public final int action;
    public final Object target;

    public DebugClickListener(Object object, int action) {
        this.action = action;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {

                WorkoutDetailFragment detailFragment = (WorkoutDetailFragment) target;

                int flag = WorkoutDetailFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(detailFragment, "");
                ((WorkoutDataDetailActivity) detailFragment.requireActivity()).closeDetail();
                break;
            }
            case 1: {
                UnitPickerDialog unitPickerDialog = (UnitPickerDialog) target;

                int flag = UnitPickerDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(unitPickerDialog, "");
                unitPickerDialog.dismiss();
                break;
            }

            case 2: {

                ChallengeFragment challengeFragment = (ChallengeFragment) target;

                ChallengeFragment.Companion challengeCompanion = ChallengeFragment.COMPANION;
                Intrinsics.checkNotNullParameter(challengeFragment, "");
                // Acts on the fragment's existing progress view; no screen change follows.
                challengeFragment.getChallengeProgressView().refresh();
                break;
            }

            default: {
                DebugActivity debugActivity = (DebugActivity) target;

                KProperty<Object>[] delegatedProperties = DebugActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                // An empty Pair array means the ad debug screen starts with no extras.
                debugActivity.startActivity(ActivityUtil.buildIntent(debugActivity, DebugAdActivity.class, new Pair[0]));
                break;
            }
        }
    }
}
