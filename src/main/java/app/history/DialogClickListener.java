package app.history;

import android.app.Dialog;
import android.app.dly.detail.workouts.WorkoutDataDetailActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldadex.workout.mytraining.AllActionsActivity;
import com.zaldadex.workout.mytraining.MyNewPlanEditActivity;
import com.zaldadex.workout_challenge_helper.activity.ChallengeKegelIntroductionActivity;

import java.util.Objects;

import app.challenge.ready.ChallengeFragment;
import debugtools.DebugDialog;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SetFirstReminderActivity;

public final class DialogClickListener implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public DialogClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {

                AdSlot adSlot = (AdSlot) target;

                int flag = AdSlot.DEFAULT_FLAG;
                fq.j_2.j(adSlot, "");
                ((WorkoutDataDetailActivity) adSlot.T0()).closeDetail();
                break;
            }
            case 1: {
                MyNewPlanEditActivity myNewPlanEditActivity = (MyNewPlanEditActivity) target;

                lq.j_2<Object>[] delegatedProperties = MyNewPlanEditActivity.delegatedProperties;
                fq.j_2.j(myNewPlanEditActivity, "");
                myNewPlanEditActivity.startActivity(new Intent(myNewPlanEditActivity, AllActionsActivity.class));
                break;
            }

            case 2: {

                ChallengeFragment challengeFragment = (ChallengeFragment) target;

                ChallengeFragment.Companion challengeCompanion = ChallengeFragment.COMPANION;
                fq.j_2.j(challengeFragment, "");
                if (challengeFragment.Y()) {
                    ChallengeKegelIntroductionActivity.Companion companion = ChallengeKegelIntroductionActivity.Companion;
                    Context context = challengeFragment.I();
                    fq.j_2.g(context);

                    Objects.requireNonNull(companion);
                    context.startActivity(new Intent(context, ChallengeKegelIntroductionActivity.class));
                }
                break;
            }
            case 3: {
                DebugActivity debugActivity = (DebugActivity) target;

                lq.j_2<Object>[] delegatedProperties = DebugActivity.propertyDelegates;
                fq.j_2.j(debugActivity, StringDecoder.decode("", ""));
                Dialog dialog = new DebugDialog(debugActivity).dialog;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            }
            default: {
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) target;

                lq.j_2<Object>[] delegatedProperties = SetFirstReminderActivity.BINDING_DELEGATES;
                fq.j_2.j(setFirstReminderActivity, StringDecoder.decode("", ""));
                setFirstReminderActivity.exitWithAnimation(true);
                break;
            }
        }
    }
}
