/*
 * Reports cancellation of the rating dialog: when a callback is present it gets onCancel and a
 * Show/cancel tracking event, then the dialog is dismissed either way. The RateDialogBase argument
 * is accepted but not stored.
 */
package rating;

import android.content.DialogInterface;

import ratecallback.RateCallback;

public class RateCancelListener implements DialogInterface.OnCancelListener {
    public final RateCallback callback;

    public RateCancelListener(RateDialogBase rateDialogBase, RateCallback rateCallback) {
        this.callback = rateCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        RateCallback rateCallback = this.callback;
        if (rateCallback != null) {
            rateCallback.onCancel();
            this.callback.trackEvent("AppRate_new", "Show", "cancel");
        }
        dialogInterface.dismiss();
    }
}
