/*
 * A date-picking dialog fragment. onAttach keeps the activity, and onCreate picks a no-title
 * style. onCreateView seeds the picker from selectedTime, restyles its dividers and wires Cancel
 * and Set. selectedTime and callback are read only in onCreateView and when Set is pressed, so
 * they must be assigned before the dialog is shown.
 */
package com.zaldadex.workout.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.zaldadex.workout.framework.R;
import com.fitness.workout.framework.dialog.DatePickerCancelListener;
import com.fitness.workout.framework.dialog.DatePickerDateChangedListener;
import com.fitness.workout.framework.dialog.DatePickerSetListener;

import java.lang.reflect.Field;

import app.listeners2.DateCallback;
import java.util.Calendar;

/**
 * Date picker dialog. selectedTime in milliseconds sets the initial date, and 0 means the current
 * time. Set hands the picked day (its start) to callback, Cancel tells it onCancel.
 */
public class SMDatePickerDialog extends DialogFragment {
    public Activity activity;
    public DatePicker datePicker;
    public long selectedTime;
    public DateCallback callback;

    public static void access$dismissSafely(SMDatePickerDialog dialog) {
        dialog.dismissSafely();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.v7_alert_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the root layout's params are not applied against a
        // container.
        View inflate = layoutInflater.inflate(R.layout.date_picker, null);
        this.datePicker = (DatePicker) inflate.findViewById(R.id.date_pick);
        Button button = (Button) inflate.findViewById(R.id.btn_cancel);
        Button button2 = (Button) inflate.findViewById(R.id.btn_set);
        if (Build.VERSION.SDK_INT >= 11) {
            // The picker does not save or restore its own state, so after the dialog is recreated
            // it is seeded again from selectedTime.
            this.datePicker.setSaveFromParentEnabled(false);
        }
        Calendar instance = Calendar.getInstance();
        long time = this.selectedTime;
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        instance.setTimeInMillis(time);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, with MONTH starting at
        // zero, so March is passed as 2.
        this.datePicker.init(instance.get(1), instance.get(2), instance.get(5), new DatePickerDateChangedListener(this));
        // Uses the activity kept in onAttach to load the divider drawable.
        hidePickerDividers(this.activity, this.datePicker);
        button.setOnClickListener(new DatePickerCancelListener(this));
        button2.setOnClickListener(new DatePickerSetListener(this));
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_material_background_light);
        // Feature 1 is Window.FEATURE_NO_TITLE.
        getDialog().getWindow().requestFeature(1);
        return inflate;
    }

    public static void onPickerSetClicked(SMDatePickerDialog dialog) {
        Calendar picked = Calendar.getInstance();
        // clear() zeroes the time fields, so any picked day becomes its 00:00:00.000 in the
        // default time zone.
        picked.clear();
        picked.set(dialog.datePicker.getYear(), dialog.datePicker.getMonth(), dialog.datePicker.getDayOfMonth());
        // Kept in the field, so recreating the view shows the day that was just picked.
        dialog.selectedTime = picked.getTimeInMillis();
        if (dialog.callback != null) {
            dialog.callback.onDateSet(dialog.selectedTime);
        }
        dialog.dismissSafely();
    }

    // Replaces the selection divider of every NumberPicker inside the group.
    public void hidePickerDividers(Context context, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof NumberPicker) {
                NumberPicker numberPicker = (NumberPicker) childAt;
                Field[] declaredFields = NumberPicker.class.getDeclaredFields();
                for (Field field : declaredFields) {
                    // Matches NumberPicker's private divider field by name; if no field has that
                    // name, the picker keeps its divider.
                    if (field.getName().equals("mSelectionDivider")) {
                        field.setAccessible(true);
                        try {
                            field.set(numberPicker, context.getResources().getDrawable(R.drawable.time_picker_divider));
                        } catch (IllegalAccessException e2) {
                            e2.printStackTrace();
                        } catch (IllegalArgumentException e3) {
                            e3.printStackTrace();
                        } catch (Resources.NotFoundException e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            } else if (childAt instanceof ViewGroup) {
                // Nested groups are searched recursively, since the pickers sit inside the
                // DatePicker's inner layouts.
                hidePickerDividers(context, (ViewGroup) childAt);
            }
        }
    }

    public final void dismissSafely() {
        try {
            // dismiss can throw, for example IllegalStateException after the state has been saved;
            // here it is printed and swallowed.
            dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
