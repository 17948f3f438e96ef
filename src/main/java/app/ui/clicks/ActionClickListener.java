package app.ui.clicks;

import android.app.Activity;
import android.app.dly.view.WeekCalendarView;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.listeners.WorkoutDataHelper;
import app.listeners2.PickerDialog;
import app.lambda.DoActionFragment;

import picker.WeightResultListener;

import app.strings.StringDecoder;
import units.UnitFormatter;

import dradavia.femalefitness.womenworkout.loseweight.R;
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                WeekCalendarView target = (WeekCalendarView) this.target;
                lq.j_2<Object>[] properties = WeekCalendarView.o;
                fq.j_2.j(target, "");
                WeekCalendarView.a_2 listener = target.a;
                if (listener != null) {
                    listener.D();
                }
                break;
            }
            case 1: {
                PickerDialog target = (PickerDialog) this.target;
                int index = PickerDialog.MODE;
                fq.j_2.j(target, "");
                target.readWeight();
                String s = ((NumberPickerView) target.findViewById(R.id_2.integerPicker2)).getContentByCurrValue()
                        + ((NumberPickerView) target.findViewById(R.id_2.decimalPicker2)).getContentByCurrValue();
                // the target weight is kept in lbs
                target.targetWeight = UnitFormatter.isKg(target.unit) ? Double.parseDouble(s) * 2.2046226218487757 : Double.parseDouble(s);
                WeightResultListener listener = target.resultListener;
                if (listener != null) {
                    listener.onResult(WorkoutDataHelper.roundDouble(target.weight, 1), WorkoutDataHelper.roundDouble(target.targetWeight, 1), target.unit);
                }
                target.confirmed = true;
                target.dismiss();
                break;
            }
            default: {
                DoActionFragment target = (DoActionFragment) this.target;
                int noAction = DoActionFragment.NO_ACTION;
                fq.j_2.j(target, StringDecoder.decode("", ""));
                if (target.Y()) {
                    int orientation = target.S().getConfiguration().orientation;
                    if (orientation != 1) {
                        if (orientation == 2) {
                            Activity activity = target.I();
                            fq.j_2.g(activity);
                            activity.setRequestedOrientation(1);
                            ImageView imageView = target.rotateImage;
                            if (imageView != null) {
                                imageView.setImageResource(R.drawable.icon_exe_screen_a);
                                AppSp.instance.setScreenOrientation(1);
                            } else {
                                fq.j_2.r(StringDecoder.decode("", ""));
                                throw null;
                            }
                        }
                    } else {
                        Activity activity = target.I();
                        fq.j_2.g(activity);
                        activity.setRequestedOrientation(0);
                        ImageView imageView = target.rotateImage;
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.icon_exe_screen_b);
                            AppSp.instance.setScreenOrientation(0);
                        } else {
                            fq.j_2.r(StringDecoder.decode("", ""));
                            throw null;
                        }
                    }
                }
                break;
            }
        }
    }
}
