/*
 * Builds and drives the Me tab. setupItems assembles four sections (account, profile links, rate
 * and feedback, version), styles the container, builds it and makes this fragment the row
 * listener. Row clicks reach onItemClick, which opens the matching activity. Events reach onEvent
 * keyed by decoded strings, and each branch rewrites the account row in place through
 * updateAccountItem. The handler, resumed and pendingRefresh together make sure a message-0
 * snackbar is shown only while the fragment is visible; a message that arrives while hidden is
 * deferred and re-sent from onFragmentVisible.
 */
package app.listeners4

import analytics.EventLogger
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import appinfo.VersionUtil
import base.BaseFragment
import callback.SyncCallback
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity
import com.zaldadex.workout.framework.feature.me.ProfileActivity
import com.zaldadex.workout.framework.feature.me.RemoveAdsActivity
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import androidx.appcompat.widget.setting.view.ContainerView
import androidx.appcompat.widget.setting.view.SettingItem as SettingSection
import androidx.core.content.res.ResourcesCompat as FontResources
import config.FeatureFlags as LanguageHelper
import logging.Logger
import navigation.ActivityUtil
import app.network.NetworkUtil
import setting.SettingHost
import com.zj.lib.setting.view.RowChangedListener as SettingItemListener
import com.zj.lib.setting.view.ItemDescriptor as SwitchItem
import com.zj.lib.setting.view.TextRowDescriptor as VersionItem
import app.feedback2.FeedbackLiveData
import app.feedback2.UserDataSync
import snackbar.SnackbarUtil
import app.listeners.WorkoutDataHelper
import binding.bindView
import app.strings.StringDecoder
import me.yokeyword.fragmentation.ISupportFragment
import dradavia.femalefitness.womenworkout.loseweight.R

open class MeFragment : BaseFragment(), SettingHost, SettingItemListener, ISupportFragment {

  /**
   * Created on first use; MeController then reads the container back through getSettingView, which
   * this fragment implements.
   */
  private val presenter: MeController by lazy { MeController(this) }

  val containerView by bindView<ContainerView>(R.id.container_view)

  /**
   * True between onFragmentVisible and onFragmentInvisible; the handler checks it before showing
   * anything.
   */
  private var resumed = false

  /**
   * Set when message 0 arrives while the fragment is hidden, so that onFragmentVisible can send it
   * again later.
   */
  private var pendingRefresh = false

  /**
   * Bound to the main looper, so messages are always handled on the UI thread, whichever thread
   * sends them.
   */
  val handler: Handler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      when (msg.what) {
        0 -> {
          // Example: message 0 arrives while hidden, so pendingRefresh becomes true. When the
          // fragment is shown, message 0 is sent again. With resumed now true, the snackbar shows
          // and the flag clears.
          if (!resumed) {
            pendingRefresh = true
          } else {
            pendingRefresh = false
            SnackbarUtil.showMessage(requireActivity(), view as ViewGroup, getString(2131821344))
          }
        }
      }
    }
  }

  override fun getLabels(): Array<String> = arrayOf(StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", ""), StringDecoder.c("", ""))

  override fun getLayoutId(): Int = R.layout.fragment_me

  override fun setupToolbar() {
    super.setupToolbar()
    // Upper-cased with the locale from LanguageHelper rather than the device default, so case
    // rules follow that locale.
    setToolbarTitle(getString(R.string.me).uppercase(LanguageHelper.locale))
  }

  override fun setupItems() {
    val sections = ArrayList<SettingSection>()
    val accountSection = SettingSection()
    accountSection.rightIconDrawable = false
    accountSection.debugEnabled = false
    // Clicks on the account row go to this wrapper, separate from the row listener set on the
    // container further down.
    accountSection.itemClickListener = SettingFragment(this)
    accountSection.add(AdSectionProvider(R.id.setting_account).apply {
      photoUrl = WorkoutDataHelper.getLoginUserPhotoUrl()
      title = WorkoutDataHelper.getLoggedInUserInfo(getString(R.string.setting_login_user_info))
      // Seeds the account row with the current sync status; onEvent calls updateData again
      // whenever it redraws this row.
      updateData(WorkoutDataHelper.getSyncStatus())
    })
    accountSection.itemWidth = 12
    sections.add(accountSection)

    //profile section
    val listener = SectionClickListener
    val profileSection = SettingSection().apply {
      titleResId = 2131821055
      rightIconDrawable = false
      debugEnabled = true
      style = 5
      rightIconDrawable = true
      itemWidth = 12
      itemClickListener = listener
    }
    profileSection.add(SwitchItem(R.id.me_profile).apply {
      iconResId = R.drawable.icon_setting_myprofile
      title = R.string.profile
    })
    profileSection.add(SwitchItem(R.id.me_workout_settings).apply {
      iconResId = R.drawable.icon_setting_wset
      title = R.string.workout_settings
    })
    profileSection.add(SwitchItem(R.id.me_general_settings).apply {
      iconResId = R.drawable.icon_setting_gset
      title = R.string.general_settings
    })
    profileSection.add(SwitchItem(R.id.me_language).apply {
      iconResId = R.drawable.icon_setting_language
      title = R.string.language
      enabled = false
    })
    sections.add(profileSection)

    //other section
    sections.add(SettingSection().apply {
      rightIconDrawable = true
      itemWidth = 12
      add(SwitchItem(R.id.me_rate_us).apply {
        iconResId = R.drawable.icon_setting_rateus
        title = R.string.rate_us
      })
      add(SwitchItem(R.id.me_feedback).apply {
        iconResId = R.drawable.icon_setting_feedback
        title = R.string.feedback
        enabled = false
      })
    })


    //version
    sections.add(SettingSection().apply {
      debugEnabled = false
      bgResId = R.color.activity_bg_color
      add(VersionItem(R.id.me_version).apply {
        // The version row's text is a decoded prefix followed by the app's version name.
        value = StringDecoder.c("", "") + VersionUtil.getVersionName(requireActivity())
      })
    })

    // Sections, listener and all sizes and fonts are set before build(), which is the last call on
    // the container.
    val view = containerView
    view.sections = sections
    view.listener = this
    containerView.setItemHeight(60)
    containerView.setItemPadding(15)
    containerView.setDividerMarginLeft(65)
    containerView.setDividerMarginRight(10)
    containerView.setHeaderSize(18)
    containerView.setHeaderColor(R.color.me_group_header_text_color)
    // lato_black is used for section headers, and lato_regular is shared by titles and subtitles.
    val typeface = FontResources.getFont(requireActivity(), R.font.lato_black)
    containerView.setHeaderStyle(typeface)
    containerView.setTitleSize(16)
    val typeface1 = FontResources.getFont(requireActivity(), R.font.lato_regular)
    containerView.setTitleStyle(typeface1)
    containerView.setSubTitleStyle(typeface1)
    containerView.build()

    // Observed with this fragment as owner; updates are handed to ActionFragment.
    FeedbackLiveData().observe(this, ActionFragment(this))
  }

  /**
   * Opens the screen for the clicked row. Ids that match neither when block do nothing.
   */
  override fun onItemClick(viewId: Int) {
    val controller = this.presenter
    val activity = requireActivity()
    when (viewId) {
      R.id.me_profile -> {
        ActivityUtil.startActivity(activity, ProfileActivity::class.java)
      }
      R.id.me_general_settings -> {
        ActivityUtil.startActivity(activity, GeneralSettingsActivity::class.java)
      }
      R.id.me_workout_settings -> {
        ActivityUtil.startActivity(activity, WorkoutSettingsActivity::class.java)
      }
      R.id.me_language -> {
        ActivityUtil.startActivity(activity, LanguageSetActivity::class.java)
      }
      R.id.me_feedback -> {
        FeedbackActivity.start(activity, StringDecoder.c("", ""))
      }
      R.id.me_remove_ad -> {
        ActivityUtil.startActivity(activity, RemoveAdsActivity::class.java)
      }
    }
    when {
      viewId == R.id.me_rate_us && Y() -> {
        this.activity?.let { EventLogger.logEvent(it, StringDecoder.c("", ""), "item_id", "") }
      }
    }
  }

  override fun onCheckedChanged(viewId: Int, isChecked: Boolean) {}

  /**
   * Pushes a changed account descriptor back into the container so that the row at setting_account
   * is redrawn.
   */
  fun updateAccountItem(w: AdSectionProvider){
    containerView.updateItem(R.id.setting_account, w)
  }

  /**
   * The event name is compared with each decoded string in turn, and the first match runs.
   * Unmatched events are ignored.
   */
  override fun onEvent(event: String, vararg args: Any) {
    when (event) {
      StringDecoder.c("", "") -> {
        // no action for this event
      }
      // Resets the account row to the signed-out look: no photo, the default login text and the
      // current sync status.
      StringDecoder.c("", "") -> {
        val accountItem = containerView.findItem(R.id.setting_account) as AdSectionProvider
        accountItem.photoUrl = null
        accountItem.title = getString(R.string.setting_login_user_info)
        accountItem.updateData(WorkoutDataHelper.getSyncStatus())
        updateAccountItem(accountItem)
      }
      // Status 2 shows a plain message. Status 3 shows an error and also logs an event when no
      // network is available. Any other status only redraws the row.
      StringDecoder.c("", "") -> {
        if (!Y()) return
        val account = containerView.findItem(R.id.setting_account) as AdSectionProvider
        account.updateData(WorkoutDataHelper.getSyncStatus())
        if (account.syncStatus.status == 2) {
          SnackbarUtil.showMessage(requireActivity(), view as ViewGroup, getString(2131821315))
        } else if (account.syncStatus.status == 3) {
          if (!NetworkUtil.isNetworkAvailable(activity!!)) {
            activity?.let { EventLogger.logEvent(it, StringDecoder.c("", ""), "item_id", "") }
          }
          SnackbarUtil.showError(requireActivity(), view as ViewGroup, getString(R.string.login_sync_data_lload_failed))
        }
        updateAccountItem(account)
      }
      StringDecoder.c("", "") -> {
        // args[0] must be a Boolean success flag, and the cast throws otherwise; on failure
        // args[1] is read as the error.
        if (args[0] as Boolean) {
          Logger.d(StringDecoder.c("", ""))
          SnackbarUtil.showIconMessage(requireActivity(), view as ViewGroup, getString(R.string.login_success_tip), R.drawable.icon_toast_success, null)
          val a = containerView.findItem(R.id.setting_account) as AdSectionProvider
          a.photoUrl = WorkoutDataHelper.getLoginUserPhotoUrl()
          a.defaultPhotoResId = R.drawable.icon_user_default
          a.title = WorkoutDataHelper.getLoggedInUserInfo("")
          a.updateData(WorkoutDataHelper.getSyncStatus())
          updateAccountItem(a)
          // The data sync starts only after the row already shows the signed-in user.
          UserDataSync.syncUserData(requireActivity(), SyncCallback())
        } else {
          SnackbarUtil.showError(requireActivity(), view as ViewGroup, getString(R.string.login_failed_tip))
          val error = args[1] as? Exception
          // as? yields null for a value that is not an Exception, so the log line then ends in
          // "null".
          Logger.e(StringDecoder.c("", "") + error?.message)
        }
      }
    }
  }

  /**
   * A message deferred while hidden is sent again now that resumed is true, so the handler shows
   * it this time.
   */
  override fun onFragmentVisible() {
    super.onFragmentVisible()
    resumed = true
    if (pendingRefresh) handler.sendEmptyMessage(0)
  }

  override fun onFragmentInvisible() {
    super.onFragmentInvisible()
    // Any message arriving from now on is deferred until the fragment is visible again.
    resumed = false
  }

  /**
   * Lets MeController reach the container through the SettingHost interface.
   */
  override fun getSettingView(): ContainerView = containerView
}
