/*
 * Routes a dialog button click by the type code given at construction. Type 0 casts the target to
 * LoginDialog, posts an event on the shared EventBus, then signs out through LoginManager using
 * the dialog's context. Every other type casts the target to ChallengeOrderActivity and passes it
 * the dialog and button index through that activity's static handler. The target's runtime class
 * must match the type, or the cast throws ClassCastException when the button is pressed.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.zaldadex.workout.framework.widget.LoginDialog;

import login.LoginManager;

import kotlin.jvm.internal.Intrinsics;

import app.events.EventBus;

import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeOrderActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0: {
                LoginDialog loginDialog = (LoginDialog)target;
                Intrinsics.checkNotNullParameter(loginDialog, StringDecoder.decode("", ""));
                EventBus.Companion companion = EventBus.Companion;
                // The event is posted before sign-out, so subscribers are notified even if
                // signOut2 then throws.
                EventBus.Companion.getInstance().post(StringDecoder.decode("", ""));
                LoginManager loginmanager = LoginManager.INSTANCE;
                Context context=loginDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
                loginmanager.signOut2(context);
                break;
            }
            default: {
                ChallengeOrderActivity challengeOrderActivity = (ChallengeOrderActivity) this.target;
                ChallengeOrderActivity.onDialogButtonClick(challengeOrderActivity, dialogInterface, i);
                break;
            }
        }
    }
}
