/*
 * Dispatches a click by the type code fixed at construction. 0 advances a BodyMeasureGuideFragment
 * to its next page, and 1 reports allow to a NotificationPermissionDialog's listener and then
 * dismisses the dialog. Every other code opens a ChallengeCardFragment's challenge if it is ready.
 * A null target, or one whose class doesn't match the branch, throws before any action runs.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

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
                BodyMeasureGuideFragment.Factory guideCompanion = BodyMeasureGuideFragment.Factory;
                Intrinsics.checkNotNullParameter(guideFragment, "");
                guideFragment.goToNextPage();
                break;
            case 1:
                NotificationPermissionDialog permissionDialog = (NotificationPermissionDialog) target;
                Intrinsics.checkNotNullParameter(permissionDialog, StringDecoder.decode("", ""));
                // The same null-guarded sequence as the deny branches in the sibling listeners,
                // but calling onAllow before the dismiss.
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
                Intrinsics.checkNotNullParameter(challengeFragment, StringDecoder.decode("", ""));
                // isReady gates the action, so a click while the card isn't ready is dropped
                // without any effect.
                if (challengeFragment.isReady()) {
                    challengeFragment.openChallenge();
                }
                break;
        }
    }
}
