/*
 * Dispatches a click by the type code fixed at construction. 0 moves a BodyMeasureGuideFragment to
 * page 2, and 1 reports a deny to a NotificationPermissionDialog's listener and then dismisses
 * that dialog. Any other code calls W0 on a k_2 target. Each branch casts target and null-checks
 * it, so a mismatched or null target throws before acting.
 */
package unnamed;

import android.view.View;

import com.facebook.login.k_2;

import kotlin.jvm.internal.Intrinsics;

import app.permission.NotificationPermissionDialog;
import app.strings.StringDecoder;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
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
                guideFragment.goToPage(2);
                break;
            case 1:
                NotificationPermissionDialog permissionDialog = (NotificationPermissionDialog) target;
                Intrinsics.checkNotNullParameter(permissionDialog, StringDecoder.decode("", ""));
                // listener and dialog are checked separately, so the deny is still reported when
                // no dialog is held, and the dismiss still happens without a listener.
                if (permissionDialog.listener != null) {
                    permissionDialog.listener.onDeny();
                }
                if (permissionDialog.dialog != null) {
                    permissionDialog.dialog.dismiss();
                }
                break;
            default:
                k_2 login = (k_2) target;
                k_2.a_2 loginCompanion = k_2.I0;
                Intrinsics.checkNotNullParameter(login, "");
                login.W0();
                break;
        }
    }
}
