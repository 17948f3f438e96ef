/*
 * Each row's listener holds its type. Type 0 signs out through LoginManager with the dialog's
 * context, and any other type calls onCancelClicked. The sheet is then dismissed whichever branch
 * ran.
 */
package unnamed;

import android.view.View;

import com.zaldadex.workout.framework.widget.LogoutDialog;

import login.LoginManager;

/** The logout sheet's rows: 0 signs the user out, 1 cancels; either closes the sheet. */
public final class LogoutDialogClickListener implements View.OnClickListener {
    private final int type;
    private final LogoutDialog dialog;

    public LogoutDialogClickListener(int type, LogoutDialog dialog) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (type == 0) {
            LoginManager.INSTANCE.signOut(dialog.getContext());
        } else {
            dialog.onCancelClicked();
        }
        dialog.dismiss();
    }
}
