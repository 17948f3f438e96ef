/*
 * Handles two clicks selected by the type code. Type 0 advances a ZenleNoPickerActivity from its
 * second step to its third, first rebuilding the calendar picker and step-three buttons when the
 * step-two pickers have changed. Any other type handles a HintDialog click: depending on a stored
 * counter, it either switches the dialog to a follow-up message in place or records a flag in
 * AppSp and closes the dialog. Each case casts the stored target to the class it works on.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.databinding.HintDialogBinding;
import app.dialogs.HintDialog;
import app.listeners2.ActionClickListener2;
import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int i) {
        this.type = i;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ZenleNoPickerActivity zenleNoPickerActivity = (ZenleNoPickerActivity) this.target;
                Intrinsics.checkNotNullParameter(zenleNoPickerActivity, StringDecoder.decode("", ""));
                // The calendar is rebuilt only when any of the three step-two pickers differs from
                // the positions ActionClickListener type 0 saved in selectedIndices when leaving
                // step three. If all three match, the existing calendar and its listeners are kept
                // and only the slide runs.
                if (zenleNoPickerActivity.selectedIndices[0].intValue() != zenleNoPickerActivity.getIntegerPicker().getValue() || zenleNoPickerActivity.selectedIndices[1].intValue() != zenleNoPickerActivity.getDecimalPicker().getValue() || zenleNoPickerActivity.selectedIndices[2].intValue() != zenleNoPickerActivity.getUnitPicker().getValue()) {
                    // build() is called only after both year bounds from yearRange are in place.
                    zenleNoPickerActivity.getCalendarPicker().setYearStart(zenleNoPickerActivity.yearRange.getFirst());
                    zenleNoPickerActivity.getCalendarPicker().setYearEnd(zenleNoPickerActivity.yearRange.getLast());
                    zenleNoPickerActivity.getCalendarPicker().build();
                    // startTime records when this calendar was built, in epoch milliseconds.
                    zenleNoPickerActivity.startTime = System.currentTimeMillis();
                    // The date listener and the step-three buttons are wired again on each
                    // rebuild. The positive button uses ActionClickListener2 type 1, and the
                    // negative button uses ActionClickListener type 0, which saves the picker
                    // positions and slides back.
                    zenleNoPickerActivity.getCalendarPicker().setOnDateChangedListener(new DateSelectListener(zenleNoPickerActivity));
                    ((TextView) zenleNoPickerActivity.getBtnPositive3()).setOnClickListener(new ActionClickListener2(zenleNoPickerActivity, 1));
                    ((TextView) zenleNoPickerActivity.getBtnNegative3()).setOnClickListener(new ActionClickListener(zenleNoPickerActivity, 0));
                }
                zenleNoPickerActivity.slideBetween(zenleNoPickerActivity.getLayoutStep2(), zenleNoPickerActivity.getLayoutStep3());
                return;
            default:
                HintDialog hintDialog = (HintDialog) this.target;
                int i = HintDialog.count;
                Intrinsics.checkNotNullParameter(hintDialog, StringDecoder.decode("", ""));
                Context context = hintDialog.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
                // Mode 0 is Context.MODE_PRIVATE; the counter read next comes from this preference
                // file.
                SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decode("", ""), 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // A stored count of 10 or more switches the dialog to a second message in place,
                // joining hint_rate_3 and hint_rate_4 with a newline. For example, a count of 9
                // takes the else branch and closes the dialog instead.
                if (sharedPreferences.getInt(StringDecoder.decode("", ""), 0) >= 10) {
                    String str = hintDialog.getContext().getString(R.string.hint_rate_3) + "\n" + hintDialog.getContext().getString(R.string.hint_rate_4);
                    HintDialogBinding hintDialogBinding = hintDialog.binding;
                    // Each binding access throws Kotlin's uninitialized-property exception if
                    // binding has not been assigned yet.
                    if (hintDialogBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    hintDialogBinding.messageText.setText(str);
                    HintDialogBinding hintDialogBinding2 = hintDialog.binding;
                    if (hintDialogBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    // The skip row is hidden and the confirm row shown, leaving only the confirm
                    // action under the new face icon.
                    hintDialogBinding2.skipLayout.setVisibility(View.GONE);
                    HintDialogBinding hintDialogBinding3 = hintDialog.binding;
                    if (hintDialogBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    hintDialogBinding3.confirmLayout.setVisibility(View.VISIBLE);
                    HintDialogBinding hintDialogBinding4 = hintDialog.binding;
                    if (hintDialogBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                        throw null;
                    }
                    hintDialogBinding4.faceIcon.setImageResource(R.drawable.icon_face2);
                } else {
                    // Below the threshold, the AppSp flag is written before the dialog is
                    // dismissed.
                    AppSp.INSTANCE.setShowRateDialogBySatisfiedDialog(true);
                    hintDialog.dismiss();
                }
                return;
        }
    }
}
