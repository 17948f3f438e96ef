/*
 * Handles a click on SetFirstReminderActivity by starting its exit animation and then logging an
 * analytics event whose item_id is empty.
 */
package app.listeners3;

import android.view.View;

import analytics.EventLogger;
import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SetFirstReminderActivity;

public final class SetFirstReminderClickListener implements View.OnClickListener {
    public final SetFirstReminderActivity activity;

    public SetFirstReminderClickListener(SetFirstReminderActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SetFirstReminderActivity activity = this.activity;
        KProperty<Object>[] delegates = SetFirstReminderActivity.BINDING_DELEGATES;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        // exitWithAnimation receives true, and the event is logged only after that call returns.
        activity.exitWithAnimation(true);
        EventLogger.logEvent(activity, StringDecoder.decode("", ""), "item_id", "");
    }
}
