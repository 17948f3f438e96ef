/*
 * Shows a spinner-style time picker inside a separate themed AlertDialog and reports the chosen
 * hour and minute through TimeSetListener. The constructor stores the start time and callback.
 * show() inflates the picker, recolours its wheel dividers by walking the view tree, applies the
 * device's 12/24-hour setting and attaches the OK, cancel and dismiss listeners. Those listeners
 * read the picker and callback through the static access helpers.
 */
package com.zaldadex.workout.lanredor.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.feature.workout.water.listener.TimeCancelDialogListener;
import app.feature.workout.water.listener.TimeCancelListener;
import app.feature.workout.water.listener.TimeDismissListener;
import app.feature.workout.water.listener.TimeOkListener;

import java.lang.reflect.Field;
import com.zaldadex.workout.lanredor.R;

public class PCTimePickerDialog extends ThemedAlertDialog {

  public Context context;
  public TimePicker timePicker;
  /**
   * An empty string means the dialog is built with no title. setDialogTitle must be called before
   * show() to take effect.
   */
  public String title = "";
  /**
   * Starting time copied into the picker when it is shown. Later picker changes are not written
   * back here.
   */
  public int hour;
  public int minute;

  public TimeSetListener listener;

  public PCTimePickerDialog(Context context, int hour, int minute,
      TimeSetListener listener) {
    super(context);
    this.context = context;
    this.hour = hour;
    this.minute = minute;
    this.listener = listener;
  }

  // Accessors used by the dialog's button listeners
  public static TimeSetListener accessTimeSetListener(PCTimePickerDialog dialog) {
    return dialog.listener;
  }

  public static TimePicker accessTimePicker(PCTimePickerDialog dialog) {
    return dialog.timePicker;
  }

  public void showPicker() {
    View promptView = LayoutInflater.from(context).inflate(R.layout.wt_drink_setting_dialog_time_picker, null);
    timePicker = promptView.findViewById(R.id.timePicker);
    // Recursively finds every NumberPicker inside the TimePicker and replaces its divider with a
    // solid colour.
    setDividerColor(timePicker, context.getResources().getColor(R.color.black_18));
    // Blocking descendant focus keeps the inner number fields from taking focus and raising the
    // keyboard, so values change only by scrolling.
    timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
    timePicker.setCurrentHour(hour);
    timePicker.setCurrentMinute(minute);
    Builder builder = new Builder(context);
    if (!title.equals("")) {
      builder.setTitle(title);
    }
    builder.setView(promptView);
    builder.setPositiveButton(context.getString(R.string.wt_ok).toUpperCase(),
        new TimeOkListener(this));
    builder.setNegativeButton(context.getString(R.string.wt_cancel).toUpperCase(),
        new TimeCancelListener(this));
    // The cancel-dialog and dismiss listeners also cover back-press and outside-touch closing, not
    // just the buttons.
    builder.setOnCancelListener(new TimeCancelDialogListener(this));
    builder.setOnDismissListener(new TimeDismissListener(this));
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  @Override
  public void show() {
    try {
      showPicker();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Receives the picked time: hour is 0–23 in both display modes, as TimePicker reports it.
   */
  public interface TimeSetListener {
    void onTimeSet(int hour, int minute);
  }

  /** The listener under the other version's drink settings' name. */
  public interface OnTimeSetListener extends TimeSetListener {
  }


  /**
   * Handles either a NumberPicker itself or any container, descending depth-first through nested
   * ViewGroups.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static void setDividerColor(ViewGroup timePicker, int color) {
    if (timePicker instanceof NumberPicker) {
      setDividerColor((NumberPicker) timePicker, color);
      return;
    }

    final int count = timePicker.getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = timePicker.getChildAt(i);
      if (child instanceof NumberPicker) {
        setDividerColor((NumberPicker) child, color);
      } else if (child instanceof ViewGroup) {
        setDividerColor((ViewGroup) child, color);
      }
    }
  }

  // Replaces the picker's private divider drawable through reflection
  public static void setDividerColor(NumberPicker picker, int color) {
    // Only fields declared on the picker's runtime class are searched. If no field has that name,
    // or setting it throws, the default divider stays.
    final Field[] pickerFields = picker.getClass().getDeclaredFields();
    for (Field pf : pickerFields) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);
        try {
          ColorDrawable colorDrawable = new ColorDrawable(color);
          pf.set(picker, colorDrawable);
        } catch (IllegalArgumentException e) {
        } catch (Resources.NotFoundException e) {
        } catch (IllegalAccessException e) {
        }
      }
    }
  }

  public void setDialogTitle(String title) {
    this.title = title;
  }
}
