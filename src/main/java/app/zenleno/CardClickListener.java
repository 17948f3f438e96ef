/*
 * Dispatches a click to one of three targets by type code. Type 0 stores the body-part picker
 * position in a ZenleNoPickerActivity and slides from step two back to step one. Type 1 calls
 * updateState(false) on an ExerciseResultActivity. Any other type opens a ZenleNoPickerDialog for
 * a BodyMeasureCardView and then refreshes the card. The target is cast in each case, so its class
 * must match the type.
 */
package app.zenleno;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.view.View;

import app.dialogs.BodyMeasureCardListener;
import app.progress.WorkoutProgress2;
import app.strings.StringDecoder;

import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ExerciseResultActivity;
import dradavia.femalefitness.womenworkout.loseweight.view.BodyMeasureCardView;

public final class CardClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CardClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ZenleNoPickerActivity zenleNoPickerActivity = (ZenleNoPickerActivity) this.target;
                Intrinsics.checkNotNullParameter(zenleNoPickerActivity, StringDecoder.decode("", ""));
                // The chosen body part is kept in lastSelected[0] before the layout leaves step
                // two.
                zenleNoPickerActivity.lastSelected[0] = zenleNoPickerActivity.getBodyPartPicker().getValue();
                zenleNoPickerActivity.slideBetween(zenleNoPickerActivity.getLayoutStep2(), zenleNoPickerActivity.getLayoutStep1());
                return;
            case 1:
                ExerciseResultActivity exerciseResultActivity = (ExerciseResultActivity) this.target;
                KProperty<Object>[] properties = ExerciseResultActivity.properties;
                Intrinsics.checkNotNullParameter(exerciseResultActivity, StringDecoder.decode("", ""));
                exerciseResultActivity.updateState(false);
                return;
            default:
                BodyMeasureCardView bodyMeasureCardView = (BodyMeasureCardView) this.target;
                KProperty<Object>[] cardProperties = BodyMeasureCardView.properties;
                Intrinsics.checkNotNullParameter(bodyMeasureCardView, StringDecoder.decode("", ""));
                Object obj = ZenleNoPickerDialog.propertyDelegates;
                Context context = bodyMeasureCardView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("", ""));
                // The dialog is seeded with the currently selected level from WorkoutProgress2 and
                // an initial value of 0.0.
                ZenleNoPickerDialog zenleNoPickerDialog = new ZenleNoPickerDialog(context, WorkoutProgress2.INSTANCE.getSelectedLevel(), 0.0d);
                // The BodyMeasureCardListener is attached before show(), so the card and this
                // dialog are linked as holder from the first moment the dialog is visible.
                zenleNoPickerDialog.holder = new BodyMeasureCardListener(bodyMeasureCardView, zenleNoPickerDialog);
                zenleNoPickerDialog.show();
                // The card refreshes right after show() is called, independently of anything the
                // holder does later.
                bodyMeasureCardView.refreshData();
                return;
        }
    }
}
