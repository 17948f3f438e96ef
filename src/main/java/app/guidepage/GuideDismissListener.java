/*
 * On dismiss it clears the dismiss listener of the controller's dialog, so later dismissals of
 * that dialog call no listener.
 */
package app.guidepage;

import android.content.DialogInterface;

/** The permission guide dialog was closed. */
public class GuideDismissListener implements DialogInterface.OnDismissListener {
    public final PermissionGuideController controller;

    public GuideDismissListener(PermissionGuideController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.dialog.setOnDismissListener(null);
    }
}
