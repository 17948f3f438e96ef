/*
 * Shows one custom training plan as an exercise list and lets the user view, start, reorder,
 * delete and save its exercises. loadData fetches the plan by the id in the intent and fills the
 * shared PlanEditCache.selectedActions with its actions. initView then waits for ActionDataLoader
 * and builds the WorkoutVo, adapter and header only in its callback. Because initView reads plan
 * directly, loadData must run first. From then on, hasActionChanges compares the saved
 * plan.actions with the cache; editMode (0 view, 1 edit) and downloadState (0 idle, 1 downloading,
 * 2 failed) decide which controls are visible.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import app.strings.StringDecoder
import app.exercise.ExerciseVo
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.data.vo.ActionFrames
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.MyTrainingPlan
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.lifecycle.o_2
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.EditClickListener
import app.listeners.UiUtils as StatusBarUtils
import app.timeutil.DateUtils
import app.ads.InterstitialAdManager
import app.ads.InterstitialAdManager2
import planedit.PlanEditCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import video.download.DownloadProgressListener
import databinding.ActivityMyPlanInstructionBinding
import router.ExerciseRouter
import eb.AdPlacement
import device.ResourceUtils
import f8.ExitDialog
import stats.WorkoutStats
import actions.ActionDataLoader
import bindingutil.ViewBindingUtils
import audiocache.AudioCache
import js.SnackbarCallback
import app.listeners3.PlanEditClickListener
import app.listeners3.ExitConfirmListener
import app.listeners3.HeaderRunnable
import app.listeners3.InfoFragmentListener
import app.listeners3.MenuItemClickListener
import app.listeners3.OffsetListener
import app.listeners3.ResetClickListener
import app.listeners3.TitleClickListener
import display.DensityUtils
import clicks.setDebouncedClickListener
import app.network.NetworkUtil
import app.tts.DefaultProvider
import app.guide.ExerciseInfoFragment
import app.ui.listeners.SaveCallback
import app.ui.listeners.StartClickListener
import app.ui.SettingClickListener
import app.support.AnalyticsTracker
import app.support.BackgroundColors
import workouts.AudioDownloadHelper
import app.support.ToolbarUtils
import snackbar.SnackbarUtil
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyPlanInstructionAdapterImpl
import dradavia.femalefitness.womenworkout.loseweight.utils.WorkoutOpenCountUtil
import androidx.core.content.ContextCompat
import y.BaseActivity
import logging.Logger
import kotlin.math.abs
import kotlin.reflect.KProperty

/**
 * Activity to display the workout details of a Custom Plan
 */
class MyPlanInstructionActivityImpl : BaseActivity(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The lambda passed to a_2 builds the binding by hand: it looks up each child view by id and
     * throws as soon as one is absent.
     */
    private val binding: ActivityMyPlanInstructionBinding by a_2 { activity: ComponentActivity ->
        val rootView = ViewBindingUtils.findRootView("", "", activity, activity)
        // A root of any other view type fails here with a ClassCastException; the cast root is
        // later passed as both of the binding's first two arguments.
        val root = rootView as ConstraintLayout
        // Starts at the first id looked up, so the error message names add_action_btn when that
        // first lookup already fails.
        var id = R.id.add_action_btn
        // Binds every child view; the first missing one leaves its id in `id`
        val bound = run missingId@{
            // A view that exists with the wrong type fails the cast with ClassCastException
            // instead of returning null, so only absent views reach the error message below.
            val addActionBtn = ViewBindings.findChildViewById<View>(rootView, R.id.add_action_btn) as TextView? ?: return@missingId null
            id = R.id.appBarLayout
            val appBarLayout = ViewBindings.findChildViewById<View>(rootView, R.id.appBarLayout) as AppBarLayout? ?: return@missingId null
            id = R.id.btn_start
            val btnStart = ViewBindings.findChildViewById<View>(rootView, R.id.btn_start) as LinearLayout? ?: return@missingId null
            id = R.id.collapsing_toolbar
            val collapsingToolbar =
                ViewBindings.findChildViewById<View>(rootView, R.id.collapsing_toolbar) as CollapsingToolbarLayout? ?: return@missingId null
            id = R.id.infoTv
            val infoTv = ViewBindings.findChildViewById<View>(rootView, R.id.infoTv) as TextView? ?: return@missingId null
            id = R.id.ly_add_btn
            val lyAddBtn = ViewBindings.findChildViewById<View>(rootView, R.id.ly_add_btn) as ConstraintLayout? ?: return@missingId null
            id = R.id.ly_appbar_content
            val lyAppbarContent =
                ViewBindings.findChildViewById<View>(rootView, R.id.ly_appbar_content) as ConstraintLayout? ?: return@missingId null
            id = R.id.ly_cal
            val lyCal = ViewBindings.findChildViewById<View>(rootView, R.id.ly_cal) as LinearLayout? ?: return@missingId null
            id = R.id.ly_focus
            val lyFocus = ViewBindings.findChildViewById<View>(rootView, R.id.ly_focus) as LinearLayout? ?: return@missingId null
            id = R.id.ly_fragment_container
            val lyFragmentContainer =
                ViewBindings.findChildViewById<View>(rootView, R.id.ly_fragment_container) as FrameLayout? ?: return@missingId null
            id = R.id.ly_progress
            val lyProgress = ViewBindings.findChildViewById<View>(rootView, R.id.ly_progress) as FrameLayout? ?: return@missingId null
            id = R.id.ly_time
            val lyTime = ViewBindings.findChildViewById<View>(rootView, R.id.ly_time) as LinearLayout? ?: return@missingId null
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<View>(rootView, R.id.progress_bar) as ProgressBar? ?: return@missingId null
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.recyclerView) as RecyclerView? ?: return@missingId null
            id = R.id.reset_btn
            val resetBtn = ViewBindings.findChildViewById<View>(rootView, R.id.reset_btn) as TextView? ?: return@missingId null
            id = R.id.text_start
            val textStart = ViewBindings.findChildViewById<View>(rootView, R.id.text_start) as TextView? ?: return@missingId null
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar) as Toolbar? ?: return@missingId null
            id = R.id.tv_cal_subtitle
            val tvCalSubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_cal_subtitle) as TextView? ?: return@missingId null
            id = R.id.tv_calories
            val tvCalories = ViewBindings.findChildViewById<View>(rootView, R.id.tv_calories) as TextView? ?: return@missingId null
            id = R.id.tv_focus
            val tvFocus = ViewBindings.findChildViewById<View>(rootView, R.id.tv_focus) as TextView? ?: return@missingId null
            id = R.id.tv_focus_subtitle
            val tvFocusSubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_focus_subtitle) as TextView? ?: return@missingId null
            id = R.id.tv_name
            val tvName = ViewBindings.findChildViewById<View>(rootView, R.id.tv_name) as TextView? ?: return@missingId null
            id = R.id.tv_progress
            val tvProgress = ViewBindings.findChildViewById<View>(rootView, R.id.tv_progress) as TextView? ?: return@missingId null
            id = R.id.tv_time
            val tvTime = ViewBindings.findChildViewById<View>(rootView, R.id.tv_time) as TextView? ?: return@missingId null
            id = R.id.tv_time_subtitle
            val tvTimeSubtitle = ViewBindings.findChildViewById<View>(rootView, R.id.tv_time_subtitle) as TextView? ?: return@missingId null
            id = R.id.view_divider_header1
            // Casting to plain View never fails, so these two dividers are checked only for
            // presence.
            val viewDividerHeader1 = ViewBindings.findChildViewById<View>(rootView, R.id.view_divider_header1) as View? ?: return@missingId null
            id = R.id.view_divider_header2
            val viewDividerHeader2 = ViewBindings.findChildViewById<View>(rootView, R.id.view_divider_header2) as View? ?: return@missingId null
            // The arguments must follow the constructor's parameter order exactly; each view is
            // matched by position, not by name.
            ActivityMyPlanInstructionBinding(
                root, root, addActionBtn, appBarLayout,
                btnStart, collapsingToolbar, infoTv, lyAddBtn,
                lyAppbarContent, lyCal, lyFocus, lyFragmentContainer,
                lyProgress, lyTime, progressBar, recyclerView, resetBtn,
                textStart, toolbar, tvCalSubtitle, tvCalories, tvFocus,
                tvFocusSubtitle, tvName, tvProgress, tvTime, tvTimeSubtitle,
                viewDividerHeader1, viewDividerHeader2
            )
        }
        // getResourceName gives the full "package:id/name" form, so a missing tv_time ends the
        // message with something like ":id/tv_time" after the package.
        bound ?: throw NullPointerException(
            StringDecoder.decode("", "") + rootView.resources.getResourceName(id)
        )
    }
    /**
     * 0 is view mode and 1 is edit mode; setEditMode, updateEditMenu, updateDownloadState,
     * updateHeader and onBackPressed all branch on it.
     */
    @JvmField
    var editMode = 0
    /**
     * Holds 0 (idle), downloadingState or failedState; updateDownloadState writes it and
     * onDismissFragment and onResume read it.
     */
    private var downloadState = 0
    lateinit var plan: MyTrainingPlan
    /**
     * Set only inside the ActionDataLoader callback, so callers reached earlier check
     * ::workout.isInitialized first.
     */
    lateinit var workout: WorkoutVo
    /**
     * Its title toggles between Save and Edit, and updateEditMenu controls its visibility.
     */
    var stateItem: MenuItem? = null
    var deleteItem: MenuItem? = null
    lateinit var countView: TextView
    private lateinit var headerView: View
    private var hasChanged = false
    /**
     * Set when an interstitial was shown before starting; onResume then starts the exercise once
     * the screen returns.
     */
    private var pendingStart = false
    private var isDetailShown = false
    private var downloadProgress = 0
    private val downloadingState = 1
    private val failedState = 2

    private var source = ""
    /**
     * Lazy, so the first read builds the adapter from the current workout; reading it before
     * workout is set throws.
     */
    val adapter by lazy { MyPlanInstructionAdapterImpl(workout, editMode) }
    /**
     * Loaded by loadRound; any value other than 1 adds a round suffix to the header texts.
     */
    private var roundNumber = 1
    private val logTag = StringDecoder.decode("", "")

    /**
     * Subscribes this screen to a single event name.
     */
    override fun listenEvents(): Array<String> {
        return arrayOf(StringDecoder.decode("", ""))
    }

    /**
     * Cleared first so that a start left over from an earlier ad cannot fire on the next onResume.
     */
    override fun loadData() {
        pendingStart = false

        // A missing extra gives 0L, and the !! below then throws if no active plan has that id.
        val planId = intent.getLongExtra(StringDecoder.decode("", ""), 0L)
        source = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

        plan = MyPlanDataHelper.getActivePlan(planId)!!

        // The cache is cleared and refilled from the plan, so hasActionChanges finds equal ids and
        // times until the user edits something.
        PlanEditCache.selectedActions.clear()
        PlanEditCache.selectedActions.addAll(MyPlanDataHelper.getActivePlan(planId)!!.actions)

        loadRound()
    }

    override fun initView() {
        StatusBarUtils.setFullScreenLayout(this)
        ActionDataLoader.getInstance()
            .load(this)
            .listeners.add(object : ActionDataLoader.WorkoutLoadCallback {
                override fun onLoaded(
                    actionMap: MutableMap<Int, ExerciseVo>,
                    dataMap: MutableMap<Int, ActionFrames>
                ) {
                    // Runs once the exercise data is ready; workout, adapter, header and countView
                    // all exist only after this point.
                    Logger.log(StringDecoder.decode("", "") + plan.id)
                    // The workout is built from the shared cache list rather than plan.actions, so
                    // it reflects the list being edited.
                    workout = WorkoutVo(plan.id, PlanEditCache.selectedActions, dataMap, actionMap)

                    binding.recyclerView.layoutManager = LinearLayoutManager(this@MyPlanInstructionActivityImpl, RecyclerView.VERTICAL, false)
                    // This first access to adapter builds it now that workout is set.
                    adapter.editMode = editMode
                    binding.recyclerView.adapter = adapter

                    // The adapter observes this activity's lifecycle from now on.
                    lifecycle.addObserver(adapter)
                    adapter.setOnItemClickListener(this@MyPlanInstructionActivityImpl)
                    adapter.setOnItemChildClickListener(this@MyPlanInstructionActivityImpl)

                    // Inflating against the RecyclerView's parent without attaching gives the
                    // header proper layout params before it is added to the adapter.
                    headerView = layoutInflater.inflate(R.layout.layout_my_training_header, binding.recyclerView.parent as ViewGroup, false)
                    headerView.findViewById<View>(R.id.iv_edit)
                        .setOnClickListener(EditClickListener(this@MyPlanInstructionActivityImpl, 1))
                    headerView.findViewById<View>(R.id.iv_setting)
                        .setOnClickListener(SettingClickListener(this@MyPlanInstructionActivityImpl, 2))
                    countView = headerView.findViewById<View>(R.id.tv_count) as TextView
                    countView.text = "(${plan.actions.size})"
                    // Posted to the main looper, so it runs only after this callback and the
                    // header setup below have finished.
                    Handler(Looper.getMainLooper()).post(HeaderRunnable(this@MyPlanInstructionActivityImpl))
                    adapter.addHeaderView(headerView)

                    // updateHeader writes countView, so it must follow the lookup above; editMode
                    // is then reset to 0 and applied, so the screen always opens in view mode.
                    updatePlanTitle()
                    updateHeader()
                    updateDownloadState(0, 0)
                    editMode = 0
                    setEditMode()
                    startDownloadIfConnected()
                }

                override fun onError(error: String?) {
                }
            })

        binding.btnStart.setOnClickListener(StartClickListener(this, 1))

        binding.addActionBtn.setOnClickListener(PlanEditClickListener(this, 1))

        // The app bar offset listener receives this as 20 dp converted to pixels.
        val offset = DensityUtils.dpToPx(this, 20f)
        binding.appBarLayout.addOnOffsetChangedListener(OffsetListener(offset, this))

        binding.tvName.setDebouncedClickListener(action = TitleClickListener(this))

        binding.resetBtn.setDebouncedClickListener(action = ResetClickListener(this))

        val planId = plan.id
        val backgroundResources = BackgroundColors.backgrounds
        // Picks a background from the plan id; for example, plan id 7 with 5 backgrounds gives
        // index 2, and the same plan always gets the same colour.
        val safeIndex =
            (abs(planId) % backgroundResources.size).toInt()
        binding.lyAppbarContent.setBackgroundResource(backgroundResources[safeIndex])

        // Wrapped so that an analytics failure only prints a stack trace and does not stop the
        // screen from opening.
        try {
            AnalyticsTracker.logInstructionShow(this, DefaultProvider.getErrorMessage(plan.id), source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The two menu items are kept for setEditMode and updateEditMenu; if there is no toolbar they
     * stay null and the safe calls skip them.
     */
    override fun initToolbar() {
        setupActionBar()
        setToolbarTitle("")
        toolbar?.inflateMenu(R.menu.cp_mytraining_menu)
        toolbar?.setOnMenuItemClickListener(MenuItemClickListener(this))
        stateItem = toolbar?.menu?.findItem(R.id.state)
        deleteItem = toolbar?.menu?.findItem(R.id.delete)
    }

    /**
     * Starts downloading the workout's resources when the network is available
     */
    fun startDownloadIfConnected(): Boolean {
        // Reads workout, so this must only be called after the loader callback has set it.
        val workoutVo = workout
        // Offline, nothing is checked and the result is false.
        if (!NetworkUtil.isConnected(this)) {
            return false
        }
        StringDecoder.decode("", "")
        // Only logs progress and completion; it does not update the start button.
        val listener = object : DownloadProgressListener {
            override fun onProgress(id: Long, fileName: String?, url: String?, count: Int, total: Int) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                Logger.tag(logTag).d(id.toString() + StringDecoder.decode("", "") + count + "/" + total + ")")
            }

            override fun onComplete(id: Long, path: String?) {
                Logger.tag(logTag).d(id.toString() + StringDecoder.decode("", ""))
            }

            override fun onCancel(id: Long) {
            }
        }
        val result = AudioDownloadHelper.check(this, workoutVo.workoutId, 0, listener)
        // True only when the helper returns a file and that file is not yet in AudioCache; the
        // callers shown here ignore the result.
        return result != null && !AudioCache.isCached(this, result.url, result.fileName)
    }

    /**
     * Applies the current edit mode to the page
     */
    fun setEditMode() {
        // Does nothing until the exercise data has loaded, because the adapter cannot exist before
        // that.
        if (!::workout.isInitialized) {
            return
        }
        // Edit mode hides the start button, progress, summary and header, collapses the app bar
        // and switches to the dark-on-light toolbar.
        if (editMode == 1) {
            binding.btnStart.visibility = View.INVISIBLE
            binding.lyAddBtn.visibility = View.VISIBLE
            binding.lyProgress.visibility = View.GONE
            stateItem?.setTitle(R.string.save)
            binding.appBarLayout.setExpanded(false)
            applyLightToolbar()
            binding.lyAppbarContent.visibility = View.GONE
            if (::headerView.isInitialized) {
                headerView.visibility = View.GONE
            }
            deleteItem?.isVisible = false
            updateEditMenu(true)
            // Attaches drag support to the list, with the select_rl view in each row as the drag
            // handle.
            val itemCallback = ItemDragAndSwipeCallback(adapter)
            val callback = ItemTouchHelper(itemCallback)
            callback.attachToRecyclerView(binding.recyclerView)
            adapter.enableDragItem(callback, R.id.select_rl)
            adapter.setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder?,
                    from: Int,
                    target: RecyclerView.ViewHolder?,
                    to: Int
                ) {}

                // After each drop the Save item is rechecked, because a reorder alone counts as a
                // change.
                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    updateEditMenu(true)
                }
            })
            // With this off, touching the select_rl handle starts a drag without a long press.
            adapter.setToggleDragOnLongPress(false)
        } else {
            // View mode recomputes the start button and progress from the stored download state
            // instead of showing them unconditionally.
            updateDownloadState(downloadState, downloadProgress)
            binding.lyAddBtn.visibility = View.GONE
            stateItem?.setTitle(R.string.edit)
            binding.lyAppbarContent.visibility = View.VISIBLE
            if (::headerView.isInitialized) {
                headerView.visibility = View.VISIBLE
            }
            deleteItem?.isVisible = true
            updateEditMenu(false)
            adapter.disableDragItem()
        }
    }

    /**
     * Save changes to the current workout
     */
    fun saveWorkout() {
        // Does nothing when the cache matches the plan, so pressing Save with no edits changes
        // nothing and shows no message.
        if (!hasActionChanges()) {
            return
        }
        plan.actions.clear()
        // The saved list is taken from the adapter's current data, meaning the rows as they are
        // now ordered and pruned on screen.
        plan.actions.addAll(adapter.data)
        plan.exerciseCount = plan.actions.size
        plan.updateTime = System.currentTimeMillis()
        MyPlanDataHelper.savePlan(plan)
        applyLightToolbar()
        updateHeader()
        SnackbarUtil.show(
            this,
            findViewById<ViewGroup>(R.id.ad_bg_layout),
            getString(R.string.workout_saved),
            R.drawable.icon_toast_success,
            SaveCallback(this)
        )
        // Download is then retried, because the saved plan may contain exercises whose voice files
        // are missing.
        hasChanged = true
        startDownloadIfConnected()
    }

    /**
     * Reports whether any action differs by position. For example, plan [(5, 30 s), (8, 20 s)]
     * against cache [(8, 20 s), (5, 30 s)] has equal sizes but differs at index 0, so the result
     * is true.
     */
    fun hasActionChanges(): Boolean {
        // A different count means an add or delete happened, so the per-item loop is skipped.
        if (plan.actions.size != PlanEditCache.selectedActions.size) {
            return true
        }
        val size = plan.actions.size
        for (index in 0 until size) {
            val original = plan.actions[index] as ActionListVo
            val newAction = PlanEditCache.selectedActions[index] as ActionListVo
            if (newAction.actionId != original.actionId || newAction.time != original.time) {
                return true
            }
        }

        return false
    }

    private fun updatePlanTitle() {
        binding.tvName.text = plan.name
    }

    /**
     * Workout id times 100; for example, workout 12 gives 1200.
     */
    val downloadKey: Long
        get() = workout.workoutId * 100

    /**
     * Collects the ids of the workout's actions as strings, skipping null entries;
     * updateDownloadState passes the list to ResourceUtils.isDownloaded.
     */
    val actionIds: ArrayList<String>
        get() {
            val actionIdList = ArrayList<String>()
            val it: Iterator<ActionListVo?> = workout.dataList.iterator()
            while (it.hasNext()) {
                val actionListVo: ActionListVo? = it.next()
                if (actionListVo != null) {
                    actionIdList.add(actionListVo.actionId.toString())
                }
            }
            return actionIdList
        }

    private val roundSuffix: String
        get() = if (roundNumber != 1) StringDecoder.decode("", "") + roundNumber else ""

    /**
     * Begin the workouts exercises
     */
    fun startExercise() {
        // Cleared so that onResume does not start the same exercise a second time.
        pendingStart = false
        InterstitialAdManager2.getInstance()
        // The open count and analytics are guarded separately, so a failure in either still lets
        // the exercise launch.
        try {
            WorkoutOpenCountUtil.record(plan.id, 0)
            try {
                AnalyticsTracker.logExerciseStart(
                    this,
                    plan.id,
                    0,
                    source,
                    WorkoutSp.getUserMode()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Request code 23 is matched in onActivityResult, where result 101 counts as a completed
        // workout.
        startActivityForResult(ExerciseRouter.getInstance().getExerciseIntent(this, workout.workoutId, 0), 23)
    }

    /**
     * Apply a light toolbar during action editing
     */
    fun applyLightToolbar() {
        // Used in edit mode and after a save or a finished workout; it pairs a light status bar
        // with black icons and title.
        StatusBarUtils.setLightStatusBar(this)
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        ToolbarUtils.setIconColor(this, toolbar, resources.getColor(R.color.black))
        toolbar?.setTitleTextColor(resources.getColor(R.color.black))
    }

    /**
     * Apply a dark toolbar color scheme
     */
    fun applyDarkToolbar() {
        // The white-icon counterpart of applyLightToolbar, used against the coloured header.
        StatusBarUtils.setFullScreenLayout(this)
        toolbar?.setNavigationIcon(R.drawable.ic_toolbar_back_white)
        ToolbarUtils.setIconColor(this, toolbar, resources.getColor(R.color.white))
        toolbar?.setTitleTextColor(resources.getColor(R.color.white))
    }

    /**
     * Update the current rounds value
     */
    private fun loadRound() {
        // The round is looked up by plan id with 0 as the second argument, and roundSuffix uses
        // it.
        roundNumber = ExerciseRoundHelper.getRound(plan.id, 0)
    }


    /**
     * Show/Hide the state menu item; in edit mode it is only shown when
     * the actions have changed
     */
    fun updateEditMenu(visible: Boolean) {
        if (editMode == 1) {
            // For example, in edit mode with visible true but no difference from the plan, the
            // item stays hidden.
            stateItem?.isVisible = hasActionChanges() && visible
        } else {
            stateItem?.isVisible = visible
        }
    }

    /**
     * Update the current download state
     */
    fun updateDownloadState(state: Int, progress: Int) {
        // Everything is hidden first, and then each branch reveals only its own controls; any
        // state other than 0, 1 or 2 leaves the button and progress hidden.
        downloadState = state
        binding.btnStart.visibility = View.INVISIBLE
        binding.lyProgress.visibility = View.GONE
        binding.textStart.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        if (state == 0) {
            if (editMode == 0) {
                binding.btnStart.visibility = View.VISIBLE
            }
            binding.textStart.text = getString(R.string.start)
            // When the actions' resources are not all downloaded, the start text and icon switch
            // to the download-failed text and icon.
            if (!ResourceUtils.isDownloaded(this, actionIds)) {
                binding.textStart.text = getString(R.string.all_voice_download_failed)
                val drawable: Drawable? =
                    ContextCompat.getDrawable(this, R.drawable.icon_download_down)
                binding.textStart.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            }
        } else if (state == downloadingState) {
            // Progress above 100 is ignored, so a value of 101 leaves both the button and the
            // progress bar hidden.
            if (progress <= 100) {
                if (editMode == 0) {
                    binding.lyProgress.visibility = View.VISIBLE
                }
                binding.tvProgress.text =
                    getString(R.string.updatingdata_progress_tv, "$progress%")
                binding.progressBar.progress = progress
            }
        } else if (state == failedState) {
            // In the failed state the button is shown only in view mode, with retry text and icon.
            if (editMode == 0) {
                binding.btnStart.visibility = View.VISIBLE
            }
            binding.textStart.text = getString(R.string.retry)
            val drawable2: Drawable? =
                ContextCompat.getDrawable(this, R.drawable.icon_download_retry)
            binding.textStart.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable2, null, null, null)
        }
    }

    fun onStartClick() {
        // Starts at once when an ad is still loading or cannot be shown, so the user is never kept
        // waiting for an ad.
        if (InterstitialAdManager2.getInstance().isLoading || !InterstitialAdManager2.getInstance().canShow(this)) {
            startExercise()
            return
        }
        InterstitialAdManager2.getInstance().shouldNotify = true
        // A dismissed ad starts the exercise directly. An ad that was shown only sets
        // pendingStart, so onResume starts the exercise when the screen returns.
        InterstitialAdManager2.getInstance().showWithCallback(this, object : InterstitialAdManager2.InterstitialCallback {
            override fun onDismissed() {
                startExercise()
                InterstitialAdManager2.getInstance().shouldNotify = false
            }

            override fun onAdResult(adShown: Boolean) {
                if (!adShown) {
                    startExercise()
                } else {
                    pendingStart = true
                }
                InterstitialAdManager2.getInstance().shouldNotify = false
            }

            override fun loadAd() {
            }
        })
    }

    /**
     * Update the current workout's header area information
     */
    fun updateHeader() {
        // Time is estimated from the edited cache list and calories from workout, so workout and
        // countView must both be set before this is called.
        binding.tvTime.text = DateUtils.formatDurationText(DateUtils.estimateWorkoutSeconds(this, PlanEditCache.selectedActions), this) + roundSuffix
        binding.tvCalories.text = (o_2.d(WorkoutStats.getCalories(workout)) + roundSuffix)
        if (PlanEditCache.selectedActions.size > 0 && editMode == 1) {
            updateEditMenu(true)
        }
        // The count uses plan.actions, the saved list, while the time above uses the edited cache.
        countView.text = "(${plan.actions.size}${roundSuffix})"
    }

    override fun onDismissFragment(tag: String, vararg args: Any?) {
        // Reacts only to the exercise detail fragment's tag; it removes that fragment and clears
        // the flag that onBackPressed checks.
        if (tag == StringDecoder.decode("", "")) {
            supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))?.let {
                val transaction = supportFragmentManager.beginTransaction()
                StringDecoder.decode("", "")
                transaction.remove(it)
                    .commit()
                isDetailShown = false

                // While a download is running, its progress display is left untouched.
                if (downloadState == downloadingState) return
                updateDownloadState(downloadState, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 22 with OK means the actions were edited elsewhere; the Save item is rechecked
        // and the list redrawn.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            updateEditMenu(true)
            adapter.notifyDataSetChanged()
        }

        // A finished workout shows a snackbar and then an interstitial for the after-workout
        // placement.
        if (requestCode == 23 && resultCode == 101) {
            applyLightToolbar()
            SnackbarUtil.show(
                this,
                findViewById<ViewGroup>(R.id.ad_bg_layout),
                getString(R.string.training_completed),
                R.drawable.icon_toast_success,
                SnackbarCallback(this)
            )
            hasChanged = true
            InterstitialAdManager.getInstance().showAd(this, AdPlacement.AFTER_WORKOUT)
        }

        // For request 22 the round and header are refreshed whatever the result code.
        if (requestCode == 22) {
            loadRound()
            updateHeader()
        }
    }

    override fun onBackPressed() {
        // An open detail fragment is dismissed first, without leaving the screen.
        if (isDetailShown) {
            val lastFragment = supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))
            if (lastFragment != null && lastFragment is ExerciseInfoFragment) {
                lastFragment.dismiss()
            }
            return
        }

        // Before the data loads there is no adapter to check, so back simply closes the screen.
        if (!::workout.isInitialized) {
            finish()
            return
        }
        // Unsaved edits ask for confirmation instead of closing.
        if (adapter.data.isNotEmpty() && hasActionChanges()) {
            ExitDialog.show(this, ExitConfirmListener(this))
            return
        }

        // Back from edit mode returns to view mode, unless the list is empty, in which case the
        // screen closes.
        if (editMode != 0) {
            editMode = 0
            adapter.editMode = 0
            if (adapter.data.isEmpty()) {
                finish()
                return
            }
            adapter.notifyDataSetChanged()
            setEditMode()
            return
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that a later screen never starts from this plan's edited actions.
        PlanEditCache.selectedActions.clear()
    }

    /**
     * The adapter parameter shadows the property, so this.adapter is used; deleting the last row
     * also hides the Save item.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view != null && view.id == R.id.delete_iv) {
            this.adapter.remove(position)
            if (this.adapter.data.size <= 0) {
                updateEditMenu(false)
            }
            updateHeader()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The clicked position is passed to the detail fragment and shown in the fragment
        // container; the flag set below makes back dismiss it.
        val info = ExerciseInfoFragment.newInstance(workout, 0, position, 0)
        info.resultListener = InfoFragmentListener(this)
        val transaction = supportFragmentManager.beginTransaction()
        StringDecoder.decode("", "")
        transaction
            .add(R.id.ly_fragment_container, info, StringDecoder.decode("", ""))
            .commit()
        isDetailShown = true
    }

    override fun onResume() {
        super.onResume()
        // An edited cache that differs from the plan, for example after returning from another
        // screen, is pushed back into the list.
        if (::workout.isInitialized && hasActionChanges()) {
            adapter.setNewData(PlanEditCache.selectedActions)
            updateHeader()
        }
        if (pendingStart) {
            startExercise()
        }
        // At idle the start button is rechecked, because resources may have finished downloading
        // while the screen was away.
        if (downloadState == 0 && ::workout.isInitialized) {
            updateDownloadState(0, 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_plan_instruction
    }

    companion object {
        /** The properties the listeners read through the screen (none: its views are bound by hand). */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = emptyArray()

        /** The name listener's way to the title, which shows the plan's name. */
        @JvmStatic
        fun updateTitle(activity: MyPlanInstructionActivityImpl) = activity.updatePlanTitle()

        /** Opens an own plan from [from], under the keys the screen reads (hidden: they come out as one). */
        @JvmStatic
        fun start(context: Context, planId: Long, from: String) {
            // These keys must match the ones loadData reads; a missing plan id becomes 0 there.
            context.startActivity(Intent(context, MyPlanInstructionActivityImpl::class.java)
                .putExtra(StringDecoder.decode("", ""), planId)
                .putExtra(StringDecoder.decode("", ""), from))
        }
    }
}
