/*
 * Routes taps on the Me tab's rows and its Google Fit switch. onItemClick maps each row id to its
 * action, keeping the account sheet it made in loginSheet so that a second one is not opened over
 * it. onToggleChanged handles only the Fit row, showing the fragment's loading state before
 * connecting through the presenter.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.Activity
import com.fitness.googlefit.GoogleFitPresenter
import com.zaldadex.workout.framework.R
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import com.zaldadex.workout.framework.widget.LoginUIDialog
import navigation.ActivityUtil
import rate.RateCallback
import rating.RateDialog

/**
 * The other version's Me tab's rows: a tap opens the row's screen (the account row the login sheet, one at a time: the
 * tab hears the account row's tap twice, from the list and from its group), the Google Fit switch connects or
 * disconnects Google Fit, the tab waiting meanwhile.
 */
open class MeHelper(private val fragment: MeFragment, private val presenter: GoogleFitPresenter) {
    /**
     * The last login sheet opened, kept only to tell whether it is still showing.
     */
    private var loginSheet: LoginUIDialog? = null

    open fun onItemClick(id: Int, activity: Activity) {
        when (id) {
            // Opens a sheet when none was made or the last one has closed; a tap while one is
            // showing does nothing.
            R.id.setting_account -> if (loginSheet?.isShowing != true) loginSheet = LoginUIDialog(activity).apply { show() }
            R.id.me_profile -> ActivityUtil.startActivity(activity, ProfileActivity::class.java)
            R.id.me_workout_settings -> ActivityUtil.startActivity(activity, WorkoutSettingsActivity::class.java)
            R.id.me_general_settings -> ActivityUtil.startActivity(activity, GeneralSettingsActivity::class.java)
            R.id.me_language -> ActivityUtil.startActivity(activity, LanguageSetActivity::class.java)
            // Only the rate dialog's feedback choice leads anywhere; its other callbacks are
            // empty.
            R.id.me_rate_us -> RateDialog().show(activity, object : RateCallback {
                override fun onFeedback() = FeedbackActivity.start(activity, "")
                override fun onShow() {}
                override fun onCancel() {}
                override fun onDismiss() {}
                override fun onEvent(category: String, action: String, label: String) {}
                override fun onError(e: Throwable) {}
            }, true)
            R.id.me_feedback -> FeedbackActivity.start(activity, "")
        }
    }

    /** The settings screen's name of [onItemClick]. */
    fun handleGoogleFitClick(id: Int, activity: Activity) = onItemClick(id, activity)

    /** [checked] is the switch's state before the tap (the tab's log reads it so): off connects, on disconnects. */
    open fun onToggleChanged(id: Int, checked: Boolean, fragment: MeFragment) {
        // Any other id is ignored.
        if (id != R.id.me_fit) return
        if (!checked) {
            // Loading is shown only before connecting; disconnecting shows nothing.
            fragment.showLoading(true)
            presenter.connect()
        } else {
            presenter.disconnect()
        }
    }
}
