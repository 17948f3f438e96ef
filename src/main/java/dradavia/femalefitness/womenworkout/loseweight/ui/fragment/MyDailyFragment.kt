/*
 * Builds a daily dashboard tab on top of DailyFragment. It arranges the week history, weight,
 * workout chart, calories chart, step and water cards in the order and visibility stored by
 * DailyConfigHelper. It refreshes the step and drink views in response to subscribed events,
 * visibility changes and resume. On API 29+, step tracking depends on the ACTIVITY_RECOGNITION
 * permission, and handleStepPermission, onRequestPermissionsResult and onResume share the
 * needStepRefresh flag so that a grant made in system settings is picked up on return. The week's
 * values from getWeekCalories are cached in weightHistory, and only today's slot is patched while
 * the calendar day is unchanged.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.config.ConfigHelper
import drinkcard.DrinkCardListener
import device.DeviceUtils as DeviceInfo
import app.support.StepManager as StepDataHelper
import app.support.WorkoutTitles as WorkoutInfoHelper
import app.common.base.ui.utils.ActivityUtils
import com.zaldadex.daily.DailyFragment
import android.app.dly.view.WeekCalendarView
import androidx.appcompat.widget.chart.DailyCaloriesChartLayout
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionDialog
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionGoToSetDialog
import routing.DailyRouterHolder
import lanredor.DrinkModelCenter as WaterPlanManager
import watersettings.WelmeFen as DrinkReminder
import watersettings.DrinkSettings as SettingsHolder
import module.workout.daily.SetGoalClickListener as DailyGoalClickAction
import module.workout.daily.RecordClickListener as DailyRecordClickListener
import module.workout.daily.data.DailyDataManager as DailyConfigHelper
import lib.daily.core.data.DailyExtras
import workout.list.ListValue as WorkoutIcon
import app.support.StepManager as StepCounter
import app.events.PlanTypes as DimenUtils
import fitness.app.home.index.helper.WorkoutUtils as WorkoutDataHelper
import androidx.lifecycle.helper.utils.MyPlanDataHelper as MyTrainingPlanHelper
import logging.Logger
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWorkoutInstructionActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity
import app.support.GuidanceManager as PermissionGuideUtils
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView

/**
 * Implements DrinkCardListener so that DailyDrinkView can call back into it through the
 * setListener call in updateCardsLayout.
 */
class MyDailyFragment : DailyFragment(), DrinkCardListener {

    // Cached steps view (initialized in initViews)
    private var stepView: DailyStepView? = null
    /**
     * Assigned in updateCardsLayout, not in initViews, so it is null until that runs; every use
     * goes through a safe call.
     */
    private var drinkView: DailyDrinkView? = null

    /**
     * Time in milliseconds of the last full reload of weightHistory in getCaloriesData, and 0
     * before the first load. getCaloriesData compares it by year and day of year to decide whether
     * the cache still belongs to today.
     */
    private var lastRefreshTime = 0L


    // Whether the step card should refresh once the permission is available
    private var needStepRefresh = false

    //在对应的页面显示的时候申请权限
    private var permissionRequested = false

    /**
     * These are the event names onEvent handles; every branch there matches one of these strings.
     */
    override fun getSubscribedEvents(): Array<String> {
        return arrayOf(
            "daily_home_refresh",
            "daily_open_step",
            "daily_refresh_step",
            "daily_refresh_drink",
            "daily_open_drink_detail",
            "daily_drink_finish",
            "daily_request_step_permission"
        )
    }


    /**
     * daily_home_refresh is tested before the when block and matches none of its branches, so it
     * only triggers refreshData. Each view-touching branch catches its own exception, so a
     * failure, such as requireView throwing when the view is gone, is printed instead of
     * propagated.
     */
    override fun onEvent(event: String, vararg args: Any) {
        if (event == "daily_home_refresh") {
            refreshData()
        }
        when (event) {
            "daily_open_drink_detail" -> {
                try {
                    openDrinkDetail()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "daily_drink_finish" -> {
                try {
                    drinkView?.onDrinkFinish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "daily_refresh_drink" -> {
                try {
                    drinkView?.refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }



            "daily_refresh_step" -> {
                try {
                  // Recomputes the chart from getCaloriesData, which overwrites today's entry with
                  // StepCounter.todayCalories, against caloriesGoal from the base class.
                  requireView().findViewById<DailyCaloriesChartLayout>(R.id.dailyCaloriesChartLayout).setChartData(
                        getCaloriesData(), caloriesGoal
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "daily_open_step" -> {
                // The guide appears only when the permission is already held and the guide has not
                // been shown before; see checkStepPermissionGuide.
                checkStepPermissionGuide()
            }

            "daily_request_step_permission" -> {
                // This is a non-silent call, so on API 29+ without the permission a system request
                // with code 1001 is made.
                handleStepPermission(false)
            }
        }
    }


    /**
     * Runs the base refresh, syncs step data when step tracking is enabled, rebinds both card
     * click listeners and refreshes the step and drink views. Everything sits in one try, so an
     * exception at any step skips the steps after it.
     */
    override fun refreshData() {
        try {
            super.refreshData()
            val activity = this.activity

            if (StepDataHelper.isStepEnabled(activity)) {
                StepDataHelper.syncStepData(activity)
            }
            // Add click listener for health card
            stepTrackCard.setOnClickListener {
                openStepDetail()
            }
            // Delay the step card refresh
            Handler(Looper.getMainLooper()).postDelayed({
                stepView?.refreshStep()
            }, 1000)

            // Only refresh water card when feature is enabled
            if (WaterPlanManager.getInstance(this.activity!!).isEnabled()) {
                drinkView?.refresh()
            }
            waterCard.setOnClickListener {
                openDrinkDetail()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up the card views from rootView into base-class fields, adds start drawables to the
     * titles, and wires the goal, record and chart-card clicks. updateCardsLayout runs before
     * stepView is cached, so its trailing stepView?.refreshStep() does nothing on this first pass.
     */
    override fun initViews() {

        stepTrackCard = rootView.findViewById(R.id.stepCard)
        waterCard = rootView.findViewById(R.id.waterCard)
        weightCard = rootView.findViewById(R.id.weightCard)
        dailyWorkoutChartCard = rootView.findViewById(R.id.dailyWorkoutChartCard)
        dailyCaloriesChartCard = rootView.findViewById(R.id.dailyCaloriesChartCard)
        weekHistoryCard = rootView.findViewById(R.id.weekHistoryCard)
        // The tip icon gets an explicit 12 dp size converted to pixels; the title calls below use
        // the overload without a size.
        setTextDrawableStart(
            requireView().findViewById<TextView>(R.id.tvEmptyWeightTip),
            R.drawable.icon_daily_weight_b,
            ActivityUtils.dp2px(mActivity, 12f)
        )
        setTextDrawableStart(requireView().findViewById<TextView>(R.id.tvEmptyWeightTitle), R.drawable.icon_daily_weight_a)
        setTextDrawableStart(requireView().findViewById<TextView>(R.id.tvWeightTitle), R.drawable.icon_daily_weight_a)
        setTextDrawableStart(requireView().findViewById<TextView>(R.id.tvWorkoutTitle), R.drawable.icon_daily_workout_a)
        setTextDrawableStart(requireView().findViewById<TextView>(R.id.tvCaloriesTitle), R.drawable.icon_daily_calories_a)
        // The goal button uses the single-click wrapper, while btnRecord below gets a plain click
        // listener.
        ActivityUtils.setOnSingleClickListener(
            requireView().findViewById<TextView>(R.id.btnSetGoal),
            action = DailyGoalClickAction(this)
        )
        requireView().findViewById<TextView>(R.id.btnRecord).setOnClickListener(DailyRecordClickListener(this))
        ActivityUtils.setOnSingleClickListener(requireView().findViewById<CardView>(R.id.dailyWorkoutChartCard)) {
            openDailyHistory()
        }
        ActivityUtils.setOnSingleClickListener(requireView().findViewById<CardView>(R.id.dailyCaloriesChartCard)) {
            openWorkoutHistory()
        }
        // The fragment itself is passed as the week calendar's operate listener.
        requireView().findViewById<WeekCalendarView>(R.id.weekCalendarView).setWeekCardOperateListener(this)
        updateCardsLayout()

        // Initialize step view cache
        stepView = stepTrackCard.findViewById(R.id.stepCardView)

        // 对滚动页面做监听，Android6.0及以上才有的api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<ScrollView>(R.id.scrollView)
                .setOnScrollChangeListener { _, _, _, _, _ ->
                }
        }        // If step record was previously requested, refresh display
        // needStepRefresh is set when the user was sent to app settings. If the view is rebuilt
        // meanwhile, a silent check delivers onPermissionGranted once the permission exists.
        if (needStepRefresh) {
            handleStepPermission(true) // Silent mode avoids permission dialog
        }

    }

    /**
     * When shown, it checks the step guide only if step tracking is enabled and refreshes the
     * drink view only if water is enabled. When hidden, it pauses StepCounter. Nothing runs while
     * the fragment is detached.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        DailyPageTracker.setHidden(hidden)

        if (isAdded) {
            if (!hidden) {
                // Show: only check the permission guide when step counting is enabled
                if (StepDataHelper.isStepEnabled(mActivity)) {
                    checkStepPermissionGuide()
                }
                if (WaterPlanManager.getInstance(mActivity).isEnabled()) {
                    drinkView?.refresh()
                }
            } else {
                // Hide: user navigated away from page
                StepCounter.pause(mActivity)
            }
        }
    }

    /**
     * permissionRequested limits the non-silent request to once per fragment instance, even if the
     * page is shown again. It is set only when step tracking was enabled at that moment, so a
     * later show after enabling still asks.
     */
    override fun onPageShown() {
        DailyPageTracker.markPageShown()
        // 仅在计步功能启用时检查权限
        if (StepDataHelper.isStepEnabled(mActivity) && !permissionRequested) {
            handleStepPermission(false)
            permissionRequested = true
        }
    }


    /**
     * Handle step counting permission
     * @param silent true = 静默模式（不弹权限请求，直接检查），false = 需要时申请权限
     */
    fun handleStepPermission(silent: Boolean = false) {
        // Below API 29 the method does nothing after this, because ACTIVITY_RECOGNITION is a
        // runtime permission only from Android 10; needStepRefresh is neither used nor cleared
        // there.
        if (!isAdded) return
        if (android.os.Build.VERSION.SDK_INT >= 29) { // Android 10+
            val hasPermission = ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED

            // A missing permission clears needStepRefresh in both modes. A return from settings
            // without granting therefore does not keep rechecking on every resume.
            if (!hasPermission) {
                // Request only when not silent
                if (!silent) {
                    // The result arrives in onRequestPermissionsResult under request code 1001.
                    requestPermissions(
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                        1001
                    )
                }
                // If no permission regardless of silent or not, reset flag
                needStepRefresh = false
                return
            }

            // Has permission: if there's a delayed refresh flag, refresh once and clear flag
            if (needStepRefresh) {
                // The flag is cleared before the callback, so a second resume cannot deliver
                // onPermissionGranted twice.
                needStepRefresh = false
                stepView?.onPermissionGranted()
            }
        }
    }


    /**
     * Handles request 1001. A grant updates the step card at once. A denial on API 29+ branches on
     * shouldShowRequestPermissionRationale: false leads to the go-to-settings dialog, because the
     * system would not show its prompt again; true leads to an explanation dialog whose action
     * repeats the non-silent request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ✅ 权限刚刚被授予
                Logger.debug("health permission granted")
                stepView?.onPermissionGranted()           // 立即更新卡片
            } else if (requestCode == 1001) {
                val granted = grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (!granted && android.os.Build.VERSION.SDK_INT >= 29) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            mActivity, Manifest.permission.ACTIVITY_RECOGNITION
                        )
                    ) {
                        HealthPermissionGoToSetDialog(mActivity).showWithListener {
                            // Set before leaving for settings, so that onResume later runs a
                            // silent handleStepPermission and updates the card if the user granted
                            // the permission there.
                            needStepRefresh = true
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = android.net.Uri.fromParts("package", mActivity.packageName, null)
                                // startActivity returns no result from the settings screen, so the
                                // grant is detected through the onResume check instead.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intent)
                        }
                    } else {
                        // ——② 用户只是拒绝一次——
                        HealthPermissionDialog(mActivity).showWithListener {
                            // silent defaults to false, so the system permission request is shown
                            // again.
                            handleStepPermission()
                        }
                    }
                }
            }
        }
    }



    /**
     * Refreshes the drink view on return to the foreground and, if the user was sent to settings,
     * silently rechecks the step permission.
     */
    override fun onResume() {
        super.onResume()
        if (isAdded && WaterPlanManager.getInstance(mActivity).isEnabled()) {
            drinkView?.refresh() // 回前台时刷新喝水View
        }
        if(needStepRefresh){
            handleStepPermission(true)
        }
    }

    /**
     * Releases the step and drink views after the base destroy has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        stepView?.release()
        drinkView?.release()
    }

	/**
	 * Shows the step guide at most once, tracked by ConfigHelper's shown flag. It returns early on
	 * API 29+ without ACTIVITY_RECOGNITION, then also requires isGuideCompleted to return true.
	 * The flag is set before showGuideIfNeeded, so the guide counts as shown even if that call
	 * shows nothing.
	 */
	fun checkStepPermissionGuide() {
        if (!isAdded) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && 
            ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        
        val manager = PermissionGuideUtils.getInstance(mActivity)
        if (manager.isGuideCompleted(mActivity, false) && !ConfigHelper.isStepGuideShown()) {
            ConfigHelper.setStepGuideShown(true) // Mark as done
            manager.showGuideIfNeeded(mActivity, false)
        }
    }

    override fun openDailySettings() {
        if (!isAdded) return
        val intent = Intent(mActivity, MyDailySettingActivity::class.java)
        // Request code 3 is matched in onActivityResult to apply the saved card settings.
        startActivityForResult(intent, 3)
    }

    override fun openDrinkDetail() {
        if (!isAdded) return
        val intent = Intent(activity, DrinkDetailActivity::class.java)
        startActivity(intent)
    }

    fun openStepDetail() {
        val intent = Intent(activity, StepDetailActivity::class.java)
        // Request code 1000; on return, onActivityResult refreshes the step view whatever the
        // result code. Unlike the other openers, this one has no isAdded check.
        startActivityForResult(intent, 1000)
    }

    // Handle back from MyDailySettingActivity and StepDetailActivity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isAdded) return
        // After settings are saved (code 3 with RESULT_OK), the card status map sets the feature
        // flags: key 4 is the step card and key 5 the water card. A missing key counts as off.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            val expandMap = DailyConfigHelper.getDailyCardConfig()?.cardStatusMap
            if (expandMap != null) {
                // With the step card on, tracking is re-enabled only for a positive step goal; for
                // example, a goal of 0 leaves the current setting untouched. With the card off,
                // tracking is always disabled.
                val previousHealthState = expandMap[4] == true

                if (previousHealthState) {
                    // Re-enable step tracking when the health card is on
                    if (StepDataHelper.getStepGoal(mActivity) > 0) {
                        StepDataHelper.setStepCardEnabled(mActivity, true)
                    }
                } else {
                    // Only set false when user disabled health card
                    StepDataHelper.setStepCardEnabled(mActivity, false)
                }

                val previousWaterState = expandMap[5] == true
                // Check water feature eligibility
                if (previousWaterState && ConfigHelper.isDrinkEnabled()) {
                    SettingsHolder.setDrinkEnabled(true)
                    if (SettingsHolder.isReminderEnabled()){
                        DrinkReminder.schedule(WaterPlanManager.getInstance(this.activity!!).getDrinkSetting().getRemindTimes())
                    }
                    WaterPlanManager.getInstance(this.activity!!).getDrinkSetting().refreshAlarm()
                } else {
                    // Water card disabled or feature unavailable
                    SettingsHolder.setDrinkEnabled(false)
                }
            }
            // The layout is rebuilt and the success tip shown even when the status map is null.
            updateCardsLayout()
            ActivityUtils.showSuccessTip(mActivity, rootView as ViewGroup, getString(R.string.save_successfully))
        } else if (requestCode == 1000) {
            // Regardless of resultCode, refresh step display
            stepView?.refreshStep()
        }
    }

    /**
     * Chooses the bar icon by workout source: online ids use an icon URL, local ids use the icon
     * from WorkoutDataHelper, and any other id uses an icon resource. It returns an empty icon
     * while detached.
     */
    override fun createBarData(workoutId: Long): WorkoutIcon {
        if (!isAdded) return WorkoutIcon("")
        if (DimenUtils.isOnlineWorkout(workoutId)) {
            return WorkoutIcon(WorkoutInfoHelper.getIconUrl(workoutId))
        } else if (DimenUtils.isLocalWorkout(workoutId)){
            val info = WorkoutDataHelper.getInstance().getWorkoutData(
                context,
                workoutId
            )
            return WorkoutIcon(info.icon)
        }

        return WorkoutIcon(WorkoutInfoHelper.getIconRes(workoutId))
    }

    /**
     * Returns an empty title while detached; otherwise the name is built from the id and the day.
     */
    override fun formatRecordTitle(workoutId: Long, workoutDay: Int): String {
        if (!isAdded) return ""
        return WorkoutInfoHelper.getWorkoutName(activity!!, workoutId, workoutDay)
    }

    /**
     * Positive ids open the workout instruction screen with request code 106, started on the
     * activity, so the result goes to the activity and not to this fragment. Zero or negative ids
     * are looked up as custom plans, and a missing or deleted plan shows a tip instead.
     */
    override fun showRecordDialog(workoutId: Long, workoutDay: Int) {
        if (!isAdded) return
        val context = activity!!
        val rootView = this.rootView as ViewGroup
        if (workoutId > 0) {
            val intent = Intent(context, MyWorkoutInstructionActivity::class.java)
            intent.putExtra("workout_id", workoutId)
            intent.putExtra("workout_day", workoutDay)
            intent.putExtra("from", "rc")
            context.startActivityForResult(
                intent,
                106
            )

        } else {
            val plan = MyTrainingPlanHelper.getPlan(workoutId)
            if (plan != null && !plan.isDeleted) {
                MyPlanInstructionActivityImpl.start(
                    context, workoutId, "rc"
                )
            } else {
                ActivityUtils.showTip(
                    context,
                    rootView,
                    context.getString(R.string.training_has_been_deleted)
                )
            }
        }
    }


    /**
     * Returns the week's values cached in weightHistory. The first call, or a call on a different
     * calendar day than lastRefreshTime, reloads the whole list; for example, a load at 23:50
     * followed by a call at 00:05 differs in DAY_OF_YEAR and reloads. On the same day only today's
     * slot is overwritten. Any exception returns a new empty list.
     */
    override fun getCaloriesData(): List<Float> {
        try {
            val currentTime = System.currentTimeMillis()
            // 检查是否需要刷新数据
            if (weightHistory.isEmpty()) {
                // 第一次加载，获取数据
                weightHistory = StepDataHelper.getWeekCalories(mActivity, System.currentTimeMillis()) as ArrayList<Float>
                lastRefreshTime = currentTime
            } else {
                // 检查最后刷新时间是否是今天
                val lastRefreshCalendar = java.util.Calendar.getInstance()
                lastRefreshCalendar.setTimeInMillis(lastRefreshTime)
                val currentCalendar = java.util.Calendar.getInstance()
                currentCalendar.setTimeInMillis(currentTime)
              weightHistory.let {list->
                  if (currentCalendar.get(java.util.Calendar.YEAR) == lastRefreshCalendar.get(java.util.Calendar.YEAR) &&
                      currentCalendar.get(java.util.Calendar.DAY_OF_YEAR) == lastRefreshCalendar.get(java.util.Calendar.DAY_OF_YEAR)
                  ) {
                      // The ranges are inclusive at both ends, and the last matching index wins;
                      // for example, if now falls in the third range, todayIndex is 2 and only
                      // list[2] changes. If no range contains now, the list is reloaded but
                      // lastRefreshTime is kept.
                      val weekIntervals = ActivityUtils.getWeekDayRanges(System.currentTimeMillis())
                      var todayIndex = -1
                      for (i in weekIntervals.indices) {
                          val interval = weekIntervals[i]
                          val startDate = interval.first
                          val endDate = interval.last
                          // Check if today is within this day's range
                          if (startDate <= currentTime && endDate >= currentTime) {
                              todayIndex = i
                          }
                      }
                      if (todayIndex >= 0) {
                          // The cached list is changed in place and the same object is returned,
                          // so a caller holding an earlier result sees the new value.
                          list[todayIndex] = StepCounter.todayCalories.toFloat()
                      } else {
                          weightHistory = StepDataHelper.getWeekCalories(mActivity, System.currentTimeMillis()) as ArrayList<Float>
                      }
                  } else {
                      // New day, refresh all data
                      weightHistory = StepDataHelper.getWeekCalories(mActivity, System.currentTimeMillis()) as ArrayList<Float>
                      lastRefreshTime = currentTime
                  }
              }

            }

            return weightHistory
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList()
        }
    }

    /**
     * Cache for getCaloriesData. An empty list means not loaded, so a week that really yields an
     * empty list is reloaded on every call.
     */
    private var weightHistory: ArrayList<Float> = ArrayList()

    /**
     * Rebuilds cardsContainer with week history first, then each card whose status is true, in
     * configList order. Missing types 4 and 5 are inserted at the front and default to visible;
     * because 5 is inserted after 4, the order starts 5, 4 when both were missing. If the config
     * or its list is null, the container keeps its current children.
     */
    override fun updateCardsLayout() {

        if (!isAdded) return
        // 1. Initialize sub-views and listeners for each card
        drinkView = waterCard.findViewById<DailyDrinkView>(R.id.drinkCardView)
        drinkView?.setListener(this)

        // Add click listener for health card
        stepTrackCard.setOnClickListener {
            openStepDetail()
        }
        // 2. Control card visibility
        DeviceInfo.init()
        // This visibility is separate from the status map, which decides whether a card is added
        // to the container at all. The step card is forced visible, while the water card depends
        // on device support.
        stepTrackCard.setVisibility(View.VISIBLE)
        if (DeviceInfo.isWaterCardSupported(mActivity)){
            waterCard.setVisibility(View.VISIBLE)
        }else{
            waterCard.setVisibility(View.GONE)
        }

        // 3. Update sort order
        val cardConfig = DailyConfigHelper.getDailyCardConfig()
        cardConfig?.let { config ->
            config.configList?.let { list ->
                // Ensure the health card (4) and water card (5) are included; if missing, add at the front
                if (!list.contains(4)) {
                    list.add(0, 4)
                }
                if (!list.contains(5)) {
                    list.add(0, 5)
                }
                val cardStatusMap = DailyConfigHelper.getDailyCardConfig()?.cardStatusMap
                cardStatusMap?.let { statusMap ->
                    // Ensure health card and water card are visible by default
                    if (!statusMap.containsKey(4)) {
                        statusMap[4] = true
                    }
                    if (!statusMap.containsKey(5)) {
                        statusMap[5] = true
                    }
                }
                // All cards are detached and re-added on each call so that order changes take
                // effect; the same view instances are reused each time.
                requireView().findViewById<LinearLayout>(R.id.cardsContainer).removeAllViews()
                requireView().findViewById<LinearLayout>(R.id.cardsContainer).addView(weekHistoryCard) // Week history card always first
                list.forEach { cardType ->
                    val isVisible = cardStatusMap?.get(cardType) == true
                    if (isVisible) {
                        when (cardType) {
                            1 -> {
                                requireView().findViewById<LinearLayout>(R.id.cardsContainer).addView(weightCard)
                            }
                            2 -> {
                                requireView().findViewById<LinearLayout>(R.id.cardsContainer).addView(dailyWorkoutChartCard)
                            }
                            3 -> {
                                requireView().findViewById<LinearLayout>(R.id.cardsContainer).addView(dailyCaloriesChartCard)
                            }

                            4 -> {
                                requireView().findViewById<LinearLayout>(R.id.cardsContainer).addView(stepTrackCard)
                            }

                            5 -> {
                                requireView().findViewById<LinearLayout>(R.id.cardsContainer).addView(waterCard)
                            }
                        }
                    }

                }
                // Refresh step display
                stepView?.refreshStep()
            }
        }


    }

    /**
     * Opens the shared workout data detail screen on tab 2 from the calories chart card;
     * openDailyHistory opens the same screen on tab 1 from the workout chart card.
     */
    override fun openWorkoutHistory() {
        if (!isAdded) return
        val intent = DailyRouterHolder.getRouter().getWorkoutDataDetailIntent(
            activity!!
        )
        intent.putExtra(
            DailyExtras.EXTRA_TAB,
            2
        )
        startActivity(intent)
    }

    override fun openDailyHistory() {
        val intent = DailyRouterHolder.getRouter().getWorkoutDataDetailIntent(
            mActivity
        )
        intent.putExtra(
            DailyExtras.EXTRA_TAB,
            1
        )
        startActivity(intent)
    }

    override fun isWeekCardEnabled(): Boolean {
        return false
    }

    override fun onDrinkCardUpdated() {}

    companion object {
        /**
         * Factory that returns this subclass typed as DailyFragment.
         */
        fun create(): DailyFragment {
            return MyDailyFragment()
        }
    }
}
