/*
 * Forwards the Me tab's calls to the shared helpers: the fragment view-binding extension,
 * VersionUtil for the version name, and SnackbarUtil for short messages with or without an icon.
 */
package com.zaldadex.workout.ui.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import appinfo.VersionUtil
import binding.bindView
import com.google.android.material.snackbar.Snackbar
import dradavia.femalefitness.womenworkout.loseweight.R
import snackbar.SnackbarUtil

/** The other version's Me tab's helpers, under its names: a view of the page, the version, short messages. */
object ActivityUtils {
    /**
     * Returns whatever the fragment's bindView extension gives for this id; the caller picks the
     * view type V.
     */
    fun <V : View> bindView(fragment: Fragment, id: Int) = fragment.bindView<V>(id)

    fun getVersionName(activity: Activity): String = VersionUtil.getVersionName(activity)

    /**
     * The success message is the icon message with the success drawable and no callback.
     */
    fun showSuccessToast(activity: Activity, view: ViewGroup, text: String) =
        SnackbarUtil.showIconMessage(activity, view, text, R.drawable.icon_toast_success, null)

    fun showToast(activity: Activity, view: ViewGroup, text: String) = SnackbarUtil.showMessage(activity, view, text)

    /**
     * The icon and the callback go to SnackbarUtil as given; the callback may be null.
     */
    fun showToast(activity: Activity, view: ViewGroup, text: String, iconRes: Int, callback: Snackbar.Callback?) =
        SnackbarUtil.showIconMessage(activity, view, text, iconRes, callback)
}
