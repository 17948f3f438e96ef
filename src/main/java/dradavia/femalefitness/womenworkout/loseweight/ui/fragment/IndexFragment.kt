/*
 * Builds the home list of workout sections and shows it in a RecyclerView, with an 8dp spacer view
 * as its header. loadItems rebuilds the shared planList in place: an optional recent-plan row, two
 * titles, the workout plan list, and then one body-part card per id taken from the stored index
 * order. The adapter holds that same list, so every reload has to be followed by
 * notifyDataSetChanged, as refreshList and onActivityResult do. The list is rebuilt on each
 * onResume, after an edit result, and when the sync event arrives with status 2. Scrolling the
 * list changes the toolbar's elevation.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.support.base.utils.ui.ActivityUtils
import common.display.dimen.ext.android.utils.DimenUtils
import app.listeners.WorkoutDataHelper
import common.routine.action.data.InstructionHeaderData
import androidx.lifecycle.helper.utils.MyPlanDataHelper

import com.zaldadex.workout.base.BaseMainFragment

import fitness.app.home.index.helper.BodyPartHelper
import fitness.app.home.index.helper.WorkoutUtils
import fitness.app.home.index.model.IndexBodyPartItem
import fitness.app.home.index.model.IndexItem
import fitness.app.home.index.model.IndexPlanListItem
import fitness.app.home.index.model.IndexTitleItem
import fitness.app.home.index.ui.listener.IndexMenuClickListener

import kotlinx.android.synthetic.main.fragment_index.*

import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.IndexAdapter
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil

class IndexFragment : BaseMainFragment() {
    val EDIT_REQUESTCODE = 1000
    val CREATE_REQUESTCODE = 1001
    /**
     * The adapter is created on first use with the planList reference. planList is only cleared
     * and refilled here, never reassigned, so the adapter keeps seeing the current items.
     * Assigning a new list to planList would leave the adapter on the old one.
     */
    val adapter: IndexAdapter by lazy { IndexAdapter(this, planList) }
    var planList: MutableList<IndexItem> = mutableListOf()
    companion object {
        fun newInstance(): IndexFragment {
            return IndexFragment()
        }
    }
    override fun initView() {
        loadItems()
        // loadItems already returns early when the fragment is detached. This guard also keeps the
        // view setup below from touching the views of a fragment that is not added.
        if (!isAdded) return
        val manager = LinearLayoutManager(getHostActivity())
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!isAdded) return
                setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE)
                // While the list moves, the toolbar gets 8dp of elevation. Once the list is idle,
                // the elevation drops to 0 only if it cannot scroll further up, meaning it rests
                // at the top; otherwise the 8dp shadow stays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        ly_toolbar.elevation = DimenUtils.dp2px(activity, 0f).toFloat()
                    }
                } else {
                    ly_toolbar.elevation = DimenUtils.dp2px(activity, 8f).toFloat()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        }
        val view = View(activity)
        adapter.addHeaderView(view)
        view.layoutParams.height = DimenUtils.dp2px(getActivity(), 8f)
        workoutRecycleView.layoutManager = manager
        workoutRecycleView.addOnScrollListener(scrollListener)
        workoutRecycleView.adapter = adapter

    }


    override fun initToolbar() {
        super.initToolbar()
        setToolbarTitle(getString(R.string.training).uppercase())
        getToolbar()?.inflateMenu(R.menu.menu_index)
        getToolbar()?.setOnMenuItemClickListener(IndexMenuClickListener(this))
    }

    fun setBusy(busy:Boolean){

    }
    fun setScrolling(s:Boolean){

    }
    /**
     * Clears and refills planList in a fixed order, which the adapter shows by index. The last
     * constructor argument differs for each kind of item: 2 for the recent row, 3 for titles, 0
     * for workout plans and 1 for body-part cards.
     */
    fun loadItems() {
        if (!isAdded) return
        planList.clear()
        val myPlanList = ActivityUtils.getRecentList()

        val hasMyPlan = myPlanList.isNotEmpty()
        // The recent row is added with an empty list, so only whether it appears depends on
        // ActivityUtils.getRecentList. The "my plan" title gets the same hasMyPlan value as its
        // flag.
        if (hasMyPlan) {
            planList.add(IndexPlanListItem(ArrayList(), 2))
        }

        planList.add(IndexTitleItem(activity!!.getString(R.string.my_plan_lowercase), hasMyPlan, 3))
        // workout plans
        planList.add(IndexPlanListItem(WorkoutUtils.getPlanList(activity!!), 0))

        planList.add(IndexTitleItem(activity!!.getString(R.string.workout), true, 3))

        // activity!! throws when the fragment is detached; the isAdded check at the top of this
        // method is what keeps these calls from failing.
        val mContext = activity!!

        val headerDataList = mutableListOf<IndexBodyPartItem>()
        val sortedList = mutableListOf<Long>()
        val orderList =  IndexOrderUtil.getIndexOrder().orderList
        // For example, an order of [-1, 7, -1, 300001, 300000] raises startDumpPos to 2 at the
        // second negative id. sortedList then becomes [300001, 300000] and 7 is dropped. A null
        // order produces no cards.
        if (orderList != null) {
            // ids after the second negative separator are the body part cards
            var startDumpPos = 0
            for (id in orderList) {
                if (id < 0) {
                    startDumpPos++
                    continue
                }
                if (startDumpPos >= 2) {
                    sortedList.add(id)
                }
            }
        }

        for (widgetId in sortedList){

            val timeStr =  BodyPartHelper.getName(mContext, widgetId)
            var resId = R.drawable.img_class_card_abs
            // Each known id picks its own card image. Any other id falls back to the first image,
            // an empty workout list and the default color below.
            resId = when (widgetId) {
                300000L -> R.drawable.img_class_card_abs
                300001L -> R.drawable.img_class_card_butt
                300002L -> R.drawable.img_class_card_thigh
                300004L -> R.drawable.img_class_card_stretch
                300003L -> R.drawable.img_class_card_arm
                300005L -> R.drawable.img_class_card_custom
                else -> R.drawable.img_class_card_abs
            }
            // The fixed ids get a fixed set of workouts looked up through
            // WorkoutUtils.getWorkoutData. The custom card instead lists every saved plan returned
            // by MyPlanDataHelper.
            val dataList = if (widgetId == 300000L) {
                mutableListOf<InstructionHeaderData>(
                    WorkoutUtils.getWorkoutData(mContext, 100004L),
                    WorkoutUtils.getWorkoutData(mContext, 100005L),
                    WorkoutUtils.getWorkoutData(mContext, 100006L)
                )
            } else if (widgetId == 300001L) {
                mutableListOf<InstructionHeaderData>(
                    WorkoutUtils.getWorkoutData(mContext, 100007L),
                    WorkoutUtils.getWorkoutData(mContext, 100008L),
                    WorkoutUtils.getWorkoutData(mContext, 100009L)
                )
            } else if (widgetId == 300002L) {
                mutableListOf<InstructionHeaderData>(
                    WorkoutUtils.getWorkoutData(mContext, 100010L),
                    WorkoutUtils.getWorkoutData(mContext, 100011L),
                    WorkoutUtils.getWorkoutData(mContext, 100012L)
                )
            } else if (widgetId == 300004L) {
                mutableListOf<InstructionHeaderData>(
                    WorkoutUtils.getWorkoutData(mContext, 100014L),
                    WorkoutUtils.getWorkoutData(mContext, 100015L)
                )
            } else if (widgetId == 300003L) {
                mutableListOf<InstructionHeaderData>(
                    WorkoutUtils.getWorkoutData(mContext, 100013L),
                    WorkoutUtils.getWorkoutData(mContext, 100016L),
                    WorkoutUtils.getWorkoutData(mContext, 100017L)
                )
            } else if (widgetId == 300005L) {
                val list = mutableListOf<InstructionHeaderData>()
                // This local planList shadows the field and holds the saved custom plans, not the
                // index items.
                val planList = MyPlanDataHelper.getPlans()
                for (plan in planList) {
                    val planData = InstructionHeaderData()
                    planData.actionId = plan.id
                    planData.dayIndex = 0
                    planData.levelIndex = 0
                    planData.name = plan.name
                    planData.cover = BodyPartHelper.getPlanCover(plan.id)
                    val count = plan.exerciseCount
                    var unit = mContext.getString(R.string.custom_plan_exercises)
                    // Only a count of exactly 1 uses the singular unit; 0 and larger counts use
                    // the plural.
                    if (count == 1) {
                        unit = mContext.getString(R.string.custom_plan_exercise)
                    }
                    planData.detail = "$count $unit"
                    list.add(planData)
                }
                list
            } else {
                mutableListOf<InstructionHeaderData>()
            }
            // The placeholder is appended after the plans, so it is always the last entry of the
            // custom card.
            if (widgetId == 300005L) {
                // placeholder entry for creating a new custom plan
                dataList.add(
                    InstructionHeaderData().apply {
                        actionId = -1
                    })
            }
            var countStr = ""
            // A size of 0 or 1 uses the singular word, so an empty card reads "0" followed by the
            // singular.
            if (dataList.size <= 1) {
                countStr = dataList.size.toString() + " " + mContext.getString(R.string.workout)
            } else {
                countStr = dataList.size.toString() + " " + mContext.getString(R.string.workouts)
            }

            // For the custom card, the count above includes the placeholder, so it is replaced by
            // the plan count. With 2 plans, dataList has 3 entries but the label is "2" plus the
            // plural word. With no plans, the my_workouts text is shown instead.
            if (widgetId == 300005L) {
                val list = MyPlanDataHelper.getPlans()

                if (list.size == 0) {
                    countStr = mContext.getString(R.string.my_workouts)
                } else {
                    countStr = if (list.size == 1) {
                        list.size.toString() + " " + mContext.getString(R.string.workout)
                    } else {
                        list.size.toString() + " " + mContext.getString(R.string.workouts)
                    }
                }

            }

            headerDataList.add(
                IndexBodyPartItem(
                    timeStr, countStr, resId,
                    when (widgetId) {
                        300000L -> 0xff9ab3b0
                        300001L -> 0xff9ca9c7
                        300002L -> 0xffd3c0c0
                        300004L -> 0xffa0a0bb
                        300003L -> 0xffc1aac3
                        300005L -> 0xffa3b2b9
                        else -> 0xffffffff
                    }, dataList, 1
                )
            )
        }
        // The cards follow the order read from IndexOrderUtil and come after the titles and plan
        // rows.
        planList.addAll(headerDataList)
    }

    /**
     * Exceptions from rebuilding are printed and dropped. If loadItems fails partway, planList
     * keeps whatever it holds at that point and the adapter is not notified.
     */
    fun refreshList() {
        try {
            loadItems()
            adapter.notifyDataSetChanged()
        } catch(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The event name listed here must match the branch in onEvent, or the sync refresh is never
     * triggered.
     */
    override fun listEvents(): Array<out String> {
        return arrayOf("sync_data_event")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isAdded) {
            return
        }
        // After an edit, the list is rebuilt and notified before scrolling, so the position stored
        // by IndexOrderUtil refers to the new items. stackFromEnd is set to false so the layout
        // fills from the top.
        if (requestCode == EDIT_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            loadItems()
            adapter.notifyDataSetChanged()
            val position =  IndexOrderUtil.getScrollPosition()
            (workoutRecycleView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            (workoutRecycleView.layoutManager as LinearLayoutManager).stackFromEnd = false
            ActivityUtils.showToast(activity,ly_toast,activity!!.resources.getString(R.string.save_successfully),R.drawable.icon_toast_success,null )
        } else if(requestCode== CREATE_REQUESTCODE && resultCode == Activity.RESULT_OK){
            ActivityUtils.showToast(activity,ly_toast,activity!!.resources.getString(R.string.successfully_created),R.drawable.icon_toast_success,null )
        }
    }
    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so changes made on other screens appear.
        refreshList()
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onEvent(event: String, vararg args: Any) {
        when (event) {
            "sync_data_event" -> {
                // The list refreshes only for status 2; other sync states leave it unchanged.
                if (WorkoutDataHelper.getSyncStatus().status == 2) {
                    refreshList()
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_index
    }
}
