package app.zenleno;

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
                fq.j_2.j(zenleNoPickerActivity, StringDecoder.decode("", ""));
                zenleNoPickerActivity.lastSelected[0] = zenleNoPickerActivity.getBodyPartPicker().getValue();
                zenleNoPickerActivity.slideBetween(zenleNoPickerActivity.getLayoutStep2(), zenleNoPickerActivity.getLayoutStep1());
                return;
            case 1:
                ExerciseResultActivity exerciseResultActivity = (ExerciseResultActivity) this.target;
                lq.j_2<Object>[] properties = ExerciseResultActivity.properties;
                fq.j_2.j(exerciseResultActivity, StringDecoder.decode("", ""));
                exerciseResultActivity.updateState(false);
                return;
            default:
                BodyMeasureCardView bodyMeasureCardView = (BodyMeasureCardView) this.target;
                lq.j_2<Object>[] cardProperties = BodyMeasureCardView.properties;
                fq.j_2.j(bodyMeasureCardView, StringDecoder.decode("", ""));
                Object obj = ZenleNoPickerDialog.propertyDelegates;
                Context context = bodyMeasureCardView.getContext();
                fq.j_2.i(context, StringDecoder.decode("", ""));
                ZenleNoPickerDialog zenleNoPickerDialog = new ZenleNoPickerDialog(context, WorkoutProgress2.INSTANCE.getSelectedLevel(), 0.0d, null, null, 28);
                zenleNoPickerDialog.holder = new BodyMeasureCardListener(bodyMeasureCardView, zenleNoPickerDialog);
                zenleNoPickerDialog.show();
                bodyMeasureCardView.refreshData();
                return;
        }
    }
}
