/*
 * Decides whether to prompt for notification access. Once the user agrees in
 * NotificationPermissionDialog, it either makes a runtime permission request or opens the app's
 * system settings. requestPermission shows the dialog with a PermissionDialogCallback attached,
 * and that callback's onAllow makes the decision. Two shared flags track progress: requested is
 * set when the user agrees, and settingsOpened is set by openAppSettings. settingsOpened is
 * cleared by requestPermission, onNotificationEnabled and requestExactAlarmPermission, and
 * pendingResult exposes it. The other functions check status, build the settings intent and prompt
 * for exact alarms.
 */
package app.permission

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.strings.StringDecoder

/**
 * Helper utility for requesting Notification permission.
 * Shows a dialog before the permission is requested.
 */
object NotificationPermissionHelper {

    /**
     * Cleared each time the dialog is shown and set when the user taps allow. As object state, it
     * lasts for the whole process.
     */
    var requested = false
    var settingsOpened = false
    /**
     * Decoded once when the object initializes, and used by both requestPermission and
     * hasPermission.
     */
    val permission: String = StringDecoder.decode("", "")

    class PermissionDialogCallback(
        private val holder: PermissionRequestHolder,
        private val openSettingsFirst: Boolean,
        private val context: Context
    ) : NotificationPermissionDialog.PermissionDialogListener {
        // On API 33 and above it chooses between settings and a runtime request. Below that it
        // goes straight to settings.
        override fun onAllow() {
            requested = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val permissions = arrayOf(StringDecoder.decode("", ""))
                // Counts permissions for which no rationale would be shown
                var noRationaleCount = 0
                for (index in 0 until 1) {
                    val name = permissions[index]
                    // holder.activity must be non-null here.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(holder.activity!!, name)) {
                        noRationaleCount++
                    }
                }
                // With one name in the array, the count is 0 or 1. For example, a permission whose
                // rationale check returns false, with openSettingsFirst false, gives a count of 1
                // and opens settings. The same state with openSettingsFirst true makes the runtime
                // request instead.
                if (noRationaleCount == 1 && !openSettingsFirst) {
                    openAppSettings(context)
                } else {
                    val permissionName = StringDecoder.decode("", "")
                    val holderActivity = holder.activity
                    val request = if (holderActivity != null) {
                        PermissionRequest(holderActivity, arrayOf(permissionName))
                    } else {
                        PermissionRequest(null as Fragment?, arrayOf(permissionName))
                    }
                    // Rebuilt as one PermissionItem per name so that already granted entries can
                    // be filtered out below.
                    request.items = ArrayList(request.permissions.size)
                    for (name in request.permissions) {
                        request.items.add(PermissionItem(name))
                    }
                    // Starts as a copy, so removing entries does not disturb the index loop over
                    // items.
                    val remaining = ArrayList(request.items)
                    for (index in 0 until request.items.size) {
                        val item = request.items[index]
                        val activity = request.activity
                        val result = if (activity != null) {
                            ContextCompat.checkSelfPermission(activity, item.name)
                        } else {
                            ContextCompat.checkSelfPermission(request.fragment!!.requireContext(), item.name)
                        }
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            remaining.remove(item)
                        } else {
                            val rationaleActivity = request.activity
                            val showRationale = if (rationaleActivity != null) {
                                ActivityCompat.shouldShowRequestPermissionRationale(rationaleActivity, item.name)
                            } else {
                                request.fragment!!.shouldShowRequestPermissionRationale(item.name)
                            }
                        }
                    }
                    request.items = remaining
                    // Rebuilt to match the filtered items, so only ungranted names are requested.
                    // For example, one ungranted name gives a one-element array, while an already
                    // granted name gives an empty array and the request is skipped.
                    request.permissions = Array(remaining.size) { index -> request.items[index].name }
                    if (request.items.size != 0) {
                        val tag = PermissionRequest.TAG
                        Log.i(tag, StringDecoder.decode("", ""))
                        val requestActivity = request.activity
                        if (requestActivity != null) {
                            Log.i(tag, StringDecoder.decode("", ""))
                            // Request code 101 identifies this request in the host's permission
                            // result callback.
                            ActivityCompat.requestPermissions(requestActivity, request.permissions, 101)
                        } else {
                            request.fragment!!.requestPermissions(request.permissions, 101)
                        }
                    } else {
                        Log.i(PermissionRequest.TAG, StringDecoder.decode("", ""))
                    }
                }
            } else {
                openAppSettings(context)
            }
        }

        override fun onDeny() {
        }
    }

    /**
     * Requests notification permission if it hasn't been granted yet.
     *
     * @param context Context used to build the dialog.
     * @param holder Supplies the activity used for the permission check and request.
     */
    fun requestPermission(context: Context, holder: PermissionRequestHolder, openSettingsFirst: Boolean) {
        settingsOpened = false
        // && binds tighter than ||, so the dialog appears either when the permission is not
        // granted on API 33+, or when notifications are disabled on any version. holder.activity
        // is dereferenced only on API 33+.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
            (ContextCompat.checkSelfPermission(holder.activity!!, permission)
                != PackageManager.PERMISSION_GRANTED)
            ||
            !NotificationManagerCompat.from(context).areNotificationsEnabled()
        ) {
            requested = false
            val callback = PermissionDialogCallback(holder, openSettingsFirst, context)
            try {
                // openSettingsFirst also selects the dialog layout through isNewUser. An
                // IllegalStateException here is printed and the prompt is dropped.
                val dialog = NotificationPermissionDialog(context, openSettingsFirst)
                dialog.listener = callback
                dialog.showDialog(context)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests schedule exact alarm permission if it hasn't been granted yet.
     *
     * @param context The application context.
     */
    /** The main screen's names: the request; the app's settings opened for it and not yet come back from; on again. */
    fun request(context: Context, holder: PermissionRequestHolder, openSettingsFirst: Boolean) =
        requestPermission(context, holder, openSettingsFirst)

    /**
     * True from openAppSettings until requestPermission, onNotificationEnabled or
     * requestExactAlarmPermission clears it.
     */
    val pendingResult: Boolean
        get() = settingsOpened

    /**
     * Clears settingsOpened, so pendingResult then reads false.
     */
    fun onNotificationEnabled(context: Context) {
        settingsOpened = false
    }

    /**
     * Launches the decoded action only on API 31+ and only when AlarmManager reports that exact
     * alarms cannot be scheduled. Any exception, including a failed cast or an activity that
     * cannot be started, is printed.
     */
    fun requestExactAlarmPermission(context: Context) {
        try {
            settingsOpened = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager =
                    context.getSystemService(StringDecoder.decode("", "")) as AlarmManager
                if (!alarmManager.canScheduleExactAlarms()) {
                    val intent = Intent(StringDecoder.decode("", ""))
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On API 26+ with force false, the package name goes into an extra. Otherwise it becomes the
     * scheme-specific part of the data Uri.
     */
    fun buildSettingsIntent(packageName: String, force: Boolean): Intent {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !force) {
            intent.action = StringDecoder.decode("", "")
            intent.putExtra(StringDecoder.decode("", ""), packageName)
        } else {
            intent.action = StringDecoder.decode("", "")
            intent.data = Uri.fromParts(StringDecoder.decode("", ""), packageName, null)
        }
        return intent
    }

    /**
     * settingsOpened is set even when context is null and nothing launches. The non-forced intent
     * is tried first, and any exception from starting it falls back to the forced form.
     */
    fun openAppSettings(context: Context?) {
        settingsOpened = true
        if (context != null) {
            try {
                context.startActivity(buildSettingsIntent(context.packageName, false))
            } catch (e: Exception) {
                context.startActivity(buildSettingsIntent(context.packageName, true))
            }
        }
    }

    /**
     * Returns true if either the permission is granted or notifications are enabled, and false on
     * any exception. This is not the opposite of requestPermission's check: a granted permission
     * with notifications disabled gives true here, yet requestPermission still shows the dialog.
     */
    fun hasPermission(context: Context): Boolean {
        return try {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
                ||
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            ) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
