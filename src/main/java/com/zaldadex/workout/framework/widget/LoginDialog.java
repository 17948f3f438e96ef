/*
 * A bottom sheet using theme 0 that shows the login layout as soon as it is constructed; its
 * setContentView only passes the call to the superclass.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;

import com.zaldadex.workout.framework.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginDialog extends BottomSheetDialog {
    public LoginDialog(Context context) {
        super(context, 0);
        setContentView(R.layout.layout_login_dialog);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }
}
