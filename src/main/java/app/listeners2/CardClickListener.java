package app.listeners2;

import android.view.View;

import app.listeners.WorkoutDataHelper;
import app.strings.StringDecoder;
import dradavia.femalefitness.womenworkout.loseweight.view.BodyMeasureCardView;

public final class CardClickListener implements View.OnClickListener {
    public final int type;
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
                fq.j_2.j(pickerDialog, "");
                pickerDialog.updateValueFromPickers();
                HeightCallback callback = pickerDialog.callback;
                if (callback != null) {
                    callback.onConfirm(WorkoutDataHelper.roundDouble(pickerDialog.value, 1), pickerDialog.unit);
                }

                pickerDialog.confirmed = true;
                pickerDialog.dismiss();
                pickerDialog.dismiss();
                return;
            default:
                BodyMeasureCardView cardView = (BodyMeasureCardView) this.target;
                lq.j_2<Object>[] propertyRefs = BodyMeasureCardView.propertyRefs;
                fq.j_2.j(cardView, StringDecoder.decode("", ""));
                cardView.onCardClick();
        }
    }
}
