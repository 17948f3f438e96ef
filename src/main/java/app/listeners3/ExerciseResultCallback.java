/*
 * Reacts to the result of showing a full-screen ad on the exercise result screen. If no ad was
 * shown, the activity continues at once; otherwise the listener only flags that an ad is up.
 */
package app.listeners3;

import app.strings.StringDecoder;
import app.adformat.FullScreenContentAd;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseResultActivity;

public final class ExerciseResultCallback implements FullScreenContentAd.ShowCallback {
    public final ExerciseResultActivity activity;

    public ExerciseResultCallback(ExerciseResultActivity activity) {
        this.activity = activity;
    }

    @Override // app.adformat.FullScreenContentAd.ShowCallback
    public final void onResult(boolean shown) {
        ExerciseResultActivity activity = this.activity;
        KProperty<Object>[] delegates = ExerciseResultActivity.$$delegatedProperties;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        // When the ad was shown, continueAfterAd is not called here; only the activity's adShown
        // flag is set.
        if (!shown) {
            activity.continueAfterAd();
        } else {
            activity.adShown = true;
        }
    }
}
