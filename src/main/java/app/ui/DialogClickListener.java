package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import login.LoginManager;

import fq.j_2;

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
                j_2.j(loginDialog, StringDecoder.decode("", ""));
                EventBus.Companion companion = EventBus.Companion;
                EventBus.Companion.getInstance().post(StringDecoder.decode("", ""));
                LoginManager loginmanager = LoginManager.instance;
                Context context=loginDialog.getContext();
                j_2.i(context, StringDecoder.decode("", ""));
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
