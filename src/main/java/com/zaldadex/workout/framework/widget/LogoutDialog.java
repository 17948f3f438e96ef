/*
 * A bottom sheet that shows the logout layout as soon as it is constructed. setContentView wires
 * the logout row to LogoutDialogClickListener code 0 and the cancel row to code 1. The null checks
 * leave a row without a handler when the layout lacks it. onCancelClicked has an empty body, and
 * create only calls the superclass.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.zaldadex.workout.framework.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.LogoutDialogClickListener;

public final class LogoutDialog extends BottomSheetDialog {
    public LogoutDialog(Context context) {
        super(context, 0);
        setContentView(R.layout.layout_logout_dialog);
    }

    public final void onCancelClicked() {
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ly_logout);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new LogoutDialogClickListener(0, this));
        }
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.ly_cancel);
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(new LogoutDialogClickListener(1, this));
        }
    }
}
