/*
 * Builds the settings screen as four row groups (account, main settings, rate-us and feedback,
 * version), hands them to containerView, applies sizes and fonts, and renders it. Row taps return
 * through onItemClick, which first passes each id to fitHelper. It then logs rate-us taps and runs
 * a tap counter on the version row that appends a debug label. buildItems also observes UserHolder
 * and, on API 23 and later, attaches a scroll listener.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.os.Build
import android.widget.ScrollView
import androidx.core.content.res.ResourcesCompat
import binding.bindView as bind
import app.common.base.util.ext.getOfficialVersion
import androidx.appcompat.widget.setting.view.SettingItem as GroupDescriptor
import com.zj.lib.setting.view.ItemDescriptor
import com.zj.lib.setting.view.TextRowDescriptor
import com.zj.lib.setting.view.ToggleRowDescriptor
import com.zaldadex.workout.framework.feature.me.MeFragment
import com.fitness.googlefit.GoogleFitUtils as ThemeUtils
import dradavia.femalefitness.womenworkout.loseweight.R.color as ColorRes
import dradavia.femalefitness.womenworkout.loseweight.R.font as FontRes
import dradavia.femalefitness.womenworkout.loseweight.R.drawable as IconRes
import dradavia.femalefitness.womenworkout.loseweight.R.id as RowIds
import dradavia.femalefitness.womenworkout.loseweight.R.string as StringRes
import com.fitness.workout.framework.feature.me.AccountClickListener
import app.listeners4.AdSectionProvider as SyncDescriptor
import com.fitness.workout.framework.feature.me.UserObserver
import com.fitness.workout.framework.user.UserHolder
import com.fitness.workout.sync.SettingFactory
import com.google.android.material.appbar.AppBarLayout
import analytics.EventLogger as Analytics
import dradavia.femalefitness.womenworkout.loseweight.R
import app.config.ConfigHelper

class SettingFragment : MeFragment() {

    /**
     * Resolved by the bind delegate from R.id.scrollView, and used only to attach the scroll
     * listener in buildItems.
     */
    private val scrollView: ScrollView by bind(
        R.id.scrollView
    )

    private val toolbarLy: AppBarLayout by bind(R.id.ly_toolbar)

    override fun buildItems() {
        val groups = ArrayList<GroupDescriptor>()

        // The account row takes its icon, title and subtitle from SettingFactory; only the title
        // text comes from the set_backup string.
        val accountRow = SyncDescriptor(RowIds.setting_account).apply {
            iconRes = SettingFactory.createIcon()
            titleDescriptor = SettingFactory.createTitle(hostActivity.getString(StringRes.set_backup))
            subTitleDescriptor = SettingFactory.createSubTitle()
        }
        groups.add(GroupDescriptor().apply {
            divider = false
            allowInverse = false

            //监听点击事件
            listener = AccountClickListener(this@SettingFragment)

            addRow(accountRow)
            marginTop = 12
        })

        groups.add(GroupDescriptor().apply {
            titleRes = StringRes.main_setting
            divider = false
            allowInverse = true
            titleLineNumber = 5
            divider = true
            marginTop = 12

            addRow(ItemDescriptor(RowIds.me_profile).apply {
                iconRes = IconRes.icon_setting_myprofile
                titleRes = StringRes.my_profile
            })
            addRow(ItemDescriptor(RowIds.me_workout_settings).apply {
                iconRes = IconRes.icon_setting_wset
                titleRes = StringRes.workout_settings
            })
            addRow(ItemDescriptor(RowIds.me_general_settings).apply {
                iconRes = IconRes.icon_setting_gset
                titleRes = StringRes.setting_general
            })
            addRow(ItemDescriptor(RowIds.me_language).apply {
                iconRes = IconRes.icon_setting_language
                titleRes = StringRes.change_language_title
            })
            addRow(ToggleRowDescriptor(RowIds.me_fit).apply {
                iconRes = IconRes.icon_setting_gfit
                titleRes = StringRes.connect_with_google_fit
                // Checked state is read once from ThemeUtils.isFitConnected when the list is
                // built, so it reflects the Google Fit connection at that moment.
                isChecked = ThemeUtils.isFitConnected(hostActivity)
                divider = false
            })
        })

        groups.add(GroupDescriptor().apply {
            divider = true
            marginTop = 12

            addRow(ItemDescriptor(RowIds.me_rate_us).apply {
                iconRes = IconRes.icon_setting_rateus
                titleRes = StringRes.rate_us
            })
            addRow(ItemDescriptor(RowIds.me_feedback).apply {
                iconRes = IconRes.icon_setting_feedback
                titleRes = StringRes.feedback
                divider = false
            })
        })

        groups.add(GroupDescriptor().apply {
            allowInverse = false
            dividerColor = ColorRes.activity_bg_color

            addRow(TextRowDescriptor(RowIds.me_version).apply {
                // The plain version text, which onItemVersionClick later rewrites with the debug
                // suffix.
                title = "Version ${hostActivity.getOfficialVersion()}"
            })
        })

        // The groups are handed over first, then every size, colour and font setter runs, and
        // render is called only after all of them.
        containerView.withItems(groups, this@SettingFragment)
        containerView.setItemHeight(60)
        containerView.setItemPadding(15)
        containerView.setDividerMarginLeft(65)
        containerView.setDividerMarginRight(10)
        containerView.setHeaderSize(18)
        containerView.setHeaderColor(ColorRes.me_group_header_text_color)
        containerView.setHeaderStyle(ResourcesCompat.getFont(hostActivity, FontRes.lato_black))
        containerView.setTitleSize(16)
        val regularFont = ResourcesCompat.getFont(hostActivity, FontRes.lato_regular)
        containerView.setTitleStyle(regularFont)
        containerView.setSubTitleStyle(regularFont)
        containerView.render()

        // Registers a UserObserver with this fragment passed as owner, so changes from UserHolder
        // reach this screen.
        UserHolder
            .obtain().observe(this, UserObserver(this))

        // View.setOnScrollChangeListener exists only from API 23 (M), so older devices get no
        // scroll listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            scrollView.setOnScrollChangeListener(ScrollChangeListener(this@SettingFragment))
        }
    }

    override fun setupToolbarTitle() {
        super.setupToolbarTitle()

        // After the base title setup, the toolbar is refreshed again only when
        // ConfigHelper.accountType() returns 1.
        if (ConfigHelper.accountType() == 1) {
            refreshToolbar()
        }

    }

    override fun onItemClick(id: Int) {
        // Ignores clicks once the fragment is detached, because the code below needs hostActivity
        // and the activity.
        if (!isAdded) {
            return
        }

        // Every clicked id, whatever the row, goes to fitHelper first; ids not matched by the when
        // below get no further handling here.
        fitHelper.handleGoogleFitClick(id, hostActivity)

        when (id) {

            RowIds.me_rate_us -> {
                if (isAdded) {
                    activity?.apply {
                        Analytics.logEvent(this, "me_click_rateus", "")
                    }
                }
            }

            R.id.me_version -> onItemVersionClick()

        }
    }

    private var lastClickTime: Long = 0
    /**
     * Counts taps that came within 500 ms of the previous one, and is reset to 0 once it reaches
     * 5.
     */
    private var clickCount = 0

    // Five quick taps on the version row reveal the debug version label
    private fun onItemVersionClick() {
        val cureentTime = System.currentTimeMillis()

        // Example starting from clickCount 0 with taps at t, t+300, t+600, t+900, t+1200 and
        // t+1500 ms: the first tap only sets lastClickTime, the next five each add one to
        // clickCount, and the sixth tap shows the label.
        if (cureentTime - lastClickTime < 500) {
            clickCount++

            if (clickCount == 5) {
                // The row is read back from containerView and cast to TextRowDescriptor, the type
                // added in buildItems; updateRow then applies the new title.
                val row = containerView.findRow(R.id.me_version) as TextRowDescriptor
                row.title =
                    "Version ${hostActivity.getOfficialVersion()} ${hostActivity.getString(R.string.debug_version)}"

                containerView.updateRow(R.id.me_version, row)
                clickCount = 0
            }
        }

        // Updated on every tap, counted or not, so each gap is measured from the tap just before
        // it.
        lastClickTime = cureentTime
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SettingFragment {
            return SettingFragment()
        }
    }
}
