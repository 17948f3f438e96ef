/*
 * Pairs an exit dialog with the activity that opened it, so a late ad load can fill that dialog.
 */
package app.alridor;

import android.app.Activity;

public class AlriDorDialogCallback implements AlriDorManager.AlriDorCallback {
    public final Activity activity;
    public final AlriDorManager.AlriDorDialog dialog;

    public AlriDorDialogCallback(AlriDorManager.AlriDorDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
