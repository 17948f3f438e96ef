/*
 * The builder's own answers; RateDialog adapts them to rate.RateCallback and saves the rating on
 * both onRated and onNotRated.
 */
package ratecallback;

/** What the rate dialog (rating.RateDialogBuilder and its listeners) tells its owner. */
public interface RateCallback {
    void onRated();

    void onNotRated();

    void onCancel();

    void onDismiss();

    void trackEvent(String category, String action, String label);
}
