/*
 * Builds and wires the rate dialog. Unless the user asked for it, a stored rate_count above zero
 * skips it. Otherwise it fills a RateConfig from the locale, adapts the caller's rate.RateCallback
 * to the builder's answers, and creates the dialog with a new RateFlow. It then attaches the
 * button, cancel and dismiss listeners. Any exception while building goes to onError, and onShow
 * is called only when all of this succeeds.
 */
package rating;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.utils.RateSharePreferenceUtil;
import rate.RateCallback;
import rateconfig.RateConfig;
import rateflow.RateFlow;

/**
 * The rate dialog as screens show it: asks when the user asks for it, or while no rating is remembered;
 * five stars go to the store, fewer to feedback (onFeedback); the stars given are remembered.
 */
public class RateDialog extends RateDialogBuilder {

    public void show(Context context, RateCallback callback, boolean asked) {
        RateSharePreferenceUtil rated = new RateSharePreferenceUtil(context);
        // The count is read straight from the preferences under "rate_count", with 0 when it is
        // absent, so a first run always shows the dialog.
        if (!asked && rated.preferences.getInt("rate_count", 0) > 0) {
            return;
        }
        try {
            RateConfig config = new RateConfig();
            // 1 is View.LAYOUT_DIRECTION_RTL, so right-to-left locales set rtl.
            config.rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
            config.cancelOnTouchOutside = true;
            config.message = context.getString(R.string.lib_rate_tip);
            ratecallback.RateCallback answers = new ratecallback.RateCallback() {
                public void onRated() {
                    // Both answers save the rating field from the builder; only onNotRated also
                    // asks the caller for feedback.
                    rated.saveRateCount(rating);
                }

                public void onNotRated() {
                    rated.saveRateCount(rating);
                    callback.onFeedback();
                }

                public void onCancel() {
                    callback.onCancel();
                }

                public void onDismiss() {
                    callback.onDismiss();
                }

                public void trackEvent(String category, String action, String label) {
                    callback.onEvent(category, action, label);
                }
            };
            feedbackFlow = new RateFlow();
            dialog = createDialog(context, config, feedbackFlow, answers);
            // forceLtr is never set here, so in right-to-left locales the hint runs from star5
            // down to star1.
            feedbackFlow.items = config.rtl && !config.forceLtr
                    ? Arrays.asList(star5, star4, star3, star2, star1) : Arrays.asList(star1, star2, star3, star4, star5);
            actionButton.setOnClickListener(new RateButtonClickListener(this, context, config, answers));
            dialog.setOnCancelListener(new RateCancelListener(this, answers));
            dialog.setOnDismissListener(new RateDismissListener(this, answers));
            callback.onShow();
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
