/*
 * Forwards dismissal of the rating dialog to the callback's onDismiss when a callback is set.
 * Unlike the cancel listener, it sends no tracking event, and it does not store the RateDialogBase
 * argument.
 */
package rating;

import android.content.DialogInterface;

import ratecallback.RateCallback;

public class RateDismissListener implements DialogInterface.OnDismissListener {
    public final RateCallback callback;

    public RateDismissListener(RateDialogBase rateDialogBase, RateCallback rateCallback) {
        this.callback = rateCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        RateCallback rateCallback = this.callback;
        if (rateCallback != null) {
            rateCallback.onDismiss();
        }
    }
}
