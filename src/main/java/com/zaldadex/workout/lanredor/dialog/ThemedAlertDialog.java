/*
 * Fixes a single dialog style resource for both the dialog and its builder, so every subclass and
 * builder use the same theme.
 */
package com.zaldadex.workout.lanredor.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.zaldadex.workout.lanredor.R;

public class ThemedAlertDialog extends AlertDialog {
    public ThemedAlertDialog(Context context) {
        super(context, R.style.v7_alert_dialog_theme_drink);
    }

    /**
     * Used by the subclasses to build the dialogs they actually display.
     */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context, R.style.v7_alert_dialog_theme_drink);
        }
    }
}
