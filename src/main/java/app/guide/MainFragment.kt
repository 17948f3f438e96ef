/*
 * Runs the main screen's bottom-tab navigation: it sets up three or four child pages (a
 * DashboardFragment, an IndexFragment, an optional ChallengeListFragment and a MeFragment), adds
 * one bottom-bar item per page, and swaps pages when a tab is picked. If no IndexFragment child
 * exists yet, the pages are created and loaded as roots; otherwise the existing children are found
 * by class and reused. The fragments array and currentTab are shared by initView, the tab listener
 * and selectFirstTab, so initView must run before the other two. Picking a tab can also clear a
 * first-visit badge, log an analytics event and show an interstitial ad.
 */
package app.guide

import android.os.Bundle
import app.ads.InterstitialAdManager2
import app.support.AnalyticsTracker
import app.strings.StringDecoder
import base.ContainerFragment
import binding.bindView
import com.zaldadex.workout.framework.widget.BottomBar
import analytics.EventLogger
import support.BaseSupportFragment
import tracking.EventRecorder
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

class MainFragment() : ContainerFragment() {

  /**
   * In three-tab mode position 2 holds MeFragment, not ChallengeListFragment, so TAB_INDEX_2 names
   * a different page there.
   */
  companion object {
    val KEY_TAB_INDEX = StringDecoder.decode("", "")
    const val TAB_INDEX_1 = 1
    const val TAB_INDEX_2 = 2
    const val TAB_INDEX_3 = 3
  }

  val bottomBar: com.zaldadex.workout.framework.widget.BottomBar by bindView(R.id.bottomBar)
  /**
   * Evaluated once, on the first hasFourTabs call, and then cached, so the tab count is whatever
   * isAdded was at that moment and stays fixed for this instance; this keeps the array size and
   * the bar items matching.
   */
  private val fourTabs = lazy { isAdded }
  /**
   * Indexed by tab position and sized in initView; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var fragments: Array<BaseSupportFragment?>
  /**
   * Holds the tabId last passed to the listener; it starts at 0 and selectFirstTab reads it.
   */
  var currentTab = 0

  override fun getLayoutId(): Int {
    return R.layout.fragment_main_b
  }

  override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle) {
    super.onFragmentResult(requestCode, resultCode, bundle)
  }

  override fun initView() {
    fragments = arrayOfNulls(if (hasFourTabs()) 4 else 3)

    // This is null only when there are no arguments at all; a Bundle without the key gives 0, so
    // that caller opens on tab 0, not TAB_INDEX_1.
    val tabIndex = arguments?.getInt(KEY_TAB_INDEX)
    val indexFragment = findChildFragment(IndexFragment::class.java)

    // Reusing the restored children here, instead of always creating new ones, keeps a second set
    // of pages from being added on top of the first.
    if (indexFragment == null) {
      fragments[0] = DashboardFragment()
      fragments[TAB_INDEX_1] = IndexFragment()
      if (hasFourTabs()) {
        fragments[TAB_INDEX_2] = ChallengeListFragment()
        fragments[TAB_INDEX_3] = MeFragment()
        loadRootFragments(
          R.id.fl_tab_container, tabIndex ?: TAB_INDEX_1,
          fragments[0]!!, fragments[TAB_INDEX_1]!!,
          fragments[TAB_INDEX_2]!!, fragments[TAB_INDEX_3]!!
        )
      } else {
        fragments[TAB_INDEX_2] = MeFragment()
        loadRootFragments(
          R.id.fl_tab_container, tabIndex ?: TAB_INDEX_1,
          fragments[0]!!, fragments[TAB_INDEX_1]!!,
          fragments[TAB_INDEX_2]!!
        )
      }
    } else {
      fragments[0] = findChildFragment(DashboardFragment::class.java)
      fragments[TAB_INDEX_1] = indexFragment
      if (hasFourTabs()) {
        fragments[TAB_INDEX_2] = findChildFragment(ChallengeListFragment::class.java)
        fragments[TAB_INDEX_3] = findChildFragment(MeFragment::class.java)
      } else {
        fragments[TAB_INDEX_2] = findChildFragment(MeFragment::class.java)
      }
    }

    // The last TabItemView argument turns on the item's new-arrival badge; only the daily plan and
    // challenge items can show one, and only while their page has not yet been visited.
    val hasShowDailyPage = AppSp.hasShowDailyPage2
    if (hasFourTabs()) {
      val hasShowChallenges = AppSp.hasShowChallenge2
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_daily_g,
          R.drawable.icon_botbar_daily_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.daily_plan),
          !hasShowDailyPage
        )
      )
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_work_g,
          R.drawable.icon_botbar_work_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.workouts),
          false
        )
      )
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_chl_g,
          R.drawable.icon_botbar_chl_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.challenges),
          !hasShowChallenges
        )
      )
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_me_g,
          R.drawable.icon_botbar_me_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.me),
          false
        )
      )
    } else {
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_daily_g,
          R.drawable.icon_botbar_daily_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.daily_plan),
          !hasShowDailyPage
        )
      )
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_work_g,
          R.drawable.icon_botbar_work_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.workouts),
          false
        )
      )
      bottomBar.addItem(
        app.ui.TabItemView(
          requireContext(),
          R.drawable.icon_botbar_me_g,
          R.drawable.icon_botbar_me_b,
          R.color.gray_888,
          R.color.black,
          R.font.lato_regular,
          requireContext().getString(R.string.me),
          false
        )
      )
    }

    bottomBar.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
      override fun onTabSelected(tabId: Int, index: Int) {
        // Selections that arrive while the fragment is detached are ignored, because the page swap
        // and the requireContext calls below need a host.
        if (!isAdded) {
          return
        }

        // Update currentTab and control visibility of fragments
        val fromContent = fragments[tabId]!!
        val toContent = fragments[index]!!
        showHideFragment(fromContent, toContent)
        currentTab = tabId

        // This stays null for tabs that have no event to log, and a null key skips the EventLogger
        // call below.
        var eventKey: String? = null

        if (hasFourTabs()) {
          when (currentTab) {
            0 -> {
              // On the first visit to the daily plan, the visit is stored in AppSp and item 0's
              // badge is switched off.
              if (!AppSp.hasShowDailyPage2) {
                AppSp.hasShowDailyPage = true
                (bottomBar.getItem(0).apply {
                  this.newArrival = false
                })
              }
            }

            TAB_INDEX_2 -> {
              if (!AppSp.hasShowChallenge2) {
                AppSp.hasShowChallenge = true
                (bottomBar.getItem(TAB_INDEX_2).apply {
                  this.newArrival = false
                })
              }
              eventKey = StringDecoder.decode("", "")
            }

            TAB_INDEX_3 -> {
              eventKey = StringDecoder.decode("", "")
            }
          }

        } else {
          // In three-tab mode position 2 is the Me page, so its event key stands in for the
          // four-tab TAB_INDEX_3 case.
          when (currentTab) {
            1 -> {
              AnalyticsTracker.onWorkoutsTabSelected(activity!!)
            }

            2 -> {
              eventKey = StringDecoder.decode("", "")
            }
          }
        }

        val hostActivity = activity
        if (eventKey != null && hostActivity != null) {
          EventLogger.log(
            hostActivity,
            eventKey,
            "item_id",
            ""
          )
        }

        EventRecorder.record(StringDecoder.decode("", ""))

        // The ad is shown only when none is loading, the manager allows one for this context, and
        // the AppSp splashSkipMainJump2 flag is off.
        InterstitialAdManager2.get().run {
          if (!isLoading && canShow(requireContext()) && !AppSp.splashSkipMainJump2) {
            show(requireContext())
          }
        }
      }

      override fun onTabUnselected(tabId: Int) {}

      override fun onTabReselected(tabId: Int) {
      }

    })

    // set current tab
    bottomBar.setCurrentItem(tabIndex ?: TAB_INDEX_1)
  }

  /**
   * Returns to the workouts tab from any page: it passes the workouts page and the current page to
   * showHideFragment, then moves the bar to TAB_INDEX_1.
   */
  fun selectFirstTab() {
    val fromContent = fragments[TAB_INDEX_1]!!
    val toContent = fragments[currentTab]!!
    showHideFragment(fromContent, toContent)
    bottomBar.setCurrentItem(TAB_INDEX_1)
  }

  fun hasFourTabs() = fourTabs.value


}

/** The tabs' pages and bar under the names the main screen reads them by. */
fun MainFragment.getFragments() = fragments

fun MainFragment.getBottomBar() = bottomBar
