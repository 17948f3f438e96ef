/*
 * Routes a click to one of two owners chosen by type. Type 0 confirms a number picker dialog and
 * reports its value. Any other type forwards the click to a body-measure card view.
 */
package app.listeners2;

import android.view.View;

import app.listeners.WorkoutDataHelper;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.view.BodyMeasureCardView;

public final class CardClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Must be a NumberPickerDialog when type is 0 and a BodyMeasureCardView for any other type; a
     * mismatch fails with ClassCastException in onClick.
     */
    public final Object target;

    public CardClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NumberPickerDialog pickerDialog = (NumberPickerDialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pickerDialog, "");
                // Reads the pickers into the dialog's value and unit before the callback reads
                // them, so the callback gets the current selection.
                pickerDialog.updateValueFromPickers();
                HeightCallback callback = pickerDialog.callback;
                if (callback != null) {
                    callback.onConfirm(WorkoutDataHelper.roundDouble(pickerDialog.value, 1), pickerDialog.unit);
                }

                // The confirmed flag is set after the callback and before dismissal, so it is
                // already true when the dialog closes.
                pickerDialog.confirmed = true;
                pickerDialog.dismiss();
                pickerDialog.dismiss();
                return;
            default:
                BodyMeasureCardView cardView = (BodyMeasureCardView) this.target;
                kotlin.reflect.KProperty<Object>[] propertyRefs = BodyMeasureCardView.propertyRefs;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardView, StringDecoder.decode("", ""));
                cardView.onCardClick();
        }
    }
}
