/*
 * Shows a transparent popup, sized to its content, next to a pressed view and reports back through
 * a DeleteCallback. dismiss() calls onCancel unless the deleted flag was set first. The static
 * access$ helpers let outside listeners set that flag, and close the popup through superDismiss
 * without triggering onCancel.
 */
package com.zaldadex.daily.view;

import core.shared.util.misc.helpers.ActivityUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.daily.main.R;
import app.daily.main.view.DismissClickListener;

public final class DeletePop extends PopupWindow {
    public final Context context;
    public boolean deleted;

    public DeleteCallback listener;

    public final DeleteCallback getListener() {
        return this.listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onCancel needs both a listener, which show assigns after opening, and the deleted flag
        // to be unset.
        if (!this.deleted && this.listener != null) {
            DeleteCallback callback = this.listener;
            if (callback != null) {
                callback.onCancel();
            }
        }

    }

    public final void show(View view, DeleteCallback listener) {
        if(view == null) return;

        // If dp2px gives 80 and 20, a view 200 wide and 100 tall puts the popup at x = 100 - 80 =
        // 20 and y = -50 - 20 = -70.
        this.showAsDropDown(view, view.getWidth() / 2 - ActivityUtils.dp2px(this.context, 80.0F), -view.getHeight() / 2 - ActivityUtils.dp2px(this.context, 20.0F));
        this.listener = listener;
    }

    public static final void access$setDeleted$p(DeletePop pop, boolean deleted) {
        pop.deleted = deleted;
    }

    // Dismisses through PopupWindow directly, without the cancel callback
    public static final void access$dismiss$s(DeletePop pop) {
        pop.superDismiss();
    }

    public DeletePop(Context context) {
        super(context);
        this.context = context;
        // -2 is WRAP_CONTENT, so the popup takes the size of the inflated layout.
        this.setHeight(-2);
        this.setWidth(-2);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_delete_pop, null, false);
        this.setContentView(view);
        // Tapping the content goes to DismissClickListener, which is given this popup.
        view.setOnClickListener(new DismissClickListener(this));
    }

    private void superDismiss() {
        super.dismiss();
    }

    public interface DeleteCallback {
        /**
         * The empty default lets implementers supply only onDelete.
         */
        default void onCancel() {}

        void onDelete();
    }
}
