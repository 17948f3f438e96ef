/*
 * Shows the daily-card settings screen, where the user reorders and toggles cards in a draggable
 * list and sets a water-reminder switch. The card order and on/off map are built lazily from
 * DailySp, and ids 4 and 5 are added or removed depending on whether those cards are available.
 * The adapter reports each edit through onItemChanged, which compares the current state with a
 * baseline read the same way and shows or hides the save bar. saveSettings writes the reminder
 * mode and a new DailyCardConfig, logs the before and after state, and finishes with RESULT_OK.
 * initViews must run before onDestroy, because both lateinit fields are assigned only there.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import analytics.EventLogger
import android.app.dly.data.DailySp
import android.app.dly.model.DailyCardConfig
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import animation.CardItemAnimator
import base.ActivityHolder
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyDailySettingAdapter as DragAdapter
import app.strings.StringDecoder
import databinding.ActivityMyDailySettingBinding
import device.DeviceUtils
import display.ScreenHelper
import drag.DragTouchHelper
import listeners.LeaveDialogListener
import listeners.WaterSwitchListener
import integrity.IntegrityCheck
import app.settings.LanreDorPrefs
import views.RootViewFinder
import lanredor.DrinkModelCenter
import dradavia.femalefitness.womenworkout.loseweight.R
import wrapper.WrappedAdapterUtils
import java.util.Arrays

/**
 * Also acts as the adapter's Listener, so card moves and toggles come back to onItemChanged.
 */
open class MyDailySettingActivity : ActivityHolder(), DragAdapter.Listener {
    /**
     * Holds the wrapper returned by dragTouchHelper.wrapAdapter; the RecyclerView uses this
     * wrapper, not dragAdapterState, and onDestroy releases the same instance.
     */
    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var dragTouchHelper: DragTouchHelper
    /**
     * Built on first access by BindingFactory, which throws if any expected child view is missing.
     */
    val binding by a_2(BindingFactory())

    /**
     * Captured once in initViews, before any edit, so saveSettings can log the starting state next
     * to the final one.
     */
    private var settingSummary = ""

    // 0为关闭，2为开启
    var waterNotifyState = 2

    /**
     * Evaluated once per activity; it decides whether id 5 is kept in both the card list and the
     * status map.
     */
    private val cardFiveAvailable: Boolean by lazy {
        DeviceUtils.isCardFiveSupported(this)
    }

    /**
     * Always true, so isCardFourEnabled never causes id 4 to be removed.
     */
    private val cardFourAvailable: Boolean by lazy {
        true
    }

    /**
     * The stored list is used, or the default one; missing ids 4 and 5 are put at the front, then
     * dropped if unavailable. Example: stored [1,2,3] becomes [4,1,2,3] and then [5,4,1,2,3]; if
     * card five is unsupported, the result is [4,1,2,3].
     */
    private val configListState: MutableList<Int> by lazy {
        val config = DailySp.getConfig()
        val list = config?.configList ?: defaultCardList()
        if (!list.contains(4)) {
            list.add(0, 4)
        }
        if (!list.contains(5)) {
            list.add(0, 5)
        }
        if (!isCardFiveEnabled()) {
            list.remove(5)
        }
        if (!isCardFourEnabled()) {
            list.remove(4)
        }
        list
    }

    /**
     * A missing id 4 or 5 defaults to on, and unavailable ids are removed last so they never reach
     * the adapter. Example: stored {1=true,2=false} gains 4=true and 5=true, then loses 5 when
     * card five is unsupported.
     */
    private val cardStatusState: HashMap<Int, Boolean> by lazy {
        val config = DailySp.getConfig()
        val statusMap = config?.cardStatusMap ?: DailyCardConfig.defaultCardStatusMap().also {
            if (!isCardFourEnabled()) {
                it.remove(4)
            }
            if (!isCardFiveEnabled()) {
                it.remove(5)
            }
        }
        if (!statusMap.containsKey(4)) {
            statusMap[4] = true
        }
        if (!statusMap.containsKey(5)) {
            statusMap[5] = true
        }
        if (!isCardFourEnabled()) {
            statusMap.remove(4)
        }
        if (!isCardFiveEnabled()) {
            statusMap.remove(5)
        }
        statusMap
    }

    /**
     * Receives the same list and map objects that configList and cardStatusMap expose, and passes
     * this activity as the change listener.
     */
    private val dragAdapterState: DragAdapter by lazy {
        DragAdapter(configList, cardStatusMap, true, this)
    }

    /**
     * Rebuilt by the same steps as configListState but held apart; onItemChanged uses it as the
     * baseline order to decide whether anything differs.
     */
    private val defaultConfigListState by lazy {
        val config = DailySp.getConfig()
        val list = config?.configList ?: defaultCardList()
        if (!list.contains(4)) {
            list.add(0, 4)
        }
        if (!list.contains(5)) {
            list.add(0, 5)
        }
        if (!isCardFiveEnabled()) {
            list.remove(5)
        }
        if (!isCardFourEnabled()) {
            list.remove(4)
        }
        list
    }

    /**
     * Baseline status read from the stored config, compared by string form in onItemChanged.
     */
    private val defaultCardStatusState by lazy {
        DailySp.getConfig()?.cardStatusMap ?: defaultCardList()
    }

    /**
     * Read-only views of the lazy state; the first read runs the initializer, which reads DailySp.
     */
    val configList: List<Int>
        get() = configListState

    val cardStatusMap: HashMap<Int, Boolean>
        get() = cardStatusState

    override fun getLayoutId() = R.layout.activity_my_daily_setting

    override fun initToolbar() {
        setupToolbar()
        setToolbarTitle(R.string.daily_setting)
    }

    override fun initViews() {
        // 完整性校验
        try {
            val signature = IntegrityCheck.getSignature(this).substring(568, 599)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var matched = true
                for (i in 0..end) {
                    if (actual[i] != expected[i]) {
                        matched = false
                        break
                    }
                }
                if (!matched) {
                    IntegrityCheck.onTampered()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.onTampered()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.onTampered()
        }

        ScreenHelper.setup(this)
        // Must run before the user can edit, so the summary reflects the starting card states.
        settingSummary = buildSettingText()
        // 埋点：进入设置页面
        EventLogger.logEvent(this, StringDecoder.decode("", ""), "item_id", "")
        dragTouchHelper = DragTouchHelper()
        // The wrapper must exist before the RecyclerView gets it, and attachRecyclerView comes
        // after setAdapter so the helper works on a view that is already set up.
        adapter = dragTouchHelper.wrapAdapter(dragAdapterState)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.mRecyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(this@MyDailySettingActivity.adapter)
            itemAnimator = CardItemAnimator()
        }
        dragTouchHelper.attachRecyclerView(binding.mRecyclerView)

        // 保存
        binding.btnSave.setOnClickListener {
            saveSettings()
        }
        val view = binding.rootView

        // Mode 0 means off and any other value shows as on; the switch's own listener handles
        // later user toggles.
        waterNotifyState = LanreDorPrefs.reminderMode
        val cardFourSwitch: SwitchCompat = view.findViewById(R.id.switch_water_notification)

        cardFourSwitch.isChecked = waterNotifyState != 0
        cardFourSwitch.setOnCheckedChangeListener(WaterSwitchListener(this))
    }

    /**
     * Starts from DailyCardConfig's default order and removes unavailable cards; it is open so
     * subclasses can supply another default.
     */
    open fun defaultCardList(): MutableList<Int> {
        val list = DailyCardConfig.defaultConfigList()
        if (!isCardFourEnabled()) {
            list.remove(4)
        }
        if (!isCardFiveEnabled()) {
            list.remove(5)
        }
        return list
    }

    // 卡片4和卡片5的开关状态摘要
    fun buildSettingText(): String {
        // Maps the four on/off combinations of cards 4 and 5 to one label each; a missing key
        // counts as off.
        return cardStatusMap?.let {
            val cardFourEnabled = it[4] ?: false
            val takeBeatsAwarenessEnabled = it[5] ?: false
            if (cardFourEnabled && takeBeatsAwarenessEnabled) {
                StringDecoder.decode("", "")
            } else if (!cardFourEnabled && takeBeatsAwarenessEnabled) {
                StringDecoder.decode("", "")
            } else if (cardFourEnabled && !takeBeatsAwarenessEnabled) {
                StringDecoder.decode("", "")
            } else if (!cardFourEnabled && !takeBeatsAwarenessEnabled) {
                StringDecoder.decode("", "")
            } else {
                ""
            }
        } ?: ""
    }

    fun isCardFiveEnabled(): Boolean {
        return cardFiveAvailable
    }

    fun isCardFourEnabled(): Boolean {
        return cardFourAvailable
    }

    /**
     * The preference is written before reminderManager().update() so the update sees the new mode.
     */
    fun saveSettings() {
        // 1. 提醒模式
        LanreDorPrefs.reminderMode = waterNotifyState
        DrinkModelCenter.getInstance(this).reminderManager().update()

        // 2. 排序
        val config = DailyCardConfig()
        config.configList.clear()
        config.configList.addAll(configList)
        config.cardStatusMap.clear()
        config.cardStatusMap.putAll(cardStatusMap)
        DailySp.saveConfig(config)

        // 埋点：保存的卡片排序
        var sortStr = ""
        // Adds one token per id from 1 to 6, with a dot between entries. Example: [5,4,1] gives
        // three tokens and two dots; an id outside 1..6 adds no token but still adds its
        // separator.
        configList.forEachIndexed { index, type ->
            when (type) {
                1 -> {
                    sortStr += StringDecoder.decode("", "")
                }

                2 -> {
                    sortStr += StringDecoder.decode("", "")
                }

                3 -> {
                    sortStr += StringDecoder.decode("", "")
                }

                4 -> {
                    sortStr += StringDecoder.decode("", "")
                }

                5 -> {
                    sortStr += StringDecoder.decode("", "")
                }

                6 -> {
                    sortStr += StringDecoder.decode("", "")
                }
            }
            // 最后一个不追加分隔符
            if (index < configList.size - 1) {
                sortStr += '.'
            }
        }
        EventLogger.logEvent(this, StringDecoder.decode("", ""), "item_id", sortStr)

        // 记录用户卡片初始状态+用户改变后的状态
        EventLogger.logEvent(
                this,
                StringDecoder.decode("", ""),
                "item_id",
                settingSummary + StringDecoder.decode("", "") + buildSettingText()
        )
        // Tells the caller that settings changed, then closes the screen.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * A visible save bar means unsaved changes, so leaving asks for confirmation first.
     */
    override fun onBackPressed() {
        // 有未保存的更改时弹窗确认
        if (binding.btnLayout.visibility == View.VISIBLE) {
            val builder = AlertDialog.Builder(this)
            val message = getString(R.string.settings_return)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.got_it, LeaveDialogListener(this))
            // The negative button leaves without saving by running the default back behaviour.
            builder.setNegativeButton(R.string.btn_back) { _, _ ->
                super.onBackPressed()
            }
            builder.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper and wrapped adapter assigned in initViews; both are lateinit, so
        // this needs initViews to have run.
        dragTouchHelper.release()
        WrappedAdapterUtils.release(adapter)
    }

    // 配置或状态更改时调用
    override fun onItemChanged(cardId: Int) {
        // 与初始状态相同时隐藏保存按钮
        if (configList.toString() == defaultConfigListState.toString() &&
            cardStatusMap.toString() == defaultCardStatusState.toString() &&
            LanreDorPrefs.reminderMode == waterNotifyState
        ) {
            // Order, card states and reminder mode must all match the baseline before the save bar
            // is hidden.
            binding.btnLayout.visibility = View.GONE
        } else {
            binding.btnLayout.visibility = View.VISIBLE
            // 喝水提醒开关跟随卡片5的状态
            if (cardId == 5) {
                // A missing status counts as off; the water switch follows card 5 (2 on, 0 off)
                // and is disabled while card 5 is off.
                val enabled = cardStatusMap[cardId] ?: false
                val switch: SwitchCompat = binding.rootView.findViewById(R.id.switch_water_notification)
                switch.isChecked = enabled
                waterNotifyState = if (enabled) 2 else 0
                switch.isEnabled = enabled
            }
        }
    }

    /**
     * Looks up each child view in turn and updates id before each lookup, so a failure reports the
     * first missing view.
     */
    private class BindingFactory : (ComponentActivity) -> ActivityMyDailySettingBinding {
        override fun invoke(activity: ComponentActivity): ActivityMyDailySettingBinding {
            val view = RootViewFinder.findRootView("", "", activity, activity)
            var id = R.id.btnLayout
            val btnLayout: FrameLayout? = ViewBindings.findChildViewById(view, R.id.btnLayout)
            if (btnLayout != null) {
                id = R.id.btnSave
                val btnSave: TextView? = ViewBindings.findChildViewById(view, R.id.btnSave)
                if (btnSave != null) {
                    id = R.id.mRecyclerView
                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.mRecyclerView)
                    if (recyclerView != null) {
                        id = R.id.scroll_view
                        val scrollView: ScrollView? = ViewBindings.findChildViewById(view, R.id.scroll_view)
                        if (scrollView != null) {
                            id = R.id.tv_adjust_order
                            val tvAdjustOrder: TextView? = ViewBindings.findChildViewById(view, R.id.tv_adjust_order)
                            if (tvAdjustOrder != null) {
                                id = R.id.tv_water_setting
                                val tvWaterSetting: TextView? = ViewBindings.findChildViewById(view, R.id.tv_water_setting)
                                if (tvWaterSetting != null) {
                                    return ActivityMyDailySettingBinding(
                                            view as RelativeLayout,
                                            btnLayout,
                                            btnSave,
                                            recyclerView,
                                            scrollView,
                                            tvAdjustOrder,
                                            tvWaterSetting
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; id still holds that view's resource, whose
            // name goes into the exception.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }
    }
}
