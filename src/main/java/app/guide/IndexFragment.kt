/*
 * Builds and shows the home index as one flat list of items that a single adapter renders: an
 * optional recent row, titled quick-start cards, then one card per guided plan in the user's saved
 * order. loadItems clears and refills the shared items list, and refreshItems pairs it with
 * notifyDataSetChanged; that pair runs on resume, on configuration change, on a listened event
 * when sync status is 2, and after an edit result. initView must run first, since it binds the
 * lateinit views and attaches the adapter. A scroll listener toggles the toolbar elevation, and an
 * interstitial may be shown when the view is set up.
 */
package app.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.cylalor.explore.view.MyRecyclerView
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.IndexAdapter
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import app.strings.StringDecoder
import app.common.WorkoutInfoProvider
import app.ads.InterstitialAdManager2
import app.feedback2.Logger
import app.listeners.WorkoutDataHelper
import app.support.WorkoutTitles
import app.workout.WorkoutRepository
import app.index.IndexItem
import app.index.IndexTitleItem
import app.index.IndexListItem
import app.index.IndexListEntry
import app.index.IndexCardInfo
import com.zaldadex.workout.base.BaseMainFragment
import snackbar.SnackbarUtil
import app.model.WorkoutInfo
import common.display.dimen.ext.android.utils.DimenUtils
import fitness.app.home.index.ui.listener.IndexMenuClickListener
import java.util.Locale

class IndexFragment : BaseMainFragment() {
    /**
     * Request codes compared against in onActivityResult, each with RESULT_OK, to choose the
     * reload-and-scroll path or just a snackbar.
     */
    val REQUEST_CODE_EDIT = 1000
    val REQUEST_CODE_ADD = 1001

    lateinit var rootLayout: ConstraintLayout
    lateinit var toastLayout: FrameLayout
    lateinit var recyclerView: MyRecyclerView
    lateinit var appBarLayout: AppBarLayout

    /**
     * Cleared and refilled in place by loadItems and never reassigned, so the reference handed to
     * the adapter stays the list being rebuilt.
     */
    private val items = mutableListOf<IndexItem>()
    /**
     * Created on first access, which happens in initView, so getHostActivity must already return
     * the host at that point.
     */
    private val adapterLazy = lazy {
        IndexAdapter(context = getHostActivity(), items = items, listener = GuideListener(this@IndexFragment))
    }
    private val indexAdapter by adapterLazy

    override fun initView() {
        // View初始化
        rootLayout = getRootView().findViewById<ConstraintLayout>(R.id.ly_root)!!
        toastLayout = getRootView().findViewById<FrameLayout>(R.id.ly_toast)!!
        recyclerView = getRootView().findViewById<MyRecyclerView>(R.id.workoutRecycleView)!!
        appBarLayout = getRootView().findViewById<AppBarLayout>(R.id.ly_toolbar)!!
        // Filled before the adapter is built so the first layout already has content; loadItems
        // itself returns without change when the fragment is detached.
        loadItems()


        // UI
        if (isAdded) {
            val layoutManager = LinearLayoutManager(getHostActivity())
            // Raises the app bar while the list moves and lowers it once idle at the top.
            recyclerView.addOnScrollListener(IndexScrollListener(this))

            val empty = View(requireContext())
            indexAdapter.addHeaderView(empty)
            // A freshly built View has null layoutParams, so the 8dp header height is written only
            // after addHeaderView.
            empty.layoutParams.height = DimenUtils.dp2px(requireContext(), 8f)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setAdapter(indexAdapter)
        }
        Logger.log(StringDecoder.decode("", ""))
        // All three checks must pass: no interstitial still loading, the manager allows showing
        // for this activity, and the splash did not set its skip flag.
        if (!InterstitialAdManager2.getInstance().isLoading
                && InterstitialAdManager2.getInstance().canShow(getHostActivity())
                && !AppSp.splashSkipMain) {
            InterstitialAdManager2.getInstance().show(getHostActivity())
        }

    }

    override fun getLayout(): Int {
        return R.layout.fragment_index
    }

    override fun initToolbar() {
        super.initToolbar()
        // Toolbar
        setToolbarTitle(getHostActivity().getString(R.string.app_title).uppercase(Locale.getDefault()))

        getToolbar()?.run {
            this.inflateMenu(R.menu.menu_index)
        }
        getToolbar()?.setOnMenuItemClickListener(IndexMenuClickListener(this))

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results can arrive while detached; touching the views or requireContext then would fail.
        if (!isAdded) return

        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            loadItems()
            indexAdapter.notifyDataSetChanged()
            // After an edit the list is rebuilt, then scrolled so the item at the saved position
            // sits at the top with zero offset; stackFromEnd is turned off so the list anchors
            // from its start.
            val scrollPosition = IndexOrderUtil.getScrollPosition()
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(scrollPosition, 0)
            layoutManager.stackFromEnd = false
            SnackbarUtil.show(requireContext(), toastLayout, R.string.toast_saved)
        }

        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {
            // Adding needs no reload here; the new data is picked up by the refresh in onResume.
            SnackbarUtil.show(requireContext(), toastLayout, R.string.sport_established)
        }
    }

    private fun loadItems() {
        if (!isAdded) return
        // Clearing first keeps repeated loads from stacking duplicate sections.
        items.clear()

        // Recent workouts
        var resumed = false
        // When the repository has recent workouts, a two-per-row list item goes first and resumed
        // becomes true; that flag is passed to the quick-start title that follows.
        if (WorkoutRepository.getRecentWorkouts().isNotEmpty()) {
            val list = mutableListOf<IndexListEntry>()
            items += (IndexListItem(list, cardsPerRow = 2))
            resumed = true
        }
        items += (IndexTitleItem(title = getHostActivity().getString(R.string.quick_start), isResume = resumed,
                extraTopPadding = 3))

        // Quick start cards
        val quickStartInfos = WorkoutInfoProvider.instance.getQuickStartInfos(getHostActivity())
        // Quick-start cards go in with cardsPerRow 0, unlike the 2 used for the recent row.
        items += (IndexListItem(quickStartInfos, cardsPerRow = 0))

        // Guided workouts header
        items += (IndexTitleItem(title = getHostActivity().getString(R.string.workout),
                isResume = true, extraTopPadding = 3))

        // Guided workout cards
        items.addAll(getIndexCardViewInfos(getHostActivity()))
    }

    /**
     * Called from onResume, onConfigurationChanged and onEvent; any exception during reload or
     * notify is printed and the list is left as it was at that moment.
     */
    fun refreshItems() {
        try {
            loadItems()
            indexAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIndexCardViewInfos(context: Context): ArrayList<IndexCardInfo> {
        val indexCardViewInfos = ArrayList<IndexCardInfo>()

        val orderList = IndexOrderUtil.getIndexOrder().orderList

        // Negative entries are section separators; the plans come after the second one
        val customOrderList = mutableListOf<Long>()
        // A null order list yields no plan cards at all.
        if (orderList != null) {
            var separatorCount = 0
            for (it in orderList) {
                if (it < 0) {
                    separatorCount++
                    continue
                }
                // Example: order [-1, 5, -2, 300001, 300000] skips 5 because only one separator
                // has been seen, giving [300001, 300000] in that order.
                if (separatorCount >= 2) {
                    customOrderList.add(it)
                }
            }
        }

        // Each plan id picks its own drawable, workout list and color; ids matched by no branch
        // keep the default drawable, an empty list and the default color.
        for (planId in customOrderList) {
            val planName = WorkoutTitles.getChallengeTitle(context, planId)
            var bgRes: Int = R.drawable.img_class_card_abs
            if (planId == 300000L) {
                bgRes = R.drawable.img_class_card_abs
            } else if (planId == 300001L) {
                bgRes = R.drawable.img_class_card_butt
            } else if (planId == 300002L) {
                bgRes = R.drawable.img_class_card_thigh
            } else if (planId == 300004L) {
                bgRes = R.drawable.img_class_card_stretch
            } else if (planId == 300003L) {
                bgRes = R.drawable.img_class_card_arm
            } else if (planId == 300005L) {
                bgRes = R.drawable.img_class_card_custom
            }
            // The fixed plans list two or three WorkoutInfo entries fetched by id from the
            // provider; 300005L is instead built from MyPlanDataHelper's saved plans.
            val infos: MutableList<WorkoutInfo> = if (planId == 300000L) {
                mutableListOf(WorkoutInfoProvider.instance.getWorkoutInfo(context, 100004L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100005L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100006L))
            } else if (planId == 300001L) {
                mutableListOf(WorkoutInfoProvider.instance.getWorkoutInfo(context, 100007L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100008L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100009L))
            } else if (planId == 300002L) {
                mutableListOf(WorkoutInfoProvider.instance.getWorkoutInfo(context, 100010L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100011L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100012L))
            } else if (planId == 300004L) {
                mutableListOf(WorkoutInfoProvider.instance.getWorkoutInfo(context, 100014L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100015L))
            } else if (planId == 300003L) {
                mutableListOf(WorkoutInfoProvider.instance.getWorkoutInfo(context, 100013L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100016L), WorkoutInfoProvider.instance.getWorkoutInfo(context, 100017L))
            } else if (planId == 300005L) {
                mutableListOf<WorkoutInfo>().also { myPlans ->
                    for (plan in MyPlanDataHelper.getPlans()) {
                        // Each saved plan becomes a WorkoutInfo with type and category 0, its own
                        // id and name, its most frequent action's name and an exercise count text.
                        myPlans.add(WorkoutInfo().apply {
                            id = plan.id
                            type = 0
                            category = 0
                            name = plan.name
                            actionName = WorkoutTitles.getMostFrequentActionName(plan.id)
                            val count = plan.exerciseCount
                            var postfix = context.getString(R.string.exercises)
                            // Only a count of exactly 1 uses the singular, so 0 reads as "0" plus
                            // the plural string.
                            if (count == 1) {
                                postfix = context.getString(R.string.exercise)
                            }
                            countText = count.toString() + " " + postfix
                        })
                    }
                }
            } else {
                ArrayList()
            }

            // An entry with id -1 is appended after the saved plans, so this list is always one
            // longer than the plan count.
            if (planId == 300005L) {
                infos.add(WorkoutInfo().apply {
                    id = -1
                })
            }
            // Show the number of workouts in plan
            var planTitle = ""
            // Example: three infos give "3 " plus the plural string; zero or one use the singular.
            if (infos.size <= 1) {
                planTitle = infos.size.toString() + " " + context.getString(R.string.workout)
            } else {
                planTitle = infos.size.toString() + " " + context.getString(R.string.workouts)
            }
            // Recounted from the saved plans so the appended -1 entry is not counted: two plans
            // give "2" plus the plural string, not "3"; with none, a dedicated text replaces the
            // count.
            if (planId == 300005L) {
                val plans = MyPlanDataHelper.getPlans()
                if (plans.size == 0) {
                    planTitle = context.getString(R.string.guide_no_created)
                } else {
                    if (plans.size == 1) {
                        planTitle = plans.size.toString() + " " + context.getString(R.string.workout)
                    } else {
                        planTitle = plans.size.toString() + " " + context.getString(R.string.workouts)
                    }
                }
            }
            // Theme color
            var bgColor: Long = 0xFFFFFFFF
            // Each matched id sets its own ARGB value, stored as Long; other ids keep the initial
            // value.
            if (planId == 300000L) {
                bgColor = 0xFF9AB3B0
            } else if (planId == 300001L) {
                bgColor = 0xFF9CA9C7
            } else if (planId == 300002L) {
                bgColor = 0xFFD3C0C0
            } else if (planId == 300004L) {
                bgColor = 0xFFA2A0BB
            } else if (planId == 300003L) {
                bgColor = 0xFFC1AAC3
            } else if (planId == 300005L) {
                bgColor = 0xFFA3B2B9
            }
            // Cards are appended in the filtered order, so the user's saved order decides card
            // order on screen.
            indexCardViewInfos += IndexCardInfo(planName, planTitle, bgRes, bgColor, infos, 1)
        }
        return indexCardViewInfos
    }

    override fun onEvent(event: String, vararg data: Any) {
        // A refresh happens only when the event name matches and the sync status is 2; other
        // states leave the list as it is.
        if (event == StringDecoder.decode("", "") && WorkoutDataHelper.getSyncStatus().status == 2) {
            refreshItems()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilt so strings and layout-dependent items follow the new configuration.
        refreshItems()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt each time the fragment resumes, so changes made on other screens appear on
        // return.
        refreshItems()
    }

    override fun listEvents(): Array<String> {
        // Names the events this fragment subscribes to; onEvent compares against the same decoded
        // name.
        return arrayOf(StringDecoder.decode("", ""))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
