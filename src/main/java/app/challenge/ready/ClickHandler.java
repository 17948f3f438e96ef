/*
 * One click listener shared by three screens; kind picks the branch and the target is cast to
 * match. Kind 0 stops a ChallengeFragment's challenge, and kind 1 shows a dialog built for a
 * DebugActivity. Any other value saves and schedules the first reminder chosen in a
 * SetFirstReminderActivity. A target that does not match its kind fails on the cast.
 */
package app.challenge.ready;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Dialog;
import android.view.View;

import app.dialogs.DialogBuilder;
import analytics.EventLogger;
import reminder.ReminderScheduler;
import reminder.ReminderStore;

import com.android.utils.reminder.ReminderItem;
import com.zaldadex.workout.framework.data.WorkoutSp;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DebugActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SetFirstReminderActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.FirstReminderPicker;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChallengeFragment.Companion companion = ChallengeFragment.COMPANION;
                ChallengeFragment challengeFragment = (ChallengeFragment) this.target;
                Intrinsics.checkNotNullParameter(challengeFragment, "");
                challengeFragment.stopChallenge();
                return;
            case 1:
                DebugActivity debugActivity = (DebugActivity) this.target;
                KProperty<Object>[] kPropertyArr = DebugActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(debugActivity, StringDecoder.decode("", ""));
                Dialog dialog = new DialogBuilder(debugActivity).dialog;
                // When the builder produced no dialog, the click does nothing.
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            default:
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) this.target;
                KProperty<Object>[] kPropertyArr2 = SetFirstReminderActivity.BINDING_DELEGATES;
                Intrinsics.checkNotNullParameter(setFirstReminderActivity, StringDecoder.decode("", ""));
                // The result code 1000 is set before the activity exits.
                setFirstReminderActivity.setResult(1000);
                // The first-reminder flag is stored in WorkoutSp. Then the picker's hour and
                // minute are saved as a reminder before ReminderScheduler.schedule is called, and
                // only after that does the activity exit and the event get logged.
                WorkoutSp.INSTANCE.setFirstReminderSet(true);
                FirstReminderPicker.Time time = setFirstReminderActivity.getBinding().reminderPicker.getTime();
                ReminderStore.saveReminder(setFirstReminderActivity, new ReminderItem(time.hour, time.minute), true);
                ReminderScheduler.schedule(setFirstReminderActivity);
                setFirstReminderActivity.exitWithAnimation(true);
                EventLogger.log(setFirstReminderActivity, StringDecoder.decode("", ""), "item_id", "");
                return;
        }
    }
}
