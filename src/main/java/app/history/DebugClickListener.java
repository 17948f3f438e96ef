package app.history;

import android.app.dly.detail.workouts.WorkoutDataDetailActivity;
import android.view.View;

import app.challenge.ready.ChallengeFragment;
import app.listeners2.UnitPickerDialog;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugAdActivity;

public final class DebugClickListener implements View.OnClickListener
{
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
                fq.j_2.j(detailFragment, "");
                ((WorkoutDataDetailActivity) detailFragment.T0()).closeDetail();
                break;
            }
            case 1: {
                UnitPickerDialog unitPickerDialog = (UnitPickerDialog) target;

                int flag = UnitPickerDialog.DEFAULT_VALUE;
                fq.j_2.j(unitPickerDialog, "");
                unitPickerDialog.dismiss();
                break;
            }

            case 2: {

                ChallengeFragment challengeFragment = (ChallengeFragment) target;

                ChallengeFragment.Companion challengeCompanion = ChallengeFragment.COMPANION;
                fq.j_2.j(challengeFragment, "");
                challengeFragment.getChallengeProgressView().refresh();
                break;
            }

            default: {
                DebugActivity debugActivity = (DebugActivity) target;

                lq.j_2<Object>[] delegatedProperties = DebugActivity.propertyDelegates;
                fq.j_2.j(debugActivity, StringDecoder.decode("", ""));
                debugActivity.startActivity(a.b_2.a(debugActivity, DebugAdActivity.class, new sp.g_2[0]));
                break;
            }
        }
    }
}
