/*
 * Shows a reminder-mode chooser with three options (turn off, mute, auto) and persists the choice
 * through LanreDorPrefs. show() never displays this dialog itself: it builds a separate themed
 * AlertDialog from an inflated layout, wires the three option rows to click listeners and
 * preselects the stored mode. The select methods update both the mode field and the icons and
 * title colours together. The OK and Cancel listeners reach the current mode, the stored callback
 * and saveMode through the static access helpers.
 */
package com.zaldadex.workout.lanredor.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.settings.LanreDorPrefs;
import com.zaldadex.workout.lanredor.R;
import app.feature.workout.water.listener.AutoClickListener;
import app.feature.workout.water.listener.ModeCancelListener;
import app.feature.workout.water.listener.ModeOkListener;
import app.feature.workout.water.listener.MuteClickListener;
import app.feature.workout.water.listener.TurnOffClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ModeAlertDialog extends ThemedAlertDialog {
    public Context context;
    public View turnOffView;
    public View muteView;
    public View autoView;
    /**
     * Currently highlighted option. It is only written by the three select methods, so it always
     * equals one of the three mode constants.
     */
    public int mode;
    /**
     * Value read from preferences when the dialog opens, kept separately from mode so the user's
     * pending choice does not overwrite it.
     */
    public int savedMode;
    /**
     * Integer codes stored in preferences: 0 turn off, 1 mute, 2 auto.
     */
    public int modeTurnOff = 0;
    public int modeMute = 1;
    public int modeAuto = 2;
    /**
     * Callback handed to the button listeners. It is null until setListener or setOnModeChanged is
     * called.
     */
    public Function0<Unit> listener;

    public ModeAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    // Accessors used by the dialog's click listeners
    public static int accessMode(ModeAlertDialog dialog) {
        return dialog.mode;
    }

    public static Function0<Unit> accessModeListener(ModeAlertDialog dialog) {
        return dialog.listener;
    }

    public static void accessSelectTurnOffMode(ModeAlertDialog dialog) {
        dialog.selectTurnOffMode();
    }

    public static void accessSelectMuteMode(ModeAlertDialog dialog) {
        dialog.selectMuteMode();
    }

    public static void accessSelectAutoMode(ModeAlertDialog dialog) {
        dialog.selectAutoMode();
    }

    public static void accessSaveMode(ModeAlertDialog dialog, int mode) {
        dialog.saveMode(mode);
    }

    /**
     * Each select method recolours all three rows, so exactly one is drawn as selected afterwards.
     * They need the row views found by showDialog, or they fail on null.
     */
    public final void selectTurnOffMode() {
        mode = modeTurnOff;
        setModeItem(turnOffView, R.drawable.wt_turn_off_selected, true);
        setModeItem(muteView, R.drawable.wt_mute_normal, false);
        setModeItem(autoView, R.drawable.wt_auto_normal, false);
    }

    public final void selectMuteMode() {
        mode = modeMute;
        setModeItem(turnOffView, R.drawable.wt_turn_off_normal, false);
        setModeItem(muteView, R.drawable.wt_mute_selected, true);
        setModeItem(autoView, R.drawable.wt_auto_normal, false);
    }

    public final void selectAutoMode() {
        mode = modeAuto;
        setModeItem(turnOffView, R.drawable.wt_turn_off_normal, false);
        setModeItem(muteView, R.drawable.wt_mute_normal, false);
        setModeItem(autoView, R.drawable.wt_auto_selected, true);
    }

    /**
     * The option rows are looked up only after the dialog is created and shown. The preselection
     * runs last because setModeItem needs those rows.
     */
    public final void showDialog() {
        // Inflated with no parent because the builder, not a container, hosts the view.
        View promptView = LayoutInflater.from(context).inflate(R.layout.wt_reminder_mode_dialog, null);
        Builder builder = new Builder(context);
        builder.setView(promptView);
        builder.setPositiveButton(context.getString(R.string.wt_ok), new ModeOkListener(this));
        builder.setNegativeButton(context.getString(R.string.wt_cancel), new ModeCancelListener(this));
        builder.setTitle(R.string.wt_reminder_mode);
        AlertDialog dialog = builder.create();
        dialog.show();
        turnOffView = promptView.findViewById(R.id.wt_reminder_mode_turn_off);
        muteView = promptView.findViewById(R.id.wt_reminder_mode_mute);
        autoView = promptView.findViewById(R.id.wt_reminder_mode_auto);
        setItemTitle(turnOffView, R.string.wt_reminder_mode_turn_off);
        setItemTitle(muteView, R.string.wt_reminder_mode_mute);
        setItemTitle(autoView, R.string.wt_reminder_mode_auto);

        turnOffView.setOnClickListener(new TurnOffClickListener(this));
        muteView.setOnClickListener(new MuteClickListener(this));
        autoView.setOnClickListener(new AutoClickListener(this));
        // Any stored value other than 2 or 1, such as one never saved, falls through to the
        // turn-off option.
        savedMode = LanreDorPrefs.INSTANCE.getReminderMode();
        if (savedMode == modeAuto){
            selectAutoMode();
        }else if (savedMode == modeMute){
            selectMuteMode();
        } else {
            selectTurnOffMode();
        }


    }

    /**
     * Any exception while building the dialog is printed, and nothing is shown.
     */
    @Override
    public void show() {
        try {
            showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setItemTitle(View parentView, int resId) {
        TextView titleTextView = parentView.findViewById(R.id.wt_reminder_mode_title);
        titleTextView.setText(resId);
    }

    /**
     * Swaps the row's icon and colours its title with the selected or normal colour resource,
     * resolved from the row's own context.
     */
    public final void setModeItem(View parentView, int iconResId, boolean isSelectedMode) {
        ImageView imageView = parentView.findViewById(R.id.wt_reminder_mode_icon);
        TextView title = parentView.findViewById(R.id.wt_reminder_mode_title);
        imageView.setImageResource(iconResId);
        Context context = parentView.getContext();
        int normalColor = ContextCompat.getColor(context, R.color.wt_reminder_mode_off);
        int selectedColor = ContextCompat.getColor(context, R.color.wt_reminder_mode_selected);
        title.setTextColor(isSelectedMode ? selectedColor : normalColor);
    }

    /**
     * setOnModeChanged delegates here, so both setters share the same field.
     */
    public void setListener(Function0<Unit> listener) {
        this.listener = listener;
    }

    /** The listener under the other version's drink settings' name. */
    public Function0<Unit> getOnModeChanged() {
        return listener;
    }

    public void setOnModeChanged(Function0<Unit> listener) {
        setListener(listener);
    }

    /**
     * Writes only to preferences. It leaves mode and savedMode unchanged.
     */
    public final void saveMode(int mode) {
        LanreDorPrefs.INSTANCE.setReminderMode(mode);

    }

}
