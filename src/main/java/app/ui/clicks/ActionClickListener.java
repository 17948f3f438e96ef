/*
 * Dispatches a view click to one of three actions, chosen by the kind fixed at construction, after
 * casting target to the type that kind expects. Kind 0 asks a week calendar's listener to open
 * workout history, and kind 1 confirms the weight picker dialog and reports both weights. Any
 * other kind flips an exercise fragment between portrait and landscape and remembers the choice. A
 * target whose type does not match its kind makes onClick throw ClassCastException when the click
 * arrives.
 */
package app.ui.clicks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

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
    /**
     * Selects the onClick branch: 0 and 1 have their own cases, and every other value, negatives
     * included, goes to the orientation toggle.
     */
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
                Intrinsics.checkNotNullParameter(target, "");
                WeekCalendarView.WeekCardOperateListener listener = target.listener;
                // With no listener set the click is ignored.
                if (listener != null) {
                    listener.openWorkoutHistory();
                }
                break;
            }
            case 1: {
                PickerDialog target = (PickerDialog) this.target;
                int index = PickerDialog.MODE;
                Intrinsics.checkNotNullParameter(target, "");
                // Called before target.weight is rounded and passed to the result listener below.
                target.readWeight();
                // The two selected entries are joined and must parse as a double, or parseDouble
                // throws NumberFormatException; with kg units a reading of 60.0 is stored as 60.0
                // × 2.2046226218487757 ≈ 132.28, and with any other unit it is stored as parsed.
                String s = ((NumberPickerView) target.findViewById(R.id.integerPicker2)).getContentByCurrValue()
                        + ((NumberPickerView) target.findViewById(R.id.decimalPicker2)).getContentByCurrValue();
                // the target weight is kept in lbs
                target.targetWeight = UnitFormatter.isKgUnit(target.unit) ? Double.parseDouble(s) * 2.2046226218487757 : Double.parseDouble(s);
                WeightResultListener listener = target.resultListener;
                if (listener != null) {
                    // Both weights are rounded to one decimal before delivery, so 132.277 reaches
                    // the listener as 132.3, together with the dialog's current unit.
                    listener.onResult(WorkoutDataHelper.roundDouble(target.weight, 1), WorkoutDataHelper.roundDouble(target.targetWeight, 1), target.unit);
                }
                // The flag is already true by the time dismiss() closes the dialog.
                target.confirmed = true;
                target.dismiss();
                break;
            }
            default: {
                DoActionFragment target = (DoActionFragment) this.target;
                int noAction = DoActionFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(target, StringDecoder.decode("", ""));
                // A fragment that is not attached would throw IllegalStateException from
                // getResources(), so the click does nothing then.
                if (target.isAdded()) {
                    int orientation = target.getResources().getConfiguration().orientation;
                    // Configuration orientation 1 is portrait and 2 is landscape: portrait
                    // requests landscape (0) and landscape requests portrait (1), while any other
                    // value, such as undefined (0), leaves screen, icon and preference unchanged.
                    if (orientation != 1) {
                        if (orientation == 2) {
                            Activity activity = target.getActivity();
                            Intrinsics.checkNotNull(activity);
                            activity.setRequestedOrientation(1);
                            ImageView imageView = target.rotateImage;
                            if (imageView != null) {
                                // The icon and the stored preference change together, so the saved
                                // orientation matches the one just requested; if rotateImage is
                                // null the request has already been made, but
                                // UninitializedPropertyAccessException is thrown before either is
                                // updated.
                                imageView.setImageResource(R.drawable.icon_exe_screen_a);
                                AppSp.INSTANCE.setScreenOrientation(1);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                                throw null;
                            }
                        }
                    } else {
                        Activity activity = target.getActivity();
                        Intrinsics.checkNotNull(activity);
                        // Mirror of the landscape branch: request landscape, then show the other
                        // icon and store 0.
                        activity.setRequestedOrientation(0);
                        ImageView imageView = target.rotateImage;
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.icon_exe_screen_b);
                            AppSp.INSTANCE.setScreenOrientation(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("", ""));
                            throw null;
                        }
                    }
                }
                break;
            }
        }
    }
}
