/*
 * Lets the user reorder the workouts tab's entries. onCreate builds one row per stored id and
 * gives the rows to IndexOrderAdapter, with this activity as its change listener. It also wires
 * the save button to ActionClickListener. onOrderChanged raises orderChanged, and onBackPressed
 * reads that flag to decide between leaving at once and asking whether to save or discard.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionClickListener
import app.listeners3.IndexOrderDialogListener
import app.support.WorkoutTitles
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.model.HomeIndexOrder
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.IndexOrderAdapter
import dradavia.femalefitness.womenworkout.loseweight.utils.IndexOrderUtil
import kotlin.reflect.KProperty

/**
 * The order of the workouts tab's plans (not in the first commit; the index order dispatchers name it): the rows in the
 * order IndexOrderUtil keeps (ids below 0 are section titles); Save (app.actions.ActionClickListener case 2) stores the
 * order and answers RESULT_OK; back with a moved row asks whether to save.
 */
class IndexOrderActivity : AppCompatActivity(), IndexOrderAdapter.OnDataChangedListener {
    class Binding(root: View) {
        @JvmField
        val saveButton: View = root.findViewById(R.id.tv_save)

        @JvmField
        val list: RecyclerView = root.findViewById(R.id.recycler_view)
    }

    lateinit var binding: Binding

    lateinit var orderAdapter: IndexOrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_order)
        binding = Binding(findViewById(android.R.id.content))
        // A negative id becomes a row built with 1, an empty title and no icon. Any other id
        // becomes a row built with 0, its WorkoutTitles plan title and a shared icon. So [-1, 4]
        // yields a title row followed by a plan row.
        val rows = IndexOrderUtil.getIndexOrder().orderList.orEmpty().map { id ->
            if (id < 0) HomeIndexOrder(id, 1, "", 0)
            else HomeIndexOrder(id, 0, WorkoutTitles.getPlanTitle(this, id), R.drawable.icon_exe_question)
        }.toMutableList()
        // This activity is passed as the OnDataChangedListener, which is how onOrderChanged is
        // reached.
        orderAdapter = IndexOrderAdapter(rows, this)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = orderAdapter
        // The listener gets this activity and case 2.
        binding.saveButton.setOnClickListener(ActionClickListener(this, 2))
    }

    /** Whether a row was moved since the screen opened. */
    var orderChanged = false

    /**
     * Never reset here, so after one move every later back press on this screen asks first.
     */
    override fun onOrderChanged() {
        orderChanged = true
    }

    /** Leaving with a moved row asks first: save (app.listeners3.IndexOrderDialogListener) or discard. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // If no row was moved, back behaves normally with no dialog.
        if (!orderChanged) return super.onBackPressed()
        // The dialog keeps AlertDialog's default cancelable setting. Dismissing it by back or an
        // outside tap keeps the screen open, and orderChanged stays true.
        AlertDialog.Builder(this)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save, IndexOrderDialogListener(this))
            .setNegativeButton(R.string.discard) { _, _ -> finish() }
            .show()
    }

    companion object {
        @JvmField
        val propertyRefs: Array<KProperty<Any>> = emptyArray()

        @JvmField
        val propertyDelegates: Array<KProperty<Any>> = emptyArray()

        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = emptyArray()
    }
}
