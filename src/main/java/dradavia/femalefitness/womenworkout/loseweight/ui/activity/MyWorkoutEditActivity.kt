/*
 * Shows a saved workout's action list so the user can reorder it by dragging, swap single actions
 * through MyWorkoutReplaceActivity, reset it to the stored plan, and save it. initViews loads the
 * workout into both the workout field and PlanEditCache.currentWorkout, and keeps a Gson deep copy
 * of its actions as the baseline in editedDataList. initData builds the adapter on workout, so it
 * relies on initViews having set that field first. updateViewState compares workout.dataList with
 * that baseline to show the save bar, and with a fresh load (originalDataList) to show the toolbar
 * reset text. Saving writes workout.dataList back through WorkoutDataHelper and finishes with
 * RESULT_OK.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.helper.utils.ParameterizedTypeImpl
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exercise2.BaseToolbarActivity
import app.exercise2.ToolbarRightTextClickListener
import bindingutil.ViewBindingUtils as ViewBindingSupport
import buttons.NegativeButtonListener
import buttons.PositiveButtonListener
import clicks.setDebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.google.gson.Gson
import actions.ActionDataLoader
import databinding.WorkoutEditBinding
import dialogs.DiscardDialogListener
import analytics.EventLogger as EventHelper
import app.tts.DefaultProvider.getErrorMessage
import app.weight.NavigationClickListener
import integrity.IntegrityCheck as SecurityGuard
import setup.ActivitySetup
import app.strings.StringDecoder
import app.ui.listeners.UpdateTextRunnable
import snackbar.SnackbarUtil as TrackHelper
import app.listeners.UiUtils
import app.listeners.WorkoutDataHelper
import binding.bindView
import app.plan.LocaleUtils as WorkoutIds
import planedit.PlanEditCache
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyInstructionEditAdapter
import java.util.Arrays

class MyWorkoutEditActivity : BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    // Binds the views of the content layout; a missing required view ends in an exception
    val binding: WorkoutEditBinding by a_2 { activity: ComponentActivity ->
        val rootView = ViewBindingSupport.findRootView("", "", activity, activity)
        // missingId always holds the id about to be looked up, so the exception below names the
        // first view that was not found.
        var missingId = R.id.ad_layout
        val adLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ad_layout)
        if (adLayout != null) {
            missingId = R.id.bottom_btn_ly
            val bottomBtnLy = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.bottom_btn_ly)
            if (bottomBtnLy != null) {
                val rootLayout = rootView as RelativeLayout
                missingId = R.id.recycler_view
                val recycler = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
                if (recycler != null) {
                    missingId = R.id.toolbar
                    val toolbarView = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
                    if (toolbarView != null) {
                        missingId = R.id.tv_btn_text
                        val tvBtnText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_btn_text)
                        if (tvBtnText != null) {
                            return@a_2 WorkoutEditBinding(
                                rootLayout, adLayout, bottomBtnLy, rootLayout,
                                recycler, toolbarView, tvBtnText
                            )
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Read once from the intent on first use; -1 when the extra is absent.
     */
    val workoutIdLong: Long by lazy {
        intent.getLongExtra(StringDecoder.decode("", ""), -1L)
    }

    /**
     * Same lazy read as workoutIdLong, with -1 as the Int fallback.
     */
    val workoutIdInt: Int by lazy {
        intent.getIntExtra(StringDecoder.decode("", ""), -1)
    }

    /**
     * Baseline snapshot set in initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editedDataList: List<ActionListVo>

    /**
     * Looks up the same id as binding.bottomBtnLy; this reference is the save trigger, while the
     * binding's reference toggles visibility.
     */
    private val bottomLayout: LinearLayout by bindView(R.id.bottom_btn_ly)

    override fun applyStatusBarInset() {
        UiUtils.applyStatusBarPadding(toolbar)
    }

    lateinit var workout: WorkoutVo

    @Suppress("UNCHECKED_CAST")
    override fun initViews() {
        // Compares part of the app signature with the expected value and aborts on a mismatch
        try {
            val signature = SecurityGuard.getSignature(this).substring(1781, 1812)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // On an even millisecond, only a randomly sized prefix of the bytes is compared;
            // otherwise the whole arrays must match. Any exception on the way counts as a failure
            // as well.
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkedUntil = SecurityGuard.random.nextInt(0, actual.size / 2)
                for (i in 0..checkedUntil) {
                    if (actual[i] != expected[i]) {
                        SecurityGuard.fail()
                    }
                }
            } else if (!Arrays.equals(expected, actual)) {
                SecurityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SecurityGuard.fail()
        }
        ActivitySetup.prepare(this)

        val loaded = WorkoutDataHelper.loadWorkoutVoForAll(
            ActionDataLoader.getInstance(),
            workoutIdLong,
            workoutIdInt
        )
        PlanEditCache.currentWorkout = loaded
        workout = loaded
        // Deep copy of the current actions, kept to detect later changes
        val editList: List<ActionListVo> = try {
            val gson = Gson()
            val dataJson: String = gson.toJson(workout.dataList)
            // Serializing and parsing again yields new ActionListVo objects, so later edits to
            // workout.dataList do not touch the snapshot.
            gson.fromJson<Any>(dataJson, ParameterizedTypeImpl(ActionListVo::class.java)) as List<ActionListVo>
        } catch (e: Throwable) {
            // With this fallback, the snapshot and the current list are one object, so in-place
            // edits to it are not seen as changes.
            workout.dataList
        }
        editedDataList = editList
    }

    /**
     * Loaded once and cached; onToolbarRightTextClick does its own load instead of using this
     * value.
     */
    val originalDataList: List<ActionListVo>? by lazy {
        ActionDataLoader.getInstance().load(this, workoutIdLong, workoutIdInt)?.dataList
    }

    lateinit var adapter: MyInstructionEditAdapter
    /**
     * Holds the actionId of the tapped item, not its index; the replace-result event appends it.
     */
    var replacePosition = 0

    /**
     * Compares by position on actionId and time only. For example, a snapshot [A 30s, B 20s]
     * against the current [B 20s, A 30s] differs at index 0 and returns true. Two empty lists
     * return false.
     */
    fun hasChanges(): Boolean {
        if (editedDataList.size != workout.dataList.size) return true
        for (i in editedDataList.indices) {
            val editedItem = editedDataList[i]
            val originalItem = workout.dataList[i]
            if (originalItem.actionId != editedItem.actionId || originalItem.time != editedItem.time) {
                return true
            }
        }
        return false
    }

    fun updateViewState() {
        if (hasChanges()) { // buttonSave
            binding.bottomBtnLy.visibility = View.VISIBLE
        } else {
            binding.bottomBtnLy.visibility = View.GONE
        }

        val originals = originalDataList
        // A failed load (null) never shows the reset text. A size mismatch always shows it.
        // Otherwise any positional difference in actionId or time shows it.
        val needReset = if (originals == null) {
            false
        } else if (originals.size != workout.dataList.size) {
            true
        } else {
            var same = true
            for (i in originals.indices) {
                val o = originals[i]
                val current = workout.dataList[i]
                if (current.actionId != o.actionId ||
                    current.time != o.time
                ) { same = false; break }
            }
            !same
        }

        if (needReset) {
            // rightTextView stays null when the toolbar menu item was not found; the safe call
            // then skips it.
            rightTextView?.visibility = View.VISIBLE
        } else {
            rightTextView?.visibility = View.GONE
        }
    }

    override fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        adapter = MyInstructionEditAdapter(workout)

        val callback : ItemDragAndSwipeCallback = ItemDragAndSwipeCallback(adapter)
        val helper : ItemTouchHelper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(recyclerView)

        // Drags start from the ly_bar child view. With long-press toggling off, touching that
        // handle starts the drag directly.
        adapter.enableDragItem(helper, R.id.ly_bar)
        adapter.setToggleDragOnLongPress(false)

        adapter.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?, from: Int,
                target: RecyclerView.ViewHolder?, to: Int,
            ) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // Refreshes the save bar and reset text once the new order is settled after a
                // drop.
                updateViewState()
            }
        })

        recyclerView.adapter = adapter
        // Lets the adapter receive this activity's lifecycle events.
        lifecycle.addObserver(adapter)

        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)

        // Debounced, so quick repeated taps do not save and finish more than once.
        bottomLayout.setDebouncedClickListener (
            action = { saveAndFinish() }
        )

        EventHelper.logEvent(this, StringDecoder.decode("", ""), "item_id", "")

        binding.tvBtnText.text = getString(2131821240)
    }


    override fun setupToolbar() {
        UiUtils.setTransparentStatusBarEmui(this)
        applyStatusBarInset()
        toolbar?.title = getString(2131820840)

        val drawable = kotlin.run {
            val d = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp)
            // Tints the back arrow with the toolbar text color using MULTIPLY.
            d?.setColorFilter(
                ContextCompat.getColor(this, R.color.default_toolbar_text_color),
                PorterDuff.Mode.MULTIPLY
            )
            d
        }

        toolbar?.navigationIcon = drawable
        toolbar?.setNavigationOnClickListener(NavigationClickListener(this, 1))

        val buttonText = getString(2131820757)
        val menuRes = R.menu.menu_toolbar_right
        val idRightText = R.id.right_text

        toolbar?.inflateMenu(menuRes)

        // ⭐ 오른쪽 사용자 정의 보기 찾기 💕
        val item = toolbar?.menu?.findItem(idRightText)

        if (item != null) {
            // The cast throws if the menu's action view is not a TextView.
            val view = item.actionView as TextView
            // 통일 도구모음 오른쪽 텍스트 
            view.text = buttonText
            view.isClickable = true    // 클릭 가능

            // 텍스트 사용자 정의 클릭 이벤트 💕
            view.setOnClickListener(ToolbarRightTextClickListener(this, view))

            item.isVisible = true      // visible
            item.isEnabled = true      // 사용 가능
            // Kept so updateViewState can show or hide the reset text later.
            rightTextView = view
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_workout_edit
    }

    fun saveAndFinish() {
        val eventName = StringDecoder.decode("", "")
        val eventWorkoutId = workoutIdLong
        val eventWorkoutIdText = getErrorMessage(eventWorkoutId)
        // The item_id gets a "_1" suffix when WorkoutIds.isSpecialId is true for this workout id.
        EventHelper.logEvent(
            this, eventName, "item_id",
            if (WorkoutIds.isSpecialId(eventWorkoutId)) eventWorkoutIdText + "_1" else eventWorkoutIdText
        )
        val dataLoader = ActionDataLoader.getInstance()
        val workoutId = workoutIdLong
        val workoutIndex = workoutIdInt
        val modifiedDataList = workout.dataList
        // Saves the current list as it stands, with drags and replacements included, not the
        // baseline snapshot.
        WorkoutDataHelper.saveWorkoutPlanActions(dataLoader, workoutId, workoutIndex, modifiedDataList)

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 is the request code used by onItemClick, so only results from the replace screen are
        // handled here.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            val currentDataList = adapter.data
            // Throws if PlanEditCache.currentAction was cleared. The index is -1 when the action
            // is no longer in the adapter's data, which the event below then logs as position 0.
            val index = currentDataList.indexOf(PlanEditCache.currentAction!!) // 먼저 index 가져오기
            try {
                workout
                val eventName = StringDecoder.decode("", "")
                val workoutId = workoutIdLong
                val workoutIdText = getErrorMessage(workoutId)
                // The event value joins the workout id text, the 1-based position (index 2 is
                // logged as 3), the replaced actionId held in replacePosition, and the new
                // actionId.
                EventHelper.logEvent(
                    this, eventName,
                    "item_id", (if (WorkoutIds.isSpecialId(workoutId)) workoutIdText + "_1" else workoutIdText) +
                            StringDecoder.decode("", "") + (index + 1) +
                            StringDecoder.decode("", "") + replacePosition +
                            StringDecoder.decode("", "") + PlanEditCache.currentAction!!.actionId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Marks the replaced row so the adapter can render it as highlighted.
            adapter.highlightedPosition = index
            adapter.notifyItemChanged(adapter.data.indexOf(PlanEditCache.currentAction!!))
            TrackHelper.show(this,
                binding.rootLayout, getString(2131821195))
            val updateTextRunnable = UpdateTextRunnable(this, 1)
            // Runs UpdateTextRunnable three seconds after the snackbar appears.
            binding.adLayout.postDelayed(updateTextRunnable, 3000)
        }
    }

    override fun onBackPressed() {
        // Replaces the default back behavior. Unsaved changes open a confirm dialog through
        // DiscardDialogListener; otherwise the screen just finishes.
        if (hasChanges()) {
            val discardDialogListener = DiscardDialogListener(this)
            val builder = DialogBuilder(this)
            builder.setMessage(getString(2131820762))
            builder.setPositiveButton(getString(2131820761), PositiveButtonListener(discardDialogListener))
            builder.setNegativeButton(getString(2131820741), NegativeButtonListener(discardDialogListener))
            builder.show()
        } else {
            finish()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // The shared cache hands the tapped action to the replace screen and lets onActivityResult
        // find it again.
        PlanEditCache.currentAction = this.adapter.data[pos]
        replacePosition = this.adapter.data[pos].actionId
        val intent = Intent(this, MyWorkoutReplaceActivity::class.java)
        intent.putExtra(MyWorkoutReplaceActivity.EXTRA_KEY, workoutIdInt)
        startActivityForResult(intent, 21)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the save bar and reset text each time the screen returns, for example after
        // the replace screen closes.
        updateViewState()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onToolbarRightTextClick(view: View) {
        // Reloads the stored plan, deep-copies its actions via Gson when possible, and swaps them
        // into a copy of the current workout. editedDataList is not refreshed, so hasChanges still
        // compares against the snapshot taken in initViews.
        val original = ActionDataLoader.getInstance().load(this, workoutIdLong, workoutIdInt)
        val current = workout
        var dataList: List<ActionListVo> = original.dataList
        try {
            val gson = Gson()
            dataList = gson.fromJson<Any>(gson.toJson(dataList), ParameterizedTypeImpl(ActionListVo::class.java)) as List<ActionListVo>
        } catch (e: Throwable) {
        }
        workout = current.copy(dataList)
        // Keeps the shared cache on the same WorkoutVo that the adapter now shows.
        PlanEditCache.currentWorkout = workout
        adapter.setNewData(workout.dataList)
        adapter.notifyDataSetChanged()
        updateViewState()
    }

    /**
     * Child-view clicks are not handled; the interface only needs an empty body.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {}
}
