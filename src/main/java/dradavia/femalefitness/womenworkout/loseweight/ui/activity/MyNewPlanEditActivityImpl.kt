/*
 * Edits a new custom workout plan whose actions live in the shared PlanEditCache.selectedActions
 * list, shown in a list whose rows can be dragged to reorder or removed. On every resume the
 * adapter is reset to that shared list, so changes made while this screen was hidden show up, and
 * the count text and state menu item are recomputed after each load, resume or removal. The shared
 * list is saved under stateKey when the activity is recreated and is cleared on destroy. Leaving
 * with a non-empty list first goes through a confirmation.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import actions.ActionDataLoader
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.property.a_2
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.data.vo.ActionFrames
import androidx.lifecycle.data.vo.ActionListVo
import androidx.lifecycle.data.vo.WorkoutVo
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exercise.ExerciseVo
import app.listeners3.PlanEditClickListener
import app.listeners3.PlanEditMenuClickListener
import app.listeners3.PlanExitCallback
import base.ActivityHolder
import bindingutil.ViewBindingUtils as RootViewFinder
import clicks.AddButtonClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import databinding.ActivityNewPlanEditBinding
import locale.LocaleResolver
import planedit.PlanEditCache
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.MyPlanInstructionAdapterImpl

open class MyNewPlanEditActivityImpl : ActivityHolder(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Looks up each required child in turn while id tracks the view being sought, so when a lookup
     * returns null the NullPointerException names that view's resource. The root ConstraintLayout
     * fills the first two constructor arguments.
     */
    val binding by a_2 { activity: ComponentActivity ->
        val view = RootViewFinder.findRootView("", "", activity, activity)
        val layout = view as ConstraintLayout
        var id = R.id.addBtn
        val addBtn: TextView? = ViewBindings.findChildViewById(view, R.id.addBtn)
        if (addBtn != null) {
            id = R.id.add_btn
            val addButton: ImageButton? = ViewBindings.findChildViewById(view, R.id.add_btn)
            if (addButton != null) {
                id = R.id.countTv
                val countTv: TextView? = ViewBindings.findChildViewById(view, R.id.countTv)
                if (countTv != null) {
                    id = R.id.divider
                    val divider: View? = ViewBindings.findChildViewById(view, R.id.divider)
                    if (divider != null) {
                        id = R.id.recyclerView
                        val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.recyclerView)
                        if (recyclerView != null) {
                            id = R.id.toolbar
                            val toolbar: Toolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                            if (toolbar != null) {
                                id = R.id.tv_title
                                val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tv_title)
                                if (tvTitle != null) {
                                    return@a_2 ActivityNewPlanEditBinding(
                                        layout,
                                        layout,
                                        addBtn,
                                        addButton,
                                        countTv,
                                        divider,
                                        recyclerView,
                                        toolbar,
                                        tvTitle
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    val adapter by lazy { MyPlanInstructionAdapterImpl() }

    // 以负的当前时间戳作为新计划的 planId
    private val tempPlanId by lazy { -System.currentTimeMillis() }

    /**
     * Assigned only in the ActionDataLoader callback in initView, so reading it before that load
     * finishes throws UninitializedPropertyAccessException.
     */
    lateinit var workoutVo: WorkoutVo

    /**
     * Set in initData and null before then; the ?. calls on it do nothing until the toolbar menu
     * is inflated.
     */
    var stateMenuItem: MenuItem? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_new_plan_edit
    }

    override fun initView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)

        // 开启拖拽
        val callback = ItemDragAndSwipeCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)
        // Dragging is tied to the row's select_rl view; with long-press toggling off below, a drag
        // starts from touching that view rather than from a long press anywhere on the row.
        adapter.enableDragItem(touchHelper, R.id.select_rl)
        adapter.setToggleDragOnLongPress(false)

        // 空视图
        val emptyView =
            LayoutInflater.from(this).inflate(R.layout.my_plan_add_empty_view, null)
        emptyView.setOnClickListener(PlanEditClickListener(this, 0))
        adapter.setEmptyView(emptyView)
        // The empty placeholder takes only its content's height instead of the list's full height.
        adapter.emptyView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        recyclerView.adapter = adapter
        lifecycle.addObserver(adapter)

        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)

        // On success the plan is built from tempPlanId and the shared selected list, handed to the
        // adapter, and the count and menu are refreshed; onError does nothing, so workoutVo then
        // stays unset.
        ActionDataLoader.getInstance().from(this)
            .load(object : ActionDataLoader.WorkoutLoadCallback {
                override fun onLoaded(exerciseVoMap: Map<Int, ExerciseVo>, frames: Map<Int, ActionFrames?>) {
                    workoutVo = WorkoutVo(
                        tempPlanId,
                        PlanEditCache.selectedActions,
                        frames,
                        exerciseVoMap
                    )
                    adapter.setWorkoutVo(workoutVo)
                    updateCountText()
                    updateStateMenu()
                }

                override fun onError(error: String) {}
            })

        binding.addBtn.setOnClickListener(AddButtonClickListener(this, 1))
    }

    override fun initData() {
        initToolbar()
        setToolbarTitle(getString(R.string.my_trainings))
        getToolbar()?.inflateMenu(R.menu.cp_mytraining_menu)
        getToolbar()?.setOnMenuItemClickListener(PlanEditMenuClickListener(this))

        stateMenuItem = getToolbar()?.menu?.findItem(R.id.state)
        val deleteMenu = getToolbar()?.menu?.findItem(R.id.delete)
        // 当前没有计划 ID 时不显示删除按钮
        if (MyPlanDataHelper.getCurrentPlanId() == 0L) {
            deleteMenu?.isVisible = false
        }
    }

    fun updateCountText() {
        // Shows the row count in brackets, for example 3 actions give "(3)".
        binding.countTv.text = "(${adapter.data?.size})"
    }

    fun updateStateMenu() {
        stateMenuItem?.isVisible = adapter.data.isNotEmpty()
    }

    override fun onBackPressed() {
        // Only a non-empty plan needs confirming; an empty one is simply closed.
        if (adapter.data.isNotEmpty()) {
            LocaleResolver.confirmExit(this, PlanExitCallback(this, true))
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清空全局选中列表
        (PlanEditCache.selectedActions as ArrayList<ActionListVo>).clear()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Clears and refills the existing list object rather than replacing it, so every holder of
        // PlanEditCache.selectedActions sees the restored items. Android calls this before
        // onResume, so the setNewData there picks them up.
        val selectedActions = PlanEditCache.selectedActions
        (selectedActions as ArrayList<ActionListVo>).clear()
        selectedActions.addAll(savedInstanceState.getSerializable(stateKey) as ArrayList<ActionListVo>)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the list into a new ArrayList so the Bundle holds a Serializable snapshot.
        outState.putSerializable(stateKey, ArrayList(PlanEditCache.selectedActions))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(this, MyActionPreviewActivity::class.java)
        val index = when {
            // Clamps a position past the end to the last row, for example a position of 5 with 4
            // rows gives index 3.
            position > this.adapter.data.size - 1 -> this.adapter.data.size - 1
            else -> position
        }
        // The preview screen reads the chosen action from PlanEditCache.currentAction, so it is
        // set before the screen starts with request code 22.
        PlanEditCache.currentAction = this.adapter.data[index]
        intent.putExtra(StringDecoder.decode("", ""), false)
        startActivityForResult(intent, 22)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds to whatever the shared list now holds, so edits made on other screens replace
        // the rows shown here.
        adapter.setNewData(PlanEditCache.selectedActions)
        updateCountText()
        updateStateMenu()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.delete_iv -> {
                // Removing a row also removes that action from the adapter data, and the count and
                // state menu are refreshed straight after.
                this.adapter.remove(position)
                if (this.adapter.itemCount <= 0) {
                    stateMenuItem?.isVisible = false
                }
                updateCountText()
                updateStateMenu()
            }
            else -> {}
        }
    }

    companion object {
        /** The properties the listeners read through the screen (none: its views are bound by hand). */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any>> = emptyArray()

        /**
         * The one key used by both onSaveInstanceState and onRestoreInstanceState for the saved
         * list.
         */
        val stateKey = StringDecoder.decode("", "")
    }
}
