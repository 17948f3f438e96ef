/*
 * Handles the back key for the exit dialog and consumes every back event. A press stores its time
 * and sets backKeyState to 0 on the shared manager. A release closes the dialog and notifies the
 * close listener if it comes within 500 ms of the press. A release with no press before it only
 * sets state 1, and the next release then closes.
 */
package app.alridor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final AlriDorManager.CloseListener closeListener;
    public final AlriDorManager alriDorManager;

    public BackKeyListener(AlriDorManager alriDorManager, AlriDorManager.CloseListener closeListener) {
        this.alriDorManager = alriDorManager;
        this.closeListener = closeListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                alriDorManager.lastClickTime = System.currentTimeMillis();
                alriDorManager.backKeyState = 0;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // A release with no matching press, such as one that began before the dialog
                // opened, is only noted.
                if (alriDorManager.backKeyState == -1) {
                    alriDorManager.backKeyState = 1;
                } else {
                    // Close on a release within 500 ms of the press, or after an earlier unmatched release
                    if (alriDorManager.backKeyState == 1 || System.currentTimeMillis() - alriDorManager.lastClickTime <= 500) {
                        try {
                            Dialog cardDialog = alriDorManager.dialog;
                            if (cardDialog != null && cardDialog.isShowing()) {
                                alriDorManager.dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (closeListener != null) {
                            closeListener.close();
                        }
                    } else {
                        // A press held longer than 500 ms closes nothing; state returns to idle.
                        alriDorManager.lastClickTime = -1;
                    }
                    alriDorManager.backKeyState = -1;
                }
            }
            // Returning true consumes every back event, so the dialog never handles back itself.
            return true;
        }
        return false;
    }
}
