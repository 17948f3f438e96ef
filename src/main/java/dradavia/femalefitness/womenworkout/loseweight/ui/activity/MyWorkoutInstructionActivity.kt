/*
 * Shows the instruction screen for one workout and level, and starts the exercise screen from it.
 * Extras from the intent pick the workout, its saved progress and its round count. initData then
 * fills the collapsing toolbar, a list header (duration, calories, exercise count, focus) and the
 * action list. The bottom area moves between a start button, a restart/continue pair, a download
 * prompt, a progress bar and a retry button, depending on downloadState and progress. Starting may
 * wait for an interstitial through pendingStart, which onResume checks. onActivityResult handles
 * the edit (20), exercise (21) and round (22) screens. The info fragment, tracked by
 * fragmentShown, is opened on item click and closed through logEvent or back press.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import app.ads.InterstitialAdManager
import app.ads.InterstitialAdManager2
import app.ads.NativeAdManager
import analytics.EventLogger
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.i1_2
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.o_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import audiocache.AudioCache
import video.download.DownloadProgressListener
import app.exercise2.BaseToolbarActivity
import app.exercise2.ToolbarTitleOffsetListener
import bindingutil.ViewBindingUtils
import callbacks.InfoFragmentListener
import clicks.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import app.strings.StringDecoder
import app.common.WorkoutInfoProvider
import databinding.ActivityWorkoutInstructionBinding
import device.DeviceUtils
import device.ResourceUtils
import download.ResourceDownloader
import app.tts.DefaultProvider
import app.guide.ExerciseInfoFragment
import explore.ExploreLayoutUtils
import ext.applyImmersiveStatusBar
import ext.backIvPlaceHolder
import actions.ActionDataLoader
import app.timeutil.DateUtils
import integrity.IntegrityCheck as SignatureGuard
import kotlinx.coroutines.launch
import listeners.ContinueClickAction
import listeners.ExerciseAdCallback
import app.listeners3.MultiActionClickListener
import app.listeners3.WorkoutActionClickListener
import listeners.ProgressSyncTask
import listeners.RestartClickAction
import listeners.StartDownloadListener
import logging.Logger
import network.NetworkUtils
import app.model.WorkoutInfo
import plans.PlanUtils
import app.workout.WorkoutRepository
import request.DownloadRequest
import router.ExerciseRouter
import runnables.TitleRunnable
import integrity.IntegrityCheck as SignatureVerifier
import snackbar.SnackbarUtil
import stats.WorkoutStats
import binding.bindView
import app.listeners.WorkoutDataHelper
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.helper.LevelStartHelper
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyInstructionAdapter
import dradavia.femalefitness.womenworkout.loseweight.utils.WorkoutOpenCountUtil
import app.support.AnalyticsTracker
import workouts.AudioDownloadHelper
import app.support.WorkoutTitles
import java.util.ArrayList
import java.util.Arrays

/**
 * The activity is also the list's item-click listener, so tapping an action row opens the exercise
 * info fragment for that position.
 */
open class MyWorkoutInstructionActivity : BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener {
    // Builds the activity binding from the root view, failing with the id of the first missing child view
    private val binding: ActivityWorkoutInstructionBinding by a_2 { activity: ComponentActivity ->
        val view = ViewBindingUtils.findRootView("", "", activity, activity)
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names the view that was missing.
        var id = R.id.bottom_btn_ly
        val bottomBtnLy = ViewBindings.findChildViewById<FrameLayout>(view, R.id.bottom_btn_ly)
        if (bottomBtnLy != null) {
            id = R.id.ly_continue
            val lyContinue = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ly_continue)
            if (lyContinue != null) {
                id = R.id.ly_fragment_container
                val lyFragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ly_fragment_container)
                if (lyFragmentContainer != null) {
                    id = R.id.ly_progress
                    val lyProgress = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ly_progress)
                    if (lyProgress != null) {
                        // The root view is cast to RelativeLayout and passed to the binding twice,
                        // as its root and as rootLayout, which snackbars use as their anchor.
                        val rootLayout = view as RelativeLayout
                        id = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                        if (progressBar != null) {
                            id = R.id.tv_bottom_btn
                            val tvBottomBtn = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bottom_btn)
                            if (tvBottomBtn != null) {
                                id = R.id.tv_continue
                                val tvContinue = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_continue)
                                if (tvContinue != null) {
                                    id = R.id.tv_progress
                                    val tvProgress = ViewBindings.findChildViewById<TextView>(view, R.id.tv_progress)
                                    if (tvProgress != null) {
                                        id = R.id.tv_restart
                                        val tvRestart = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_restart)
                                        if (tvRestart != null) {
                                            id = R.id.view_start_btn_divider
                                            val divider = ViewBindings.findChildViewById<View>(view, R.id.view_start_btn_divider)
                                            if (divider != null) {
                                                return@a_2 ActivityWorkoutInstructionBinding(
                                                    rootLayout, bottomBtnLy, lyContinue, lyFragmentContainer,
                                                    lyProgress, rootLayout, progressBar, tvBottomBtn, tvContinue,
                                                    tvProgress, tvRestart, divider
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the last attempted id into its
        // resource name for the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Set in initViews and replaced after a successful edit result (request 20); the adapter,
     * header and start logic read it, so they throw if loading failed and it was never set.
     */
    lateinit var workout: WorkoutVo
    /**
     * Computed once on first read, so it must not be read before initViews has set workoutId and
     * level, or it stays cached for -1 and -1; a null result skips the toolbar setup and the plan
     * name texts.
     */
    private val planInfo: WorkoutInfo? by lazy {
        WorkoutInfoProvider.instance.getWorkoutInfo(this, workoutId, level, StringDecoder.decode("", ""))
    }
    /**
     * Header views found in initData; they stay null until then and are rewritten when the round
     * count changes.
     */
    private var workoutTimeView: TextView? = null
    private var calorieView: TextView? = null
    private var exerciseCountView: TextView? = null
    /**
     * Saved completion percentage for this workout and level; the bottom button and onStartClick
     * treat 0 (not started) and 100 (finished) as special cases.
     */
    private var progress = 0
    /**
     * Set when an interstitial reports a shown ad, so onResume starts the exercise once the
     * activity is visible again; startExercise clears it.
     */
    private var pendingStart = false
    /**
     * True while the info fragment is added; onBackPressed then dismisses the fragment instead of
     * finishing the activity.
     */
    private var fragmentShown = false
    /**
     * When true, onResume launches ProgressSyncTask in the lifecycle scope.
     */
    private var needsSync = false
    /**
     * Number of rounds for this workout and level; any value other than 1 appends a suffix to the
     * header texts.
     */
    private var roundCount = 1

    /**
     * Built on first use with the workout, progress and round read at that moment; later changes
     * reach it through refreshProgress and the edit result, not through this initializer.
     */
    private val adapter: MyInstructionAdapter by lazy {
        MyInstructionAdapter(workout, progress, ExerciseRoundHelper.getRound(workoutId, level))
    }
    private val bottomBtnLayout: View by bindView(R.id.bottom_btn_ly)
    private val bottomBtnText: TextView by bindView(R.id.tv_bottom_btn)
    /**
     * Filled in initData, and the two views swap roles for plans 100001 to 100003.
     */
    private val planNameView2: TextView by bindView(R.id.tv_plan_name2)
    private val planNameView: TextView by bindView(R.id.tv_plan_name)

    private val restartText: TextView by bindView(R.id.tv_restart)
    private val continueText: TextView by bindView(R.id.tv_continue)
    private val continueLayout: View by bindView(R.id.ly_continue)

    /**
     * Copy of the workout's action list, refilled in initViews.
     */
    private val actionList = ArrayList<ActionListVo>()

    /**
     * State codes given to updateBottomButton; 0 is the ready state, in which resources are
     * downloaded.
     */
    private val downloadingState = 1
    private val failedState = 2

    private var downloadState = 0 // 0: download success, 1.downloading, 2.download failed
    /**
     * Stays -1 until read from the intent in initViews.
     */
    var workoutId: Long = -1L
    var level = -1
    private var source = ""
    override fun getPermissions(): Array<String> =
        arrayOf(StringDecoder.decode("", ""))

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_instruction
    }

    /**
     * Runs the signature checks and then reads the intent. Any failure after the extras are read
     * is only printed, which can leave workout unset.
     */
    override fun initViews() {
        // App signature checks; a mismatch ends in the checker's tamper handler
        try {
            val signature = SignatureVerifier.getSignature(this).substring(1227, 1258)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond timestamp only a random-length prefix is compared byte by
            // byte, and each mismatch calls onTampered; otherwise the two arrays are compared
            // whole.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        SignatureVerifier.onTampered()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.onTampered()
        }
        // Same check on a second range of the signature, through the same integrity class under
        // its other import name.
        try {
            val signature = SignatureGuard.getSignature(this).substring(473, 504)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureGuard.random.nextInt(0, actual.size / 2)
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        SignatureGuard.onTampered()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.onTampered()
        }

        // Starts cleared, so only an interstitial result can later make onResume start the
        // exercise.
        pendingStart = false
        workoutId = intent.getLongExtra(StringDecoder.decode("", ""), -1L)
        level = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        source = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        try {
            // The !! turns a missing workout into an exception; the catch below then skips every
            // remaining step of this block.
            workout = WorkoutDataHelper.loadWorkoutVo(ActionDataLoader.getInstance(), workoutId, level)!!


            // Read before the lazy adapter is first used, because the adapter captures the
            // progress value when it is created.
            progress = WorkoutProgressSp.getProgress(workoutId, level)
            actionList.clear()
            actionList.addAll(workout.dataList)

            LevelStartHelper.initStartTime(workoutId)
            roundCount = ExerciseRoundHelper.getRound(workoutId, level)


            // A device id is generated and stored only when none has been saved yet; startExercise
            // sends it with the start analytics.
            if (TextUtils.equals(WorkoutSp.deviceId, "")) {
                val id = DeviceUtils.getId(this)
                WorkoutSp.deviceId = id
                Logger.tag(StringDecoder.decode("", ""))
                    .info(StringDecoder.decode("", "") + WorkoutSp.deviceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Relies on workout from initViews. Builds the list, toolbar and header and sets up the bottom
     * buttons, then logs the instruction-show event.
     */
    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // Registering the adapter as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        lifecycle.addObserver(adapter)
        adapter.onItemClickListener = this

        // The toolbar colour, titles, images and offset listener are set up only when plan info
        // exists.
        val plan = planInfo
        if (plan != null) {
            collapsingToolbarLayout.setContentScrimColor(resources.getColor(R.color.colorPrimary))
            backIvPlaceHolder(findViewById(R.id.back_iv_place_holder))
            headerTitleView.text = plan.title

            titleView.text = plan.name
            // Posted, so TitleRunnable runs later on the main thread, after the current
            // initialization has returned.
            titleView.post(TitleRunnable(this, 1))

            try {


                // Without a local image name, the remote cover is used (or the bundled background
                // if there is no cover), plus the icon URL. With one, a banner resource is chosen
                // by plan id. Image errors are only printed.
                if (TextUtils.isEmpty(plan.localImageName)) {

                    if (plan.cover != null) {
                        ExploreLayoutUtils.loadImage(coverImageView, plan.cover, 0f)
                    } else {
                        Glide.with(this)
                            .load(R.drawable.instruction_bg)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .into(coverImageView)
                    }

                    if (TextUtils.isEmpty(plan.iconUrl)) {
                        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                        iconView.visibility = View.INVISIBLE
                    } else {
                        Glide.with(this).load(plan.iconUrl).into(iconView)
                    }
                } else {
                    coverImageView.setImageResource(WorkoutTitles.getBannerRes(plan.id))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // The listener gets the plan and the activity, so it can react to the app bar's
            // collapse offset.
            appBarLayout.addOnOffsetChangedListener(ToolbarTitleOffsetListener(plan, this))
        }

        val info = planInfo
        //设置headerView
        val header = layoutInflater.inflate(R.layout.instruction_recycler_header, recyclerView.parent as ViewGroup, false)
        adapter.addHeaderView(header)
        workoutTimeView = header.findViewById<TextView>(R.id.tv_time)
        if (workoutTimeView != null) {
            // The duration text gets the round suffix; with roundCount 1 nothing is appended, and
            // with 3 the decoded prefix and 3 are appended.
            workoutTimeView!!.text = (DateUtils.formatDurationText(WorkoutStats.getDuration(workout), this) + getRoundSuffix())
        }

        calorieView = header.findViewById<TextView>(R.id.tv_cal)
        if (calorieView != null) {
            calorieView!!.text = o_2.d(WorkoutStats.getCalories(workout)) + getRoundSuffix()
        }


        // !! makes a header layout without this view fail here; a null plan leaves the detail text
        // empty.
        val tvDetail = header.findViewById<TextView>(R.id.tv_detail)!!
        tvDetail.text = info?.description

        exerciseCountView = header.findViewById<TextView>(R.id.tv_exercise_count)
        if (exerciseCountView != null) {
            // For example, 12 actions in one round give "(12)"; with more rounds the suffix goes
            // inside the brackets.
            exerciseCountView!!.text = "(" + workout.dataList.size + getRoundSuffix() + ")"
        }

        header.findViewById<View>(R.id.iv_edit)!!
            .setOnClickListener(MultiActionClickListener(this, 1))
        header.findViewById<View>(R.id.iv_setting)!!
            .setOnClickListener(WorkoutActionClickListener(this, 1))

        val focusTxt = header.findViewById<TextView>(R.id.tv_focus)!!
        val id = workout.workoutId
        val lv = level
        // The focus text is chosen by workout id. Level matters only for 100002, where the text
        // for that level index is compared with two decoded strings and no match gives an empty
        // focus. Unlisted ids get a default string.
        val focus = when {
            id == 100001L -> {
                getString(2131820916)
            }
            id == 100002L -> {
                val ctg = WorkoutTitles.getTextByIndex(lv)
                when (ctg) {
                    StringDecoder.decode("", "") -> {
                        getString(2131820574)
                    }
                    StringDecoder.decode("", "") -> {
                        getString(2131820643)
                    }
                    else -> ""
                }
            }
            id == 100003L -> {
                getString(2131820916)
            }
            id == 100004L -> {
                getString(2131820574)
            }
            id == 100005L -> {
                getString(2131820574)
            }
            id == 100006L -> {
                getString(2131820574)
            }
            id == 100007L -> {
                getString(2131820643)
            }
            id == 100008L -> {
                getString(2131820643)
            }
            id == 100009L -> {
                getString(2131820643)
            }
            id == 100010L -> {
                getString(2131821008)
            }
            id == 100011L -> {
                getString(2131821008)
            }
            id == 100012L -> {
                getString(2131821008)
            }
            id == 100013L -> {
                getString(2131820595)
            }
            id == 100016L -> {
                getString(2131820595)
            }
            id == 100017L -> {
                getString(2131820595)
            }
            id == 100014L -> {
                getString(2131820916)
            }
            id == 100015L -> {
                getString(2131820916)
            }
            else -> {
                getString(2131820781)
            }
        }


        focusTxt.text = focus

        val h = Handler(Looper.getMainLooper())
        // Posts i1_2 with the header and this activity, so it runs on the main thread after
        // initData returns.
        h.post(i1_2(header, this, 2))


        header.findViewById<TextView>(R.id.tv_exercise)!!.text = getString(2131820760)
        header.findViewById<TextView>(R.id.tv_time_subtitle)!!.text = getString(2131820836)
        header.findViewById<TextView>(R.id.tv_cal_subtitle)!!.text = getString(2131821316)
        header.findViewById<TextView>(R.id.tv_focus_subtitle)!!.text = getString(2131820908)

        // The debounced listener keeps rapid taps from starting the download or the exercise more
        // than once.
        bottomBtnLayout.setDebouncedClickListener { onStartClick() }

        planInfo?.let { plan ->
            when (plan.id) {
                // These plans show the name in the first view and a formatted string with the
                // 1-based day, uppercased, in the second; for example, day 0 is shown as 1. Other
                // plans show the uppercased name and the subtitle.
                100001L, 100002L, 100003L -> {
                    planNameView.text = planInfo?.name
                    planNameView2.text = (getString(2131820796,
                        planInfo?.day!!.plus(1).toString())).uppercase()
                }
                else -> {
                    planNameView2.text = planInfo?.name?.uppercase()
                    planNameView.text = planInfo?.subtitle
                }
            }
        }

        // Starts in the ready state; updateBottomButton itself switches to the download prompt
        // when action resources are missing.
        updateBottomButton(0, 0)
        // The Boolean result is not used here; the call only starts the audio check and download
        // with a logging listener.
        checkAudioDownload()

        restartText.setDebouncedClickListener(action = RestartClickAction(this))
        continueText.setDebouncedClickListener(action = ContinueClickAction(this))

        // For day plans the 1-based level is appended to the analytics key; for example, level 2
        // gives key plus "_3".
        var key = DefaultProvider.getErrorMessage(workoutId)
        if (PlanUtils.isDayPlan(workoutId)) {
            key += "_${level + 1}"
        }

        AnalyticsTracker.logInstructionShow(this, key, source)
        restartText.setText(getString(2131821210))
        continueText.setText(getString(2131820579))

    }

    override fun setupToolbar() {
        toolbarStub?.layoutResource = R.layout.layout_dark_toolbar
        toolbarStub?.inflate()
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        applyImmersiveStatusBar(this)
        applyStatusBarInset()
    }

    /**
     * Missing resources with no network only show a snackbar. Missing resources with network start
     * the download and switch to the progress state. Otherwise the exercise starts, possibly after
     * an ad.
     */
    private fun onStartClick() {
        bottomBtnText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        if (!ResourceUtils.isDownloaded(this, getActionIds())) {
            if (!NetworkUtils.isAvailable(this)) {
                SnackbarUtil.show(this, binding.rootLayout, getString(2131821348),
                    R.drawable.icon_toast_alert, null)
            } else {
                ResourceDownloader.download(this,
                    DownloadRequest(getDownloadTaskId(), getActionIds(), StartDownloadListener(this)))
                updateBottomButton(downloadingState, 0)
            }
        } else {
            // A finished workout (100) has its saved progress reset to 0, with the action count,
            // before starting, so the exercise begins again from the first action.
            if (progress == 100) {
                WorkoutProgressSp.saveProgress(workoutId, level, 0, workout.dataList.size)
            }
            startWithAd(workout)
        }
    }

    /**
     * Returns true only when the network is available, AudioDownloadHelper reports audio info and
     * that file is not yet in AudioCache; the listener only logs progress and completion.
     */
    private fun checkAudioDownload(): Boolean {
        if (!NetworkUtils.isAvailable(this)) return false

        val listener = object : DownloadProgressListener {
            override fun onProgress(callbackOnMainThread: Long, url: String?, fileName: String?, downloadedSize: Int, totalSize: Int) {
                Logger
                    .tag(StringDecoder.decode("", ""))
                    .debug(callbackOnMainThread.toString() + StringDecoder.decode("", "") + downloadedSize + "/" + totalSize + ")")
            }

            override fun onCancel(callbackOnMainThread: Long) {
            }

            override fun onComplete(callbackOnMainThread: Long, fileName: String?) {
                Logger
                    .tag(StringDecoder.decode("", ""))
                    .debug(callbackOnMainThread.toString() + StringDecoder.decode("", ""))
            }
        }

        val info = AudioDownloadHelper.check(this, workoutId, level, listener)
        return if (info != null) {
            !AudioCache.isCached(this, info.url, info.fileName)
        } else {
            false
        }
    }

    /**
     * For example, workoutId 100002 with day 4 gives 10000204; without plan info the task id is 0.
     */
    private fun getDownloadTaskId(): Long {
        if (planInfo != null) {
            return workoutId * 100 + planInfo!!.day
        }
        return 0L
    }

    /**
     * Null entries in the data list are skipped; the ids are strings because the resource check
     * and the download request take strings.
     */
    private fun getActionIds(): ArrayList<String> {
        return ArrayList<String>().apply {
            workout.dataList.forEach {
                if (it != null) {
                    add(it.actionId.toString())
                }
            }
        }
    }

    /**
     * Empty for a single round; otherwise the decoded prefix followed by the round count.
     */
    private fun getRoundSuffix(): String {
        var str = ""
        if (roundCount != 1) {
            str = StringDecoder.decode("", "") + roundCount
        }
        return str
    }

    /**
     * Clears pendingStart first, so onResume cannot start the exercise a second time. Logs the
     * start, records the open count and opens the exercise screen with request code 21. Exceptions
     * are only printed.
     */
    private fun startExercise() {
        pendingStart = false
        InterstitialAdManager2.getInstance()
        try {
            // For day plans the 0-based level is appended here, unlike the 1-based key logged in
            // initData.
            val eventValue = if (PlanUtils.isDayPlan(workoutId)) {
                WorkoutTitles.getIdKey(workoutId) + "_" + level
            } else {
                WorkoutTitles.getIdKey(workoutId)
            }
            EventLogger.log(this, "auto_analytics", "exercise_start", eventValue)

            WorkoutOpenCountUtil.record(workoutId, level)
            AnalyticsTracker.logExerciseStart(this, workoutId, level, source, WorkoutSp.deviceId)

            startActivityForResult(
                ExerciseRouter.getInstance().getExerciseIntent(
                    this,
                    workoutId,
                    level
                ), 21)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides all three bottom areas and clears the drawable first, so each state shows at most one
     * area. The parameter shadows the field: this.progress is the saved workout progress, and
     * progress is the download percentage.
     */
    fun updateBottomButton(state: Int, progress: Int = 0) {
        downloadState = state
        bottomBtnLayout.visibility = View.GONE
        continueLayout.visibility = View.GONE
        binding.lyProgress.visibility = View.GONE
        bottomBtnText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

        when (state) {
            0 -> {
                // download success
                // show "start" button
                if (PlanUtils.isDayPlan(workoutId)) {
                    // Day plans that are not started (0) or finished (100) show the single button
                    // with one of two texts; any value in between shows the restart/continue pair
                    // instead.
                    if (this.progress == 0 || this.progress == 100) {
                        bottomBtnLayout.visibility = View.VISIBLE
                        if (this.progress == 100) {
                            bottomBtnText.text = getString(2131821227)
                        } else if (this.progress == 0) {
                            bottomBtnText.text = getString(2131821291)
                        }
                    } else {
                        continueLayout.visibility = View.VISIBLE
                    }
                } else {
                    bottomBtnLayout.visibility = View.VISIBLE
                    bottomBtnText.text = getString(2131821291)
                }
                // Missing resources override the text with a download prompt and icon. For a day
                // plan in progress the button layout stays hidden, so only its text changes.
                if (!ResourceUtils.isDownloaded(this, getActionIds())) {
                    bottomBtnText.text = getString(2131820810)
                    val drawable = ContextCompat.getDrawable(this, R.drawable.icon_download_down)
                    bottomBtnText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }
            }
            downloadingState -> {
                // A percentage above 100 leaves every bottom area hidden.
                if (progress <= 100) {
                    binding.also {
                        it.lyProgress.visibility = View.VISIBLE
                        it.tvProgress.text = getString(2131820819, "$progress%")
                        it.progressBar.progress = progress
                    }
                }
            }
            // After a failed download the single button shows a retry text and icon; tapping it
            // goes through onStartClick again.
            failedState -> {
                bottomBtnLayout.visibility = View.VISIBLE
                bottomBtnText.text = getString(2131821219)
                val drawable = ContextCompat.getDrawable(this, R.drawable.icon_download_retry)
                bottomBtnText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    /**
     * An ad already shown, or one that cannot show, lets the exercise start at once. Otherwise the
     * ad is marked as showing: dismissal starts the exercise, a false result starts it at once,
     * and a true result defers it to onResume through pendingStart.
     */
    open fun startWithAd(workout: WorkoutVo) {
        InterstitialAdManager2.getInstance().let {
            if (it.hasShown || !it.canShow(this)) {
                startExercise()
            } else {
                it.isShowing = true
                it.showWithCallback(this, object : InterstitialAdManager2.InterstitialCallback {
                    override fun onDismissed() {
                        startExercise()
                        InterstitialAdManager2.getInstance().isShowing = false
                    }

                    override fun onAdResult(adResult: Boolean) {
                        if (!adResult) {
                            startExercise()
                        } else {
                            pendingStart = true
                        }
                        InterstitialAdManager2.getInstance().isShowing = false
                    }

                    override fun loadAd() {
                    }
                })
            }
        }
    }

    /**
     * Re-reads saved progress and redraws the bottom button only in the ready state, so a running
     * download or failure view is kept. It then pushes the round and progress into the adapter and
     * redraws the whole list.
     */
    fun refreshProgress() {
        progress = WorkoutProgressSp.getProgress(workoutId, level)
        if (downloadState == 0) {
            updateBottomButton(0)
        }
        adapter.round = (roundCount)
        adapter.updateProgress(progress)
        adapter.notifyDataSetChanged()
    }

    /**
     * When the tag matches, removes the info fragment found by its tag and clears fragmentShown.
     * It restores the bottom button unless a download is in progress, whose progress updates then
     * keep control.
     */
    override fun logEvent(tag: String, vararg params: Any?) {
        if (tag == StringDecoder.decode("", "")) {
            val fragment = supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""))

            fragment?.let {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commit()
                fragmentShown = false
                if (downloadState != downloadingState) {
                    updateBottomButton(downloadState, 0)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful edit, the workout is reloaded and handed to the adapter, a success
        // snackbar is shown and the audio check runs again for the changed action list.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            val newWorkout = WorkoutDataHelper.loadWorkoutVo(ActionDataLoader.getInstance(), workoutId, level)!!

            workout = newWorkout
            val instructionAdapter = adapter
            try {
                instructionAdapter.workoutVo = workout
                instructionAdapter.setNewData(workout.dataList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adapter.notifyDataSetChanged()
            SnackbarUtil.show(this,
                binding.rootLayout,
                getString(2131821242),
                R.drawable.icon_toast_success,
                null)

            checkAudioDownload()
        }

        // On return from the exercise screen, result code 101 shows an error snackbar, and in
        // every case an interstitial is requested with ExerciseAdCallback.
        if (requestCode == 21) {
            if (resultCode == 101) {
                SnackbarUtil.showError(this, binding.rootLayout, getString(2131821344))
            }

            InterstitialAdManager.getInstance().showAd(this, ExerciseAdCallback(this))
        }
        // Back from request 22: the round count is re-read, and only a changed count resets
        // progress and updates the recent-workout entry.
        if (requestCode == 22) {
            val newRound = ExerciseRoundHelper.getRound(workoutId, level)
            if (roundCount != newRound) {
                roundCount = newRound
                //now we do the fixed plan calculate left day count for Multi-goal
                if (PlanUtils.isDayPlan(workoutId)) {

                    // For day plans a round change resets this level's progress. The first
                    // recent-workout entry with this workout id then gets the plan's overall
                    // progress and remaining day count, and is saved.
                    WorkoutProgressSp.saveProgress(workoutId, level, 0, 0)
                    val workoutList = WorkoutRepository.getRecentWorkouts().filter { it?.workoutId == workoutId }
                    if (workoutList.isNotEmpty()) {
                        workoutList[0]?.apply {
                            progress = WorkoutProgressSp.getPlanProgress(workoutId).toFloat()
                            leftDayCount = WorkoutProgressSp.getLeftDayCount(workoutId)
                            WorkoutRepository.saveRecentWorkout(this)
                        }
                    }
                }
            }

            workout
            // The header texts are recomputed, since the round suffix may have changed.
            if (workoutTimeView != null) {
                workoutTimeView!!.text = (DateUtils.formatDurationText(WorkoutStats.getDuration(workout), this) + getRoundSuffix())
            }
            if (calorieView != null) {
                calorieView!!.text = o_2.d(WorkoutStats.getCalories(workout)) + getRoundSuffix()
            }
            if (exerciseCountView != null) {
                exerciseCountView!!.text = "(" + workout.dataList.size + getRoundSuffix() + ")"
            }
            refreshProgress()
        }

    }

    /**
     * While the info fragment is shown, back only dismisses it, if it is an ExerciseInfoFragment,
     * and never finishes; within this class fragmentShown is cleared only in logEvent.
     */
    override fun onBackPressed() {
        if (fragmentShown) {
            val fm = supportFragmentManager
            val fragment =
                fm.findFragmentByTag(StringDecoder.decode("", ""))
            if (fragment is ExerciseInfoFragment) {
                fragment.dismiss()
            }
            return
        }

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what the native ad manager holds for this activity.
        NativeAdManager.getInstance().destroy(this)
    }

    /**
     * Adds the info fragment into ly_fragment_container under the tag that logEvent and
     * onBackPressed look up, passing the tapped position as given.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //show info
        val fragment = ExerciseInfoFragment.newInstance(workout, level, position, 0)
        fragment.resultListener = (InfoFragmentListener(this))
        val transition = supportFragmentManager.beginTransaction()
        transition.add(R.id.ly_fragment_container, fragment, StringDecoder.decode("", ""))
        transition.commit()
        fragmentShown = true
    }



    /**
     * Re-reads progress on every return, for example from the exercise screen, then starts a
     * deferred exercise if an ad held it back.
     */
    override fun onResume() {
        super.onResume()
        refreshProgress()
        if (pendingStart) {
            startExercise()
        }
        if (needsSync) {
            lifecycleScope.launch(block = ProgressSyncTask(this, null))
        }
    }
}
