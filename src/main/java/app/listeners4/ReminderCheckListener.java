/*
 * Reacts to the reminder switch. Turning it on enables reminders only when notification permission
 * is already granted; otherwise it requests permission and changes nothing else. Turning it off
 * always refreshes the reminders and disables them.
 */
package app.listeners4;

import android.widget.CompoundButton;

import com.zaldadex.workout.framework.feature.me.ReminderSetActivity;

import app.permission.NotificationPermissionHelper;
import app.permission.PermissionRequestHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import app.strings.StringDecoder;

public final class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderSetActivity activity;
    public final PermissionRequestHolder helper;

    public ReminderCheckListener(ReminderSetActivity reminderSetActivity, PermissionRequestHolder permissionRequestHolder) {
        this.activity = reminderSetActivity;
        this.helper = permissionRequestHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        ReminderSetActivity reminderSetActivity = this.activity;
        PermissionRequestHolder permissionRequestHolder = this.helper;
        KProperty<Object>[] properties = ReminderSetActivity.PROPERTIES;
        Intrinsics.checkNotNullParameter(reminderSetActivity, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(permissionRequestHolder, StringDecoder.decode("", ""));
        // In both enabling paths, refreshReminders runs before setReminderEnabled, keeping the
        // same order whether reminders are being switched on or off.
        if (isOn) {
            NotificationPermissionHelper instance = NotificationPermissionHelper.INSTANCE;
            if (instance.hasPermission(reminderSetActivity)) {
                reminderSetActivity.refreshReminders();
                reminderSetActivity.setReminderEnabled(true);
            } else {
                // Without permission, neither refresh nor enable happens here. Reminders stay as
                // they were until permission handling continues through the holder.
                instance.requestPermission(reminderSetActivity, permissionRequestHolder, false);
            }
        } else {
            reminderSetActivity.refreshReminders();
            reminderSetActivity.setReminderEnabled(false);
        }
    }
}
