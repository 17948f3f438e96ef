/*
 * Lets the user reorder challenges by dragging. The list lives in a ViewModel, and the adapter and
 * the drag callback share that same list, so a swap in the callback is both the data change and,
 * through notifyItemMoved, the view change. Nothing is stored until Save. The moved flag on the
 * drag callback decides whether leaving asks first.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ChallengeClickListener
import app.listeners.DialogClickListener
import app.support.ListSorter
import base.ActivityHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Collections
import kotlin.reflect.KProperty

/**
 * The challenges' order (the challenges tab opens it for request 1000): a row dragged moves the challenge; Save
 * (ChallengeClickListener, case 1) stores the order, answers 10001 and closes; back leaves it as it was, asking first
 * once a row was moved: save (app.listeners.DialogClickListener 1: the Save button) or discard (app.ui's 1).
 */
class ChallengeOrderActivity : ActivityHolder() {

    /**
     * Holds the save button, found once in the content view after setContentView.
     */
    class Binding(root: View) {
        @JvmField
        val confirmButton: TextView = root.findViewById(R.id.tv_save)
    }

    /**
     * Outlives configuration changes, so a reordered list survives a rotation.
     */
    class OrderViewModel : ViewModel() {
        @JvmField
        val challenges = mutableListOf<ChallengeInfo>()
    }

    /**
     * The adapter is handed the ViewModel's list itself, so swaps made by the drag callback show
     * up without copying.
     */
    class OrderAdapter(challenges: MutableList<ChallengeInfo>) :
        BaseQuickAdapter<ChallengeInfo, BaseViewHolder>(R.layout.item_challenge_order_row, challenges) {
        override fun convert(helper: BaseViewHolder, item: ChallengeInfo) {
            helper.setText(R.id.tv_name, item.challengeName)
        }
    }

    /** A row dragged over another takes its place. */
    class DragCallback(private val viewModel: OrderViewModel) :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        /**
         * Becomes true on the first move and never goes back to false.
         */
        var moved = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // One drag across several rows calls onMove once per step, so adjacent swaps add up to
            // a move. For example, dragging A from row 0 to row 2 in [A, B, C] gives [B, A, C] and
            // then [B, C, A].
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            Collections.swap(viewModel.challenges, from, to)
            recyclerView.adapter?.notifyItemMoved(from, to)
            moved = true
            return true
        }

        /**
         * With 0 swipe directions set above, swipes never happen, so this stays empty.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    lateinit var dragCallback: DragCallback

    private lateinit var binding: Binding

    fun getBinding(): Binding = binding

    /**
     * ViewModelProvider returns the same instance for this activity, also across rotations.
     */
    fun getViewModel(): OrderViewModel = ViewModelProvider(this)[OrderViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_order)
        val viewModel = getViewModel()
        // The list is filled only while it is empty, so after a rotation the moved order is kept
        // and not reloaded.
        if (viewModel.challenges.isEmpty()) viewModel.challenges.addAll(ListSorter.sorted(this))
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = OrderAdapter(viewModel.challenges)
        // A new callback starts with moved set to false, also after a recreation.
        dragCallback = DragCallback(viewModel)
        ItemTouchHelper(dragCallback).attachToRecyclerView(list)
        binding = Binding(findViewById(android.R.id.content))
        // Case 1 of ChallengeClickListener is the Save action.
        binding.confirmButton.setOnClickListener(ChallengeClickListener(this, 1))
    }

    override fun onBackPressed() {
        // With no row moved, back leaves at once without a dialog.
        if (!dragCallback.moved) return super.onBackPressed()
        AlertDialog.Builder(this)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save, DialogClickListener(this, 1))
            .setNegativeButton(R.string.discard, app.ui.DialogClickListener(this, 1))
            .show()
    }

    companion object {
        /** The leave dialog's discard: the screen closes, the order as it was. */
        @JvmStatic
        fun onDialogButtonClick(activity: ChallengeOrderActivity, dialog: DialogInterface, which: Int) = activity.finish()

        @JvmField
        val properties: Array<KProperty<Any>> = emptyArray()
    }
}
