/*
 * Click handler that dispatches on an action code fixed at construction: 0 closes the workout
 * detail from an ad slot fragment, 1 opens the full action list from the plan editor, 2 may open
 * the kegel challenge introduction, 3 shows a debug dialog, and any other code closes the
 * first-reminder screen through its exit path. The target's type must match its code, otherwise
 * the cast throws ClassCastException.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Dialog;
import android.app.dly.detail.workouts.WorkoutDataDetailActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zaldadex.workout_challenge_helper.activity.ChallengeKegelIntroductionActivity;

import java.util.Objects;

import app.challenge.ready.ChallengeFragment;
import debugtools.DebugDialog;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyNewPlanEditActivityImpl;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SetFirstReminderActivity;

public final class DialogClickListener implements View.OnClickListener
{
    /**
     * Selects one branch per click; any value past 3, or below 0, takes the reminder branch.
     */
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
                Intrinsics.checkNotNullParameter(adSlot, "");
                ((WorkoutDataDetailActivity) adSlot.requireActivity()).closeDetail();
                break;
            }
            case 1: {
                MyNewPlanEditActivityImpl myNewPlanEditActivity = (MyNewPlanEditActivityImpl) target;

                KProperty<Object>[] delegatedProperties = MyNewPlanEditActivityImpl.delegatedProperties;
                Intrinsics.checkNotNullParameter(myNewPlanEditActivity, "");
                // Opens the action list with no extras, using the editor as the Context.
                myNewPlanEditActivity.startActivity(new Intent(myNewPlanEditActivity, MyAllActionsActivity.class));
                break;
            }

            case 2: {

                ChallengeFragment challengeFragment = (ChallengeFragment) target;

                ChallengeFragment.Companion challengeCompanion = ChallengeFragment.COMPANION;
                Intrinsics.checkNotNullParameter(challengeFragment, "");
                // The introduction opens only when Y() returns true; otherwise the click does
                // nothing.
                if (challengeFragment.Y()) {
                    ChallengeKegelIntroductionActivity.Companion companion = ChallengeKegelIntroductionActivity.Companion;
                    Context context = challengeFragment.I();
                    // A null context from I() throws NullPointerException before any screen opens.
                    Intrinsics.checkNotNull(context);

                    Objects.requireNonNull(companion);
                    context.startActivity(new Intent(context, ChallengeKegelIntroductionActivity.class));
                }
                break;
            }
            case 3: {
                DebugActivity debugActivity = (DebugActivity) target;

                KProperty<Object>[] delegatedProperties = DebugActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                Dialog dialog = new DebugDialog(debugActivity).dialog;
                // The dialog field may be null, in which case the click shows nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            }
            default: {
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) target;

                KProperty<Object>[] delegatedProperties = SetFirstReminderActivity.BINDING_DELEGATES;
                Intrinsics.checkNotNullParameter(setFirstReminderActivity, StringDecoder.decode("", ""));
                // Closes the reminder screen through its own exit path, passing true.
                setFirstReminderActivity.exitWithAnimation(true);
                break;
            }
        }
    }
}
