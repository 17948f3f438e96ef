/*
 * Me page built on BaseMeFragment. After the base class has handled a row click, this page either
 * rewrites the version row's text or opens a rate dialog whose feedback choice starts
 * FeedbackActivity. It also attaches a scroll listener and, only when AppSp.homeMode is 1, adds a
 * toolbar navigation icon with its own click handler.
 */
package app.guide

import android.widget.ScrollView
import android.view.View
import appinfo.AppInfo
import app.strings.StringDecoder
import binding.bindView
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import com.zj.lib.setting.view.TextRowDescriptor as VersionItem
import profile.BaseMeFragment
import rate.RateCallback
import rating.RateDialog
import support.NavigationClickListener
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

class MeFragment : BaseMeFragment() {

  companion object

  private val toolbarLayout: View by bindView(R.id.ly_toolbar)
  private val scrollView: ScrollView by bindView(R.id.scrollView)

  override fun onItemClick(id: Int) {
    if (!isAdded) {
      return
    }
    super.onItemClick(id)

    when (id) {
      R.id.me_version -> {
        // The row text joins a decoded prefix, the version name and the beta label, and is written
        // back through updateItem.
        val versionItem = containerView.getItem(R.id.me_version) as VersionItem
        versionItem.content = StringDecoder.decode("", "") + AppInfo.versionName(
          requireContext(),
          null,
          1
        ) + " " + requireContext().getString(
          R.string.beta_version
        )
        containerView.updateItem(
          R.id.me_version,
          versionItem
        )
      }

      R.id.me_rate_us -> {
        RateDialog().show(
          requireContext(),
          object : RateCallback {
            override fun onFeedback() {
              FeedbackActivity.start(
                requireContext(),
                StringDecoder.decode("", "")
              )
            }

            // Only the feedback choice is acted on; every other dialog event is ignored.
            override fun onShow() {}

            override fun onCancel() {}

            override fun onDismiss() {}

            override fun onEvent(category: String, action: String, label: String) {}

            override fun onError(e: Throwable) {}
          },
          true
        )
      }
    }
  }

  override fun initView() {
    super.initView()
    scrollView.setOnScrollChangeListener(MediationParser(this))
  }

  override fun setupToolbar() {
    super.setupToolbar()
    // In every other home mode the toolbar stays as the base class set it up; findToolbar may
    // return null, which is why both calls use safe access.
    if (AppSp.homeMode == 1) {
      val toolbar = findToolbar()
      toolbar?.setNavigationIcon(R.drawable.ic_toolbar_nav)
      val toolbar1 = findToolbar()
      toolbar1?.setNavigationOnClickListener(NavigationClickListener(this))
    }
  }
}
