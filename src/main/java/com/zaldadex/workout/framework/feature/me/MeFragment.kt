/*
 * Builds the "Me" settings screen and keeps its rows in step with account, sync and Google Fit
 * state. buildItems lays out four groups in the ContainerView: the account/sync row, settings rows
 * ending in the Google Fit toggle, rate/feedback, and a version line. It then styles and builds
 * the view. Clicks and toggles go to a MeHelper paired with a GoogleFitPresenter. GoogleFitEvent
 * posts on the default EventBus, received between onCreate and onDestroy, pass through the
 * presenter and set the toggle. Named account events reach onEvent, which edits the account row
 * and pushes it back through updateAccountDescriptor. showLoading and dismissProgressDialog share
 * the progressDialog field.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import analytics.EventLogger as Analytics
import app.listeners.WorkoutDataHelper as AccountUtils
import com.zaldadex.workout.base.BaseMainFragment
import config.FeatureFlags as LocaleUtils
import network.NetworkUtils
import com.zaldadex.workout.fit.GoogleBranoDor
import com.zaldadex.workout.framework.R
import com.zaldadex.workout.framework.data.SettingsLiveData
import com.zaldadex.workout.ui.utils.ActivityUtils
import com.fitness.googlefit.GoogleFitEvent
import com.fitness.googlefit.GoogleFitPresenter
import com.fitness.googlefit.GoogleFitUtils
import com.zj.lib.setting.base.ContainerProvider
import androidx.appcompat.widget.setting.view.ContainerView
import androidx.appcompat.widget.setting.view.SettingItem as GroupDescriptor
import com.zj.lib.setting.view.ItemDescriptor
import com.zj.lib.setting.view.RowChangedListener
import com.zj.lib.setting.view.TextRowDescriptor
import com.zj.lib.setting.view.ToggleRowDescriptor

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

open class MeFragment : BaseMainFragment(), ContainerProvider, RowChangedListener {

    /**
     * Holds at most one dialog, because showLoading dismisses any current one before creating
     * another. The field is null when none has been created or after a showing dialog was
     * dismissed.
     */
    private var progressDialog: ProgressDialog? = null

    val mContainerView: ContainerView by ActivityUtils.bindView(this, R.id.container_view)

    /**
     * Lazy, so mActivity, which is assigned in onAttach, is read only on first use.
     */
    val presenter: GoogleFitPresenter by lazy { GoogleFitPresenter(mActivity) }

    /**
     * Built through the open createFitHelper so a subclass can supply its own helper. First access
     * also forces the presenter to be created.
     */
    val fitHelper: MeHelper by lazy { createFitHelper() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun getSubscribedEvents(): Array<String> {
        // Each of these names is handled by a branch of onEvent.
        return arrayOf<String>(
                "account_login",
                "account_logout",
                "sync_data_event"
        )
    }

    /**
     * Called from the base onActivityCreated. Avatar, title, sync status and the Fit toggle state
     * are read once here; later changes go through the update methods below.
     */
    override fun buildItems() {
        val groups = ArrayList<GroupDescriptor>()

        // section account
        run {
            val accountRow = SyncDescriptor(R.id.setting_account)
            accountRow.avatar = AccountUtils.getUserPhoto()
            // The set_backup text is passed in; it is the same text the logout branch puts back as
            // the title.
            accountRow.title = AccountUtils.getDisplayName(mActivity.getString(R.string.set_backup))
            accountRow.syncStatus = AccountUtils.getSyncStatus()
            val section = GroupDescriptor().apply {
                showDivider = false
                showHeader = false
                // A click on the account row forwards its id to onItemClick.
                listener = { id: Int -> onItemClick(id) }
                add(accountRow)
                marginTop = 12
            }
            groups.add(section)
        }
        // section setting
        run {
            val section = GroupDescriptor().apply {
                titleRes = R.string.main_setting
                showDivider = false
                showHeader = true
                headerPadding = 5
                showDivider = true
                marginTop = 12
            }

            val profileRow = ItemDescriptor(R.id.me_profile)
            profileRow.iconRes = R.drawable.icon_setting_myprofile
            profileRow.titleRes = R.string.my_profile
            section.add(profileRow)

            val settingsRow = ItemDescriptor(R.id.me_workout_settings)
            settingsRow.iconRes = R.drawable.icon_setting_wset
            settingsRow.titleRes = R.string.workout_settings
            section.add(settingsRow)

            val generalSettingsRow = ItemDescriptor(R.id.me_general_settings)
            generalSettingsRow.iconRes = R.drawable.icon_setting_gset
            generalSettingsRow.titleRes = R.string.setting_general
            section.add(generalSettingsRow)

            val languageRow = ItemDescriptor(R.id.me_language)
            languageRow.iconRes = R.drawable.icon_setting_language
            languageRow.titleRes = R.string.change_language_title
            section.add(languageRow)

            val fitRow = ToggleRowDescriptor(R.id.me_fit)
            fitRow.iconRes = R.drawable.icon_setting_gfit
            fitRow.titleRes = R.string.connect_with_google_fit
            // The initial toggle state comes from GoogleFitUtils at build time. Afterwards only
            // setGoogleFitChecked changes it.
            fitRow.checked = GoogleFitUtils.isConnected(mActivity)
            fitRow.showDivider = false
            section.add(fitRow)

            groups.add(section)
        }

        // about section
        run {
            val feedbackSection = GroupDescriptor().apply {
                showDivider = true
                marginTop = 12
            }
            val rateRow = ItemDescriptor(R.id.me_rate_us)
            rateRow.iconRes = R.drawable.icon_setting_rateus
            rateRow.titleRes = R.string.rate_us
            feedbackSection.add(rateRow)

            val feedBackRow = ItemDescriptor(R.id.me_feedback)
            feedBackRow.iconRes = R.drawable.icon_setting_feedback
            feedBackRow.titleRes = R.string.feedback
            feedBackRow.showDivider = false
            feedbackSection.add(feedBackRow)

            groups.add(feedbackSection)
        }

        // version group
        run {
            val adsSection = GroupDescriptor().apply {
                showHeader = false
                backgroundColor = R.color.activity_bg_color
            }
            val versionRow = TextRowDescriptor(R.id.me_version)
            // The text is the literal "Version " followed by the app's version name.
            versionRow.text = "Version ${ActivityUtils.getVersionName(mActivity)}"
            adsSection.add(versionRow)

            groups.add(adsSection)
        }

        // this is passed as the RowChangedListener, which is how toggle changes reach
        // onToggleChanged.
        mContainerView.setData(groups, this)

        mContainerView.setItemHeight(60)
        mContainerView.setItemPadding(15)
        mContainerView.setDividerMarginLeft(65)
        mContainerView.setDividerMarginRight(10)

        mContainerView.setHeaderSize(18)
        mContainerView.setHeaderColor(R.color.me_group_header_text_color)
        val headerFont = ResourcesCompat.getFont(
                mActivity,
                R.font.lato_black
        )
        mContainerView.setHeaderStyle(headerFont)

        mContainerView.setTitleSize(16)
        val titleFont = ResourcesCompat.getFont(
                mActivity,
                R.font.lato_regular
        )
        mContainerView.setTitleStyle(titleFont)
        mContainerView.setSubTitleStyle(titleFont)

        // Called after every size, color and font setter, so the first build already uses them.
        mContainerView.build()

        // Rebuilds the view each time SettingsLiveData changes, while this fragment's lifecycle is
        // active.
        SettingsLiveData.get().observe(this, Observer { mContainerView.build() })
    }


    override fun setupToolbarTitle() {
        super.setupToolbarTitle()
        // Upper-casing uses LocaleUtils.locale rather than the device default, so case mapping
        // follows that locale.
        setTitle(mActivity.getString(R.string.mine).uppercase(LocaleUtils.locale))
    }

    open fun createFitHelper(): MeHelper {
        return MeHelper(this, presenter)
    }


    fun updateSyncStatus() {
        // Returns early when detached, because the branches below need getString, rootView and the
        // activity.
        if (!isAdded()) {
            return
        }
        val accountRow = getContainerView().findRowDescriptor(R.id.setting_account) as SyncDescriptor
        accountRow.syncStatus = AccountUtils.getSyncStatus()
        // Status 2 shows the success toast and 3 the failure toast. Any other value shows no
        // toast, but the row is still refreshed at the end.
        when (accountRow.syncStatus.status) {
            // sync succeeded
            2 -> {
                ActivityUtils.showSuccessToast(
                        mActivity,
                        rootView as ViewGroup,
                        getString(R.string.sync_success)
                )
            }

            // sync failed
            3 -> {
                // The failure analytics event is sent only when no network is available, while the
                // failure toast is shown in both cases.
                if (!NetworkUtils.isAvailable(activity!!)) {
                    activity?.let {
                        Analytics.logEvent(it, "account_sync_fail", "")
                    }
                }
                ActivityUtils.showToast(
                        mActivity,
                        rootView as ViewGroup,
                        getString(R.string.sync_failed)
                )
            }
        }
        updateAccountDescriptor(accountRow)
    }

    fun dismissProgressDialog() {
        try {
            // Returns quietly when detached or when no dialog exists. Exceptions thrown while
            // dismissing are caught and printed.
            if (!isAdded || progressDialog == null) {
                return
            }
            // The field is cleared only if the dialog was still showing. A dialog the user
            // cancelled stays in the field until showLoading replaces it.
            if (progressDialog!!.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun setGoogleFitChecked(checked: Boolean) {
        // Throws ClassCastException if the me_fit row is not a ToggleRowDescriptor. The changed
        // row only appears once updateRowDescriptor pushes it back.
        val fitRow = mContainerView.findRowDescriptor(R.id.me_fit) as ToggleRowDescriptor
        fitRow.checked = checked
        mContainerView.updateRowDescriptor(R.id.me_fit, fitRow)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val presenter = presenter
        // Only the request and result codes are passed on; the data intent is not used.
        presenter.onActivityResult(requestCode, resultCode)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so GoogleFitEvent posts arrive for the fragment's
        // whole created lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs this on the main thread, where the dialog and rows may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GoogleFitEvent) {
        val presenter = presenter
        presenter.handleEvent(event)
        // The loading dialog is dismissed for every event, whatever its status.
        dismissProgressDialog()

        // check fit toggle status with connect success
        if (event.status == 0) {
            setGoogleFitChecked(true)
            GoogleBranoDor.onConnected(mActivity)
        } else if (event.status == 2) {
            setGoogleFitChecked(false)
        }
    }

    override fun getContainerView(): ContainerView {
        return mContainerView
    }

    override fun onItemClick(id: Int) {
        // Every click, including rate-us, goes to the helper first. The extra analytics event is
        // only for rate-us while attached.
        fitHelper.onItemClick(id, mActivity)
        if (id == R.id.me_rate_us) {
            if (isAdded)
                activity?.let {
                    Analytics.logEvent(it, "me_click_rateus", "")
                }
        }
    }

    override fun onToggleChanged(id: Int, checked: Boolean) {
        if (id == R.id.me_fit) {
            if (isAdded)
                activity?.let {
                    // The logged value is chosen from checked.
                    val value = if (checked) "开→关" else "关→开"
                    Analytics.logEvent(it, "me_click_googlefit", value)
                }
            // Only the me_fit id reaches the helper; toggles with any other id are ignored.
            fitHelper.onToggleChanged(id, checked, this)
        }
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            // Any existing dialog is dismissed first so its reference is not lost. Being
            // cancelable, the new dialog can be dismissed by the user.
            dismissProgressDialog()
            progressDialog = ProgressDialog.show(mActivity, null, getString(R.string.loading))
            progressDialog?.setCancelable(true)
        } else {
            dismissProgressDialog()
        }
    }

    override fun onEvent(event: String, vararg args: Any) {
        // Event names not listed here are ignored.
        when (event) {
            "sync_data_event" -> {
                updateSyncStatus()
            }

            "account_logout" -> {
                // Logout resets the row to the signed-out look and unchecks the Fit toggle without
                // querying GoogleFitUtils.
                val accountRow = getContainerView().findRowDescriptor(R.id.setting_account) as SyncDescriptor
                accountRow.avatar = null
                accountRow.title = mActivity.getString(R.string.set_backup)
                accountRow.syncStatus = AccountUtils.getSyncStatus()

                updateAccountDescriptor(accountRow)
                setGoogleFitChecked(false)
            }

            "account_login" -> {
                // args[0] must be a Boolean login result. On failure, args[1] is read only for its
                // message, which logs as null when it is not an Exception.
                if (args[0] as Boolean) {
                    Timber.d("login success")

                    ActivityUtils.showToast(
                            mActivity,
                            rootView as ViewGroup,
                            getString(R.string.toast_log_in_account),
                            R.drawable.icon_toast_success,
                            null
                    )

                    val accountRow = getContainerView().findRowDescriptor(R.id.setting_account) as SyncDescriptor
                    accountRow.avatar = AccountUtils.getUserPhoto()
                    accountRow.defaultIcon = R.drawable.icon_user_default
                    accountRow.title = AccountUtils.getUserName()
                    accountRow.syncStatus = AccountUtils.getSyncStatus()
                    // The row is pushed to the view with the new user's details before
                    // accountRow.sync is started.
                    updateAccountDescriptor(accountRow)

                    accountRow.sync(mActivity)
                } else {
                    ActivityUtils.showToast(
                            mActivity,
                            rootView as ViewGroup,
                            getString(R.string.toast_network_error
                            )
                    )
                    Timber.e("login error ${(args[1] as? Exception)?.message}")
                }
            }
        }
    }

    fun updateAccountDescriptor(accountRow: SyncDescriptor) {
        // Every path that changes the account row ends here to replace it by id in the container.
        mContainerView.updateRowDescriptor(R.id.setting_account, accountRow)
    }

}
