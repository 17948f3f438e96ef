/*
 * A bottom sheet that, when its content is set, shows one of two panels depending on whether
 * AccountInfo reports a logged-in user. The login panel offers Google and Facebook areas wired to
 * LoginPanelAction. The account panel shows the name, photo, optional email and provider icon,
 * with logout and cancel wired to LogoutPanelAction. Both panels close through ClosePanelListener.
 * The static access$ methods dismiss this sheet first, then either start a login through
 * LoginService or show a logout confirmation alert.
 */
package com.zaldadex.workout.framework.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ui.view.ext.ActivityUtils;

import analytics.EventLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fitness.workout.account.AccountInfo;
import com.fitness.workout.account.LoginService;
import com.fitness.workout.account.LoginType;
import com.zaldadex.workout.framework.R;
import com.fitness.workout.framework.dialog.LoginResultCallback;
import com.fitness.workout.framework.dialog.LogoutConfirmListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cytevex.widget.CircleImageView;
import com.cytevex.widget.CustomAlertDialog;

import unnamed.ClosePanelListener;
import unnamed.LoginPanelAction;
import unnamed.LogoutPanelAction;

public final class LoginUIDialog extends BottomSheetDialog {
    /**
     * Owning activity, used to start the login flow and to log the show event.
     */
    public final Activity activity;

    public LoginUIDialog(Activity activity) {
        super(activity, R.style.PickerBottomSheetDialog);
        // Assigned before setContentView because setContentView reads it to send the show event.
        this.activity = activity;
        setContentView(R.layout.layout_login_dialog);
    }

    public static final void access$onLoginResult(LoginUIDialog loginUIDialog, LoginType loginType) {
        // The sheet is closed before the login flow starts.
        loginUIDialog.dismiss();
        LoginService.INSTANCE.login(loginUIDialog.activity, loginType, new LoginResultCallback());
    }

    public static final void access$showLogoutConfirm(LoginUIDialog loginUIDialog) {
        // The sheet is closed before the confirmation appears. The OK button passes this dialog to
        // LogoutConfirmListener, and the cancel button has no listener.
        loginUIDialog.dismiss();
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(loginUIDialog.getContext());
        builder.setMessage(loginUIDialog.getContext().getString(R.string.login_out_sure));
        builder.setPositiveButton(loginUIDialog.getContext().getString(R.string.action_ok), new LogoutConfirmListener(loginUIDialog));
        builder.setNegativeButton(loginUIDialog.getContext().getString(R.string.action_cancel), null);
        builder.show();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        Activity owner = this.activity;
        // With no activity, the show event is skipped, and the panel is still set up.
        if (owner != null) {
            EventLogger.sendEvent(owner, "account_syncchoice_show", "");
        }
        // The panel is chosen only here, so a later change in login state does not show until the
        // content is set again.
        if (AccountInfo.isLoggedIn()) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.ly_login);
            constraintLayout.setVisibility(View.GONE);
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.ly_logout);
            constraintLayout2.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_close_logout)).setOnClickListener(new ClosePanelListener(0, this));
            TextView textView = (TextView) findViewById(R.id.tv_account);
            textView.setText(AccountInfo.getUserName(null, 1));
            // The photo loads through Glide with a default user icon as placeholder, every cache
            // level on disk, and no transition animation.
            RequestBuilder<Drawable> request = Glide.with(getContext()).load(AccountInfo.getPhotoUrl());
            request.placeholder(R.drawable.icon_user_default);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.dontAnimate();
            request.into((CircleImageView) findViewById(R.id.iv_account_logout));
            CharSequence subtitle = AccountInfo.getUserEmail(null, 1);
            // A null or empty email hides the subtitle row instead of leaving a blank line.
            if (subtitle == null || subtitle.length() == 0) {
                TextView textView2 = (TextView) findViewById(R.id.tv_sub_title);
                textView2.setVisibility(View.GONE);
            } else {
                TextView textView3 = (TextView) findViewById(R.id.tv_sub_title);
                textView3.setVisibility(View.VISIBLE);
                TextView textView4 = (TextView) findViewById(R.id.tv_sub_title);
                textView4.setText(subtitle);
            }
            // The integer in LogoutPanelAction selects the action: 0 for the logout text and 1 for
            // cancel, both bound to this dialog.
            ActivityUtils.setClickAction((TextView) findViewById(R.id.tv_logout), 0, new LogoutPanelAction(0, this), 1);
            ActivityUtils.setClickAction((TextView) findViewById(R.id.tv_cancel), 0, new LogoutPanelAction(1, this), 1);
            // Any login type other than FACEBOOK, including null, shows the Google icon.
            if (AccountInfo.getLoginType() == LoginType.FACEBOOK) {
                ((ImageView) findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_login_facebook_r);
                return;
            } else {
                ((ImageView) findViewById(R.id.iv_type)).setImageResource(R.drawable.icon_login_google_r);
                return;
            }
        } else {
            ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(R.id.ly_login);
            constraintLayout3.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout4 = (ConstraintLayout) findViewById(R.id.ly_logout);
            constraintLayout4.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new ClosePanelListener(1, this));
            ActivityUtils.setClickAction(findViewById(R.id.bg_google), 0, new LoginPanelAction(0, this), 1);
            ActivityUtils.setClickAction(findViewById(R.id.bg_facebook), 0, new LoginPanelAction(1, this), 1);
        }
    }
}
