/*
 * Handles a tap on the rating dialog's action button. It dismisses the dialog first; a rating
 * above four then opens the review flow through ReviewLauncher and reports onRated with a
 * Like/Review tracking event, while any lower rating reports onNotRated. Each use of the callback
 * is null-guarded, so the listener works without one.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import rateconfig.RateConfig;
import ratecallback.RateCallback;

public class RateButtonClickListener implements View.OnClickListener {
    public final RateCallback callback;
    public final Context context;
    public final RateDialogBase dialog;
    public final RateConfig config;

    public RateButtonClickListener(RateDialogBase rateDialogBase, Context context, RateConfig rateConfig, RateCallback rateCallback) {
        this.dialog = rateDialogBase;
        this.context = context;
        this.config = rateConfig;
        this.callback = rateCallback;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dialog.dismiss();
        // Ratings only range from 0 to 5, and the button is disabled at 0, so in practice 5 takes
        // this branch and 1 to 4 take the else branch.
        if (this.dialog.rating > 4) {
            ReviewLauncher.launch(this.context, this.config);
            RateCallback rateCallback = this.callback;
            if (rateCallback != null) {
                rateCallback.onRated();
                this.callback.trackEvent("AppRate_new", "Like", "Review");
            }
            Dialog dialog = this.dialog.dialog;
            if (dialog != null && dialog.isShowing()) {
                this.dialog.dialog.dismiss();
            }
        } else {
            RateCallback rateCallback = this.callback;
            if (rateCallback != null) {
                rateCallback.onNotRated();
            }
        }
    }
}
