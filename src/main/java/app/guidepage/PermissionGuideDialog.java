/*
 * GuideDialog subclass that only adds a fromSettings flag, fixed at construction, and changes
 * nothing in the dialog's layout or behaviour.
 */
package app.guidepage;

import android.content.Context;

import app.guideui.GuideDialog;

/** The permission guide dialog shown from the app (not from its settings when [fromSettings] is false). */
public class PermissionGuideDialog extends GuideDialog {
    public final boolean fromSettings;

    public PermissionGuideDialog(Context context, boolean fromSettings) {
        super(context);
        this.fromSettings = fromSettings;
    }
}
