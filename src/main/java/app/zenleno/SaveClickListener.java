/*
 * Type 0 reads the value from a ZenleNoPickerDialog's integer, decimal and unit pickers and
 * records it with the chosen date through WorkoutProgress2. It then logs an event, notifies the
 * Tip holder and closes the dialog; ConfirmClickListener installs it on step 3's positive button.
 * Any other type forwards a ResultAdapter click to its listener, if one is set.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import analytics.EventLogger;
import app.listeners.WorkoutDataHelper;
import app.progress.WorkoutProgress2;
import app.result.ResultListener;
import app.strings.StringDecoder;
import app.support.PickerValues;
import units.UnitFormatter;
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.ResultAdapter;

public final class SaveClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SaveClickListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> {
                ZenleNoPickerDialog zenleNoPickerDialog = (ZenleNoPickerDialog) target;
                Intrinsics.checkNotNullParameter(zenleNoPickerDialog, StringDecoder.decode("", ""));
                int unitPickerValue = zenleNoPickerDialog.getUnitPicker().getValue();
                int otherUnit = 3;
                double roundedValue;
                // At unit index 0 the labels start at valueRange.first. For example, integer index
                // 12 with first 30 and decimal index 5 gives 30 + 12 + 0.5 = 42.5, rounded to one
                // decimal.
                if (unitPickerValue == 0) {
                    double integerValue = zenleNoPickerDialog.getIntegerPicker().getValue() + zenleNoPickerDialog.valueRange.getFirst();
                    roundedValue = WorkoutDataHelper.roundDouble(zenleNoPickerDialog.getDecimalPicker().getValue() * 1.0 / 10 + integerValue, 1);
                } else {
                    // The second unit shows the range start converted
                    int convertedStart = (int) UnitFormatter.convertTo(zenleNoPickerDialog.valueRange.getFirst(), 3);
                    double integerValue = zenleNoPickerDialog.getIntegerPicker().getValue() + convertedStart;
                    // In this branch only the tenths are rounded before the integer part is added.
                    roundedValue = WorkoutDataHelper.roundDouble(zenleNoPickerDialog.getDecimalPicker().getValue() * 1.0 / 10, 1) + integerValue;
                }
                WorkoutProgress2 progress = WorkoutProgress2.INSTANCE;
                // The last argument is 0 for the first unit index and 3 otherwise, the same mode
                // used to convert the range start.
                progress.recordValue(
                        roundedValue,
                        zenleNoPickerDialog.unit,
                        zenleNoPickerDialog.selectedDateMillis,
                        zenleNoPickerDialog.getUnitPicker().getValue() == 0 ? 0 : otherUnit);
                EventLogger.logEvent(zenleNoPickerDialog.getContext(), StringDecoder.decode("", ""), "item_id", PickerValues.getItemName(zenleNoPickerDialog.unit));
                Tip tipHolder = zenleNoPickerDialog.holder;

                // A missing holder is allowed: the value is still recorded and the dialog still
                // closed.
                if (tipHolder != null) {
                    tipHolder.onSaved(zenleNoPickerDialog.unit, zenleNoPickerDialog.heightValue, zenleNoPickerDialog.unitType, zenleNoPickerDialog.selectedDateMillis);
                }
                zenleNoPickerDialog.dismiss();

            }
            default -> {
                ResultAdapter adapter = (ResultAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode("", ""));
                ResultListener listener = adapter.listener;
                // Without a listener the click is ignored.
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        }
    }
}
