/*
 * Type 0 is the back action of a ZenleNoPickerDialog's date step: it stores the three picker
 * positions in selectedIndices and slides from step 3 back to step 2. ConfirmClickListener
 * compares against those indices to decide whether step 3 must be set up again. Any other type
 * passes the click to a BaseToolbarActivity's back handling.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.view.View;
import android.view.ViewGroup;

import app.exercise2.BaseToolbarActivity;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.R;

public final class StepClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public StepClickListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> {
                ZenleNoPickerDialog dialog = (ZenleNoPickerDialog) target;
                Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode("", ""));
                // Saved in the same integer, decimal, unit order that ConfirmClickListener checks,
                // and overwritten on every back click.
                dialog.selectedIndices[0] = dialog.getIntegerPicker().getValue();
                dialog.selectedIndices[1] = dialog.getDecimalPicker().getValue();
                dialog.selectedIndices[2] = dialog.getUnitPicker().getValue();
                View step3 = dialog.findViewById(R.id.layoutStep3);
                Intrinsics.checkNotNull(step3);
                ViewGroup step3Group = (ViewGroup) step3;
                View step2 = dialog.findViewById(R.id.layoutStep2);
                Intrinsics.checkNotNull(step2);
                dialog.slideToStep(step3Group, (ViewGroup) step2);
            }
            default -> {
                BaseToolbarActivity toolbarActivity = (BaseToolbarActivity) target;
                Intrinsics.checkNotNullParameter(toolbarActivity, StringDecoder.decode("", ""));
                toolbarActivity.onBackPressed();
            }
        }

    }
}
