package app.listeners3;

import app.strings.StringDecoder;
import io.FullScreenContentAd;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseResultActivity;

public final class ExerciseResultCallback implements FullScreenContentAd.ShowCallback {
    public final ExerciseResultActivity activity;

    public ExerciseResultCallback(ExerciseResultActivity activity) {
        this.activity = activity;
    }

    @Override // io.FullScreenContentAd.ShowCallback
    public final void onShowResult(boolean shown) {
        ExerciseResultActivity activity = this.activity;
        KProperty<Object>[] delegates = ExerciseResultActivity.$$delegatedProperties;
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        if (!shown) {
            activity.continueAfterAd();
        } else {
            activity.adShown = true;
        }
    }
}
