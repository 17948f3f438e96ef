/*
 * Dispatches a click by type code: 0 dismisses a BottomDialogFragment, 1 hides a
 * MyAllActionsActivity with its animation, and 2 forwards to a ResultAdapter's callback. Any other
 * value passes the fragment and the clicked view to ExerciseDoFragment.onNextClick.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;

import app.result.ResultCallback;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyAllActionsActivity;
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.ResultAdapter;

import app.lambda.ExerciseDoFragment;

import app.strings.StringDecoder;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ItemClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.type;
        if (kind == 0) {
            BottomDialogFragment bottomDialogFragment = (BottomDialogFragment) this.target;
            Intrinsics.checkNotNullParameter(bottomDialogFragment, StringDecoder.decode("", ""));
            bottomDialogFragment.dismiss();
        } else if (kind == 1) {
            MyAllActionsActivity myAllActionsActivity = (MyAllActionsActivity) this.target;
            Intrinsics.checkNotNullParameter(myAllActionsActivity, StringDecoder.decode("", ""));
            myAllActionsActivity.hideWithAnimation();
        } else if (kind == 2) {
            ResultAdapter resultAdapter = (ResultAdapter) this.target;
            Intrinsics.checkNotNullParameter(resultAdapter, StringDecoder.decode("", ""));
            ResultCallback resultCallback = resultAdapter.callback;
            // The callback is optional; when none is set, the click is ignored.
            if (resultCallback != null) {
                resultCallback.onResultClick();
            }
        } else {
            // Unlike the other branches, the target is not null-checked here; it is handed to a
            // static method together with the clicked view.
            ExerciseDoFragment.onNextClick((ExerciseDoFragment) this.target, view);
        }
    }
}
