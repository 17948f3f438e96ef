package unnamed;

import android.view.View;

import fq.j_2;

import app.guide.ChallengeCardFragment;
import app.permission.NotificationPermissionDialog;
import app.strings.StringDecoder;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public OptionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BodyMeasureGuideFragment guideFragment = (BodyMeasureGuideFragment) target;
                BodyMeasureGuideFragment.Factory guideCompanion = BodyMeasureGuideFragment.COMPANION;
                j_2.j(guideFragment, "");
                guideFragment.goToNextPage();
                break;
            case 1:
                NotificationPermissionDialog permissionDialog = (NotificationPermissionDialog) target;
                j_2.j(permissionDialog, StringDecoder.decode("", ""));
                if (permissionDialog.listener != null) {
                    permissionDialog.listener.onAllow();
                }
                if (permissionDialog.dialog != null) {
                    permissionDialog.dialog.dismiss();
                }
                break;
            default:
                ChallengeCardFragment challengeFragment = (ChallengeCardFragment) target;
                ChallengeCardFragment.Companion challengeCompanion = ChallengeCardFragment.Companion;
                j_2.j(challengeFragment, StringDecoder.decode("", ""));
                if (challengeFragment.isReady()) {
                    challengeFragment.openChallenge();
                }
                break;
        }
    }
}
