/*
 * Dialog button listener that picks its action from a type code. Type 0 passes the dialog and
 * button index to DailyNewSettingActivity.handleDialogClick. Any other type clicks the confirm
 * button of a challenge order activity, so the dialog reuses that button's save path.
 */
package app.listeners;

import android.app.dly.DailyNewSettingActivity;
import android.content.DialogInterface;

import base.ActivityHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeOrderActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final Object target;

    public DialogClickListener(ActivityHolder activityHolder, int i) {
        this.type = i;
        // Stored as an ActivityHolder but cast to a concrete activity in onClick, so the type code
        // must match the holder's real class.
        this.target = activityHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                DailyNewSettingActivity.handleDialogClick((DailyNewSettingActivity) this.target, dialogInterface, i);
                break;
            default:
                ChallengeOrderActivity challengeOrderActivity = (ChallengeOrderActivity) this.target;
                KProperty<Object>[] properties = ChallengeOrderActivity.properties;
                Intrinsics.checkNotNullParameter(challengeOrderActivity, StringDecoder.decode("", ""));
                // performClick runs the confirm button's own click listener synchronously, giving
                // the same result as a user tap.
                challengeOrderActivity.getBinding().confirmButton.performClick();
                break;
        }
    }
}
