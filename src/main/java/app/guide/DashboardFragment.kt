/*
 * Drives a daily health dashboard. It binds the views, then lays out the cards (week history,
 * weight, workout chart, calories chart, steps, water, body measure) from the card config in
 * DailySp, and keeps the step service and drink reminder in line with which cards are on. Control
 * comes in through lifecycle callbacks, the settings screen result (request code 3), events sent
 * to onEvent, and the permission result (request code 1001). Weekly calorie totals are cached with
 * the time of their last full load, so a redraw on the same day only replaces today's entry.
 * bindViews uses the body-measure container after super.bindViews(), so bindExtraCards must have
 * set it by then.
 */
package app.guide

import app.ads.AppOpenManager
import analytics.EventLogger
import android.app.Activity
import android.app.dly.data.DailySp
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import workout.list.ListValue
import app.guide.ViewClickAction
import com.google.android.material.appbar.AppBarLayout
import androidx.appcompat.widget.chart.DailyCaloriesChartLayout
import app.listeners.DailyHomeFragment
import app.listeners.WorkoutDataHelper
import app.timeutil.DateUtils
import device.DeviceUtils
import drinkcard.DrinkCardListener
import explore.ExploreSingleton
import branodor.HealthPrefs
import app.listeners3.GuideButtonClickListener
import guide.GuideCardClickListener
import healthdata.AppDataHolder
import navigation.ActivityUtil
import permdialog.GoToSettingsDialog
import permdialog.PermissionRationaleDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.listeners2.ActionClickListener
import timber.log.Timber
import app.listeners2.WeightPickerListener
import app.events.PlanTypes
import routing.RouterHolder
import snackbar.SnackbarUtil
import app.steps.StepUtils
import app.support.GuidanceManager
import support.WorkoutRecordDialog
import app.support.WorkoutTitles
import syncstate.SyncStateStore
import tasks.DelayedRefreshTask
import app.strings.StringDecoder
import branodor.WeightHistory as TimeUtils
import units.UnitFormatter
import lanredor.DrinkModelCenter
import watersettings.WelmeFen
import watersettings.DrinkSettings
import weight.WeightClickListener
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyDailySettingActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyWeightRecordActivity
import dradavia.femalefitness.womenworkout.loseweight.view.BodyMeasureCardView
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView
import dradavia.femalefitness.womenworkout.loseweight.view.DailyStepView

/**
 * DailyHomeFragment for dradavia
 */
class DashboardFragment : DailyHomeFragment(), DrinkCardListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * When true, bindViews and onResume run a silent check (autoCheck = true).
     * checkActivityPermission clears it when the permission is missing, and also when it is
     * granted while still pending.
     */
    var permissionPending = false
    /**
     * Set after the first onStart that prompts for the permission, so each fragment instance
     * prompts from onStart at most once.
     */
    var permissionChecked = false

    lateinit var bodyMeasureCardView: BodyMeasureCardView
    lateinit var weightLeftText: TextView
    lateinit var cardsContainer: LinearLayout
    lateinit var caloriesChartLayout: DailyCaloriesChartLayout
    lateinit var scrollView: ScrollView
    lateinit var toolbarLayout: AppBarLayout
    lateinit var recordButton: TextView
    private lateinit var bodyMeasureCardContainer: CardView
    var stepCardView: DailyStepView? = null
    var drinkCardView: DailyDrinkView? = null
    /**
     * Set only by a full reload in emptyWeekValues. Together with calorieCache it decides whether
     * the cached totals still belong to today.
     */
    var lastCalorieUpdateTime: Long = 0L
    /**
     * Holds one calorie total per range returned by DateUtils.getWeekRanges, in the same order.
     */
    var calorieCache = arrayListOf<Float>()

    /**
     * Returns seven event names, each produced by StringDecoder.decode when called. onEvent
     * compares incoming names against values decoded the same way.
     */
    override fun getObservedEvents(): Array<String> {
        return arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
        )
    }

    /**
     * Opens the workout-data detail screen on pager index 1. openWorkoutHistory uses the same
     * intent with index 2.
     */
    override fun openDailyHistory() {
        val its = RouterHolder.getInstance().getWorkoutDataDetailIntent(requireActivity())
        its.putExtra("workout_history_detail_pager_index", 1)
        startActivity(its)
    }

    /**
     * The fragment's own lateinit views are assigned before super.bindViews(). stepTrackCard and
     * the body-measure container are read only after that call returns.
     */
    override fun bindViews() {
        this.bodyMeasureCardView = requireView().findViewById(R.id.bodyMeasureCardView);
        this.weightLeftText = requireView().findViewById(R.id.tvWeightLeft);
        this.cardsContainer = requireView().findViewById(R.id.cardsContainer);
        this.caloriesChartLayout = requireView().findViewById(R.id.dailyCaloriesChartLayout);
        this.scrollView = requireView().findViewById(R.id.scrollView);
        this.toolbarLayout = requireView().findViewById(R.id.ly_toolbar);
        this.recordButton = requireView().findViewById(R.id.mybtnRecord);
        super.bindViews()

        // Initialize record button click listener
        recordButton.setOnClickListener(ViewClickAction(this, 3));
        // The step view is looked up inside stepTrackCard, which is read only after
        // super.bindViews() has run.
        this.stepCardView =
            stepTrackCard.findViewById<DailyStepView>(R.id.stepCardView)

        scrollView.setOnScrollChangeListener(AdSlot(this));

        // A pending check runs with autoCheck = true, so it never shows the system dialog. It only
        // refreshes the step goal if the permission is already granted.
        if (permissionPending) {
            // 当已获得权限时执行进一步操作，如启动服务等
            checkActivityPermission(true)
        }
        // getBodyMeasureCardContainer throws if bindExtraCards has not yet set the container. The
        // container is made visible here, but rebuildCardOrder places it in the list only when
        // card 6 is enabled.
        getBodyMeasureCardContainer().setOnClickListener(WeightClickListener(this, 3));
        getBodyMeasureCardContainer().visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isAdded) return
        // Request 3 is the settings screen started by openDailySettings. Its result controls the
        // step service and the drink reminder from the saved card switches.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // If the config or its status map is null, the service syncing is skipped, but the
            // cards are still rebuilt and the snackbar still shows.
            val cardConfig = DailySp.getCardConfig();
            val statusMap = cardConfig?.cardStatusMap
            if (statusMap != null) {
                // 4 = 步数卡片
                if (statusMap[4] == true) {
                    // A missing key counts as off, because the check is statusMap[4] == true. The
                    // service starts only when steps have been opened before (stepOpenCount > 0),
                    // it is not paused, and it is not already running.
                    if (AppSp.stepOpenCount > 0) {
                        val activity = requireActivity()
                        AppSp.hasOpenStep = true
                        if (!AppSp.isStepPaused && !StepUtils.isServiceRunning(activity)) {
                            StepUtils.startService(activity, null)
                        }
                    }
                } else {
                    // 步数卡片关闭了 -> 直接通知 Service 暂停
                    val activity = requireActivity()
                    AppSp.hasOpenStep = false
                    StepUtils.stopService(activity)
                }

                // 5 = 喝水卡片
                if (statusMap[5] == true) {
                    // Turning the water card on re-enables reminders only if drinking was opened
                    // before. The stored next time is synced before the reminder restarts.
                    if (AppSp.hasOpenDrink) {
                        DrinkSettings.setEnabled(true)
                        if (DrinkSettings.hasReminder()) {
                            WelmeFen.setNextTime(
                                DrinkModelCenter.getInstance(activity!!).getReminder().getNextTime()
                            )
                        }
                        DrinkModelCenter.getInstance(activity!!).getReminder().restart()
                    } else {
                        DrinkSettings.setEnabled(false)
                    }
                } else {
                    DrinkSettings.setEnabled(false)
                }
            }

            // 3. 刷新布局 (让卡片真正从界面上消失)
            rebuildCardOrder()

            // 4. 提示用户
            SnackbarUtil.showSnackbar(
                requireActivity(),
                requireView() as ViewGroup,
                getString(R.string.customization_saved)
            )

        }
        // Request 1000 refreshes the step card whatever the result code is.
        if (requestCode == 1000) {
            stepCardView?.refreshState()
        }
    }
    
    /**
     * Computes how much weight is left in the goal's direction. For a loss goal, with start 70,
     * goal 60 and current 65, the result is 65 − 60 = 5. For a gain goal, with start 50, goal 55
     * and current 52, the result is 55 − 52 = 3.
     */
    override fun updateWeightCard() {
            super.updateWeightCard()

            // 2. 获取最新单位设置
            var weightUnit = HealthPrefs.getCurrentWeightUnit();
            val currentLocation = HealthPrefs.getLastInputWeight();

            // 3. 计算 剩余减重量 (Left)
            // 剩余减重 = 当前体重 - 目标体重
            // 剩余增重 = 目标体重 - 当前体重
            val targetWeight = HealthPrefs.getWeightGoal2();

            var weightLeft = 0f;

            // A start equal to the goal is treated as a loss goal.
            if (HealthPrefs.getWeightStart2() >= targetWeight) {
                // 目标是减肥 (Start > Goal)
                weightLeft = currentLocation - targetWeight;
            } else {
                // 目标是增肥 (Goal > Start)
                weightLeft = targetWeight - currentLocation;
            }

            // Going past the goal gives a negative value, so it is clamped to 0.
            if (weightLeft < 0) weightLeft = 0f; // 防止出现负数
            // The remainder is converted to the current unit and rounded to one decimal. A value
            // such as 0.04 rounds to 0.0, which is below 0.0001 and shows congratulations.
            // Otherwise this method does not change the text.
            if (WorkoutDataHelper.roundDouble(UnitFormatter.convertWeight(weightLeft, weightUnit),1) < 0.0001) {
                weightLeftText.text = getString(R.string.congratulations)
            }

            // 体重对比
            this.bodyMeasureCardView.refresh()
    }

    /**
     * Sets the container that getBodyMeasureCardContainer returns. Until this runs, reading it
     * throws UninitializedPropertyAccessException.
     */
    override fun bindExtraCards() {
        bodyMeasureCardContainer = requireView().findViewById<CardView>(R.id.bodyMeasureCard)
    }

    /**
     * Stops the step manager and detaches the drink listener, so these card views no longer call
     * into the fragment once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stepCardView?.stepManager?.stop()
        drinkCardView?.listener = null
    }

    /**
     * Returns calorieCache itself, not a copy. There are three paths: a same-day cache replaces
     * only today's entry, while an empty or stale cache, or a today that falls in no range, causes
     * a full reload. Any exception is printed and an empty list is returned.
     */
    override val emptyWeekValues: List<Float>
        get() {
        try {
            val todayTime = System.currentTimeMillis()

            // The cache counts as today's only if it is non-empty and the last full load happened
            // on the same day.
            val isCalorieCacheInToday =
                calorieCache.isNotEmpty() && TimeUtils.isSameDay(todayTime, this.lastCalorieUpdateTime)
            if (isCalorieCacheInToday) {
                // 快速更新今天的卡路里
                val weeks = DateUtils.getWeekRanges(System.currentTimeMillis())

                var todayIndex = -1
                for (i in weeks.indices) {
                    val range = weeks[i]
                    // Both bounds are inclusive, and the loop keeps scanning, so the last range
                    // that contains now wins. Example: with cache [120, 0, 300, 50] and today in
                    // range 3, today's calories of 80 give [120, 0, 300, 80].
                    if (todayTime <= range.last && range.first <= todayTime) {
                        todayIndex = i
                    }
                }

                if (todayIndex >= 0) {
                    calorieCache[todayIndex] = StepUtils.todayCalorie.toFloat()
                } else {
                    // 从数据库获取数据
                    val activity = requireActivity()
                    val weeks = DateUtils.getWeekRanges(System.currentTimeMillis())
                    val weekValues = weeks.map { range ->
                        val records = com.bumptech.glide.f_2.d(
                            activity, range.start,
                            range.last
                        )
                        // Each range's total is the sum of totalCalorie over the non-null records
                        // returned for it. A null record list leaves the total at 0.
                        var total = 0f
                        records?.forEach { if (it != null) total += it.totalCalorie.toFloat() }
                        total
                    }
                    calorieCache = weekValues.toMutableList() as ArrayList<Float>
                }
            } else {
                // 从数据库获取数据
                val activity = requireActivity()
                val weeks = DateUtils.getWeekRanges(System.currentTimeMillis())
                val weekValues = weeks.map { range ->
                    val records = com.bumptech.glide.f_2.d(
                        activity, range.start,
                        range.last
                    )
                    var total = 0f
                    records?.forEach { if (it != null) total += it.totalCalorie.toFloat() }
                    total
                }
                calorieCache = weekValues.toMutableList() as ArrayList<Float>
                // Only this path stamps the load time, which makes later same-day calls take the
                // quick path.
                lastCalorieUpdateTime = todayTime
            }

            return calorieCache
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayListOf<Float>()
    }

    override fun openWeightRecord() {
        ActivityUtil.launch(requireActivity(), MyWeightRecordActivity::class.java)
    }

    /**
     * Request code 3 is handled in onActivityResult when the settings screen returns.
     */
    override fun openDailySettings() {
        if (!isAdded) return
        startActivityForResult(
            Intent(this.requireActivity(), MyDailySettingActivity::class.java),
            3
        )
    }

    /**
     * The global sync flag is stored before the isAdded check, so it is recorded even when the
     * fragment is detached.
     */
    override fun onSyncStateChanged(isSyncing: Boolean) {
        // 1. 同步全局状态
        SyncStateStore.setSyncing(isSyncing)

        if (!isAdded) return

        // When a sync ends, the step permission guide is considered (if steps are on) and the
        // drink card refreshes for VIP users.
        if (!isSyncing) {
            if (AppSp.hasOpenStep) {
                requestStepPermission()
            }

            if (DrinkModelCenter.getInstance(requireActivity()).isVipUser()) {
                drinkCardView?.updateState(force = false)
            }

        } else {
            // 通知计步服务刷新
            val context: Context = requireActivity()
            try {
                // setPackage limits this broadcast to receivers in this app's own package. A
                // second, in-process local broadcast follows. Failures are only printed.
                val intent = Intent("com.zaldadex.pedometer.ACTION_BROADCAST_REQ_SERVICE_UPDATE")
                intent.setPackage(context.packageName)
                context.sendBroadcast(intent)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.zaldadex.pedometer.ACTION_LOCAL_BROADCAST_UPDATE_SETTING_LIST"))
                Log.d("SYNC_INFO", "beforeSync send update req")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * One try wraps every step, so an exception skips whatever comes after it, including the BMI
     * update.
     */
    override fun refreshCharts() {
        try {
            super.refreshCharts()

            // 周期性检查：只有当全局模块(moduleEnable)开启时，才去考虑是否唤醒服务
            if (AppSp.hasOpenStep) {
                val fragmentActivity = activity
                // The service is woken only when steps are on, not paused, and not already
                // running.
                if (fragmentActivity != null && !AppSp.isStepPaused && !StepUtils.isServiceRunning(fragmentActivity)) {
                    StepUtils.startService(fragmentActivity, null)
                }
            }

            // Replaces the GuideButtonClickListener set in rebuildCardOrder, so whichever of the
            // two ran last decides what tapping the step card does.
            stepTrackCard.setOnClickListener(
                ActionClickListener(
                    this, 2
                )
            );
            // The refresh task runs on the main thread about one second later.
            Handler(
                Looper.getMainLooper()
            ).postDelayed(
                DelayedRefreshTask(
                    this, 2
                ), 1000L
            );

            // 加载水杯数据
            if (DrinkModelCenter.getInstance(requireActivity()).isVipUser()) {
                drinkCardView?.updateState(force = false);
            }

            waterCard.setOnClickListener(
                GuideCardClickListener(
                    this, 1
                )
            )

            // 更新BMI
            bodyMeasureCardView?.updateData();
            bodyMeasureCardView?.refresh();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The base handler runs first. Then a match on the name before the when rebuilds the cards.
     * The when itself compares the branches in order and runs only the first match.
     */
    override fun onEvent(event: String, vararg data: Any?) {
        super.onEvent(event, *data)
        if (StringDecoder.decode("", "") == event) {
            rebuildCardOrder()
        }
        when (event) {
            StringDecoder.decode("", "") -> {
                try {
                    openDrinkDetail()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            StringDecoder.decode("", "") -> {
                try {
                    drinkCardView?.refreshCount()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            StringDecoder.decode("", "") -> {
                try {
                    drinkCardView?.updateState(force = false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            StringDecoder.decode("", "") -> {
                try {
                    // Reading emptyWeekValues updates the calorie cache before the chart gets it.
                    // A failure here is printed, not thrown.
                    this.caloriesChartLayout.e(emptyWeekValues, 0f);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            StringDecoder.decode("", "") -> {
                this.requestStepPermission()
            }

            // Unlike the startup checks, this asks with autoCheck = false, so the system dialog
            // can appear.
            StringDecoder.decode("", "") -> {
                this.checkActivityPermission(autoCheck = false);
            }
        }
    }

    /**
     * Re-finds the drink view and binds it on every call. The step card is always visible, and the
     * water card only on supported devices. If the config or its list is null, the method returns
     * before the container is touched.
     */
    override fun rebuildCardOrder() {
        if (!isAdded) return


        this.drinkCardView = this.waterCard.findViewById<DailyDrinkView>(R.id.drinkCardView)
        this.drinkCardView?.setListener(this);
        stepTrackCard.setOnClickListener(
            GuideButtonClickListener(
                this, 1
            )
        );

        stepTrackCard.visibility = View.VISIBLE
        if (DeviceUtils.isSupported(requireActivity())) {
            waterCard.visibility = View.VISIBLE
        } else {
            waterCard.visibility = View.GONE
        }

        val dailyCardConfig = DailySp.getCardConfig() ?: return
        val list = dailyCardConfig.configList ?: return

        // 4 = 步数卡片, 5 = 喝水卡片
        if (!list.contains(4)) {
            list.add(0, 4)
        }
        if (!list.contains(5)) {
            list.add(0, 5)
        }

        // The status map comes from a second read of the config. Only absent keys default to on,
        // so a card the user switched off stays off.
        val dailyCardConfig2 = DailySp.getCardConfig()
        val hashMap = dailyCardConfig2?.cardStatusMap
        if (hashMap != null) {
            if (!hashMap.containsKey(4)) {
                hashMap[4] = true
            }
            if (!hashMap.containsKey(5)) {
                hashMap[5] = true
            }
        }

        cardsContainer.removeAllViews()

        // The week history card always comes first. The other cards follow in list order, and only
        // if their status is exactly true. Ids outside 1–6 are skipped, and a null map leaves only
        // the week history card.
        cardsContainer.addView(weekHistoryCard)
        for (intValue in list) {
            if (hashMap == null || hashMap[intValue] != true) {
                continue
            }

            when (intValue) {
                1 -> {
                    cardsContainer.addView(loseWeightCard)
                }

                2 -> {
                    cardsContainer.addView(dailyWorkoutChartCard)
                }

                3 -> {
                    cardsContainer.addView(dailyCaloriesChartCard)
                }

                4 -> {
                    cardsContainer.addView(stepTrackCard)
                }

                5 -> {
                    cardsContainer.addView(waterCard)
                }

                6 -> {
                    cardsContainer.addView(getBodyMeasureCardContainer())
                }
            }
        }

        // 刷新状态
        stepCardView?.refreshState()
    }

    override fun openWorkoutHistory() {
        if (!isAdded) return
        val its =
            RouterHolder.getInstance().getWorkoutDataDetailIntent(requireActivity())
        its.putExtra("workout_history_detail_pager_index", 2)
        startActivity(its)
    }

    // 辅助方法: 检查活动权限
    fun checkActivityPermission(autoCheck: Boolean = false) {
        // Does nothing below API 29 (Q). When the permission is denied, it asks with request code
        // 1001 unless autoCheck is set, and clears the pending flag either way. When granted, it
        // refreshes the step goal only if a check was pending.
        if (!isAdded) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), StringDecoder.decode("", "")
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                // 如果没有权限，请求权限
                if (!autoCheck) {
                    requestPermissions(
                        arrayOf(StringDecoder.decode("", "")),
                        1001
                    )
                }
                permissionPending = false
            } else {
                // 当已获得权限时执行进一步操作，如启动服务等
                if (permissionPending) {
                    permissionPending = false;
                    stepCardView?.checkGoalAndRefresh()
                }
            }
        }
    }

    /**
     * Picks the bar label by plan type: the short title for the first type, the explore text for
     * the second, and the default title otherwise. A detached fragment gets an empty label.
     */
    override fun createBarData(category: Long): ListValue {
        if (!isAdded) return ListValue("");
        if (PlanTypes.isFirstType(category)) {
            return ListValue(WorkoutTitles.getShortTitle(category));
        }

        if (PlanTypes.isSecondType(category)) {
            return ListValue(
                ExploreSingleton.getInstance().getExploreText(requireContext(), category)
            )
        }

        return ListValue(WorkoutTitles.getDefaultTitle(category))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: kotlin.Array<out String>,
        grantResults: IntArray
    ) {
        // Handles only request 1001. An empty result, as when the request is cancelled, counts as
        // a denial.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Timber.d(StringDecoder.decode("", ""))
                stepCardView?.checkGoalAndRefresh()
            } else if (requestCode == 1001 && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                // 用户未授予权限，检查是否需要显示权限说明
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
                // After a denial, shouldShowRequestPermissionRationale returns false when the
                // system will not ask again. In that case a dialog offers to open the settings
                // screen; otherwise a rationale dialog is shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), StringDecoder.decode("", ""))) {
                    // 告知用户跳转到系统权限设置页
                    val dialog = GoToSettingsDialog(requireActivity())
                    dialog.callback = GoToSettingsCallback(this);
                    dialog.show()
                } else {
                    val dialog = PermissionRationaleDialog(requireActivity())
                    dialog.callback = RefreshCallback(this);
                    dialog.show()
                }
            }
        }
    }

    // 生命周期方法
    override fun onStart() {
        super.onStart()
        // Prompts with autoCheck = false on the first start where steps are on, then marks the
        // prompt as done for this instance.
        if (AppSp.hasOpenStep && !permissionChecked) {
            checkActivityPermission(autoCheck = false);
            this.permissionChecked = true;
        }
        // 更新BMI
        bodyMeasureCardView?.updateData();
        bodyMeasureCardView?.refresh();
    }

    /**
     * Refreshes the drink card for VIP users. A pending permission check is repeated silently when
     * the user returns, for example from the system settings.
     */
    override fun onResume() {
        super.onResume()

        if (!isAdded) return
        // 加载水杯数据
        if (DrinkModelCenter.getInstance(requireActivity()).isVipUser()) {
            drinkCardView?.updateState(force = false);
        }

        if (permissionPending) {
            // 当已获得权限时执行进一步操作，如启动服务等
            checkActivityPermission(autoCheck = true)
        }
    }

     /**
      * Starts the drink detail screen, then asks AppOpenManager to show an ad on the host
      * activity.
      */
     override fun openDrinkDetail() {
        if (!isAdded) return
        startActivity(Intent(activity, DrinkDetailActivity::class.java))
        AppOpenManager.getInstance().showAdIfAvailable(context as Activity, null)
    }

    /**
     * On API 29 and above, it returns at once unless the permission is granted. The guide is shown
     * at most once ever, because the flag is saved before showGuide is called. The OS14 option is
     * always passed as false.
     */
    fun requestStepPermission() {
        if (!isAdded) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isGrant = ContextCompat.checkSelfPermission(
                requireActivity(), StringDecoder.decode("", "")
            ) == PackageManager.PERMISSION_GRANTED

            if (!isGrant) {
                return
            }
        }

        val guidanceManager = GuidanceManager.getInstance(
            requireActivity()
        )

        val requestOs14Permission = false
        if (guidanceManager.shouldShowGuide(
                requireActivity(), requestOs14Permission
            )
        ) {
            if (!AppSp.hasShowPermissionGuide) {
                AppSp.hasShowPermissionGuide = true
                guidanceManager.showGuide(
                    requireActivity(), requestOs14Permission
                )
            }
        }
    }



    /**
     * The dialog is shown over the fragment's root view, with a label from StringDecoder.
     */
    override fun showRecordDialog(category: Long, position: Int) {
        if (!isAdded) return
        WorkoutRecordDialog.show(
            requireActivity(), category, position, StringDecoder.decode("", ""),
            requireView() as ViewGroup,
        );
    }

    /**
     * Returns an empty title when the fragment is detached. The last argument is always passed as
     * false.
     */
    override fun formatRecordTitle(category: Long, position: Int): String {
        if (!isAdded) return "";
        return WorkoutTitles.getDisplayTitle(
            requireActivity(),
            category, position, false
        )
    }

    /**
     * Throws until bindExtraCards has assigned the container.
     */
    fun getBodyMeasureCardContainer(): CardView {
        return this.bodyMeasureCardContainer;
    }

    /**
     * Receives the picker's result. It stores the weight for the chosen time and the step count in
     * the shared adapter, redraws the weight card through the fragment, and logs an event.
     * Cancelling does nothing.
     */
    class HealthDataListener(val fragment: DashboardFragment) : WeightPickerListener {

        override fun onConfirm(weight: Double, step: Int, timeMillis: Long) {
            // 处理选择的日期
            AppDataHolder.dailyHealthDataAdapter.setLocation(weight, timeMillis);
            AppDataHolder.dailyHealthDataAdapter.setStepCount(step);

            // 更新体重卡片
            fragment.updateWeightCard();

            val selectStart = DateUtils.getStartOfDayMillis(timeMillis)
            val todayStart = DateUtils.getStartOfDayMillis(System.currentTimeMillis());

            val isToday = todayStart == selectStart;

            EventLogger.logEvent(
                fragment.requireActivity(),
                StringDecoder.decode("", ""), "item_id", ""
            );
        }

        // 关闭
        override fun onCancel() {

        }
    }

    override fun onPageStop() {
    }

    /**
     * Has no body here, so a weight passed to it starts no sync from this fragment.
     */
    override fun startWeightSync(weight: Float) {
    }
}
