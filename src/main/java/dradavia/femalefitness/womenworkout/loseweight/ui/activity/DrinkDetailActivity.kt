/*
 * Shows today's water records in a list, under a header with the date and the record count against
 * the goal from DrinkModelCenter. onCreate wires the toolbar and attaches RecordAdapter, which is
 * built over drinkRecords. On every onResume, loadRecords fetches the day's records in a
 * coroutine, refills that same list in place, notifies the adapter and then redraws the header
 * from the new count.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.view.DailyDrinkView
import app.timeutil.DateUtils
import com.zaldadex.workout.lanredor.data.DrinkRepository
import com.zaldadex.workout.lanredor.data.WaterRecord
import dradavia.femalefitness.womenworkout.loseweight.R
import kotlinx.coroutines.launch
import lanredor.DrinkModelCenter

/**
 * The day's water (the add-drink screen's history link, the dashboard's water card, the main screen's drink
 * action open it): today's cups against the daily goal, and each cup with its time and size, newest first.
 */
class DrinkDetailActivity : AppCompatActivity() {

    /**
     * Looks up the views once from the content root. setContentView must run first: a missing view
     * gives null, and assigning null to these non-null fields throws.
     */
    class Binding(root: View) {
        val toolbar: Toolbar = root.findViewById(R.id.toolbar)
        val tvMonthTitle: TextView = root.findViewById(R.id.tvMonthTitle)
        val tvGoal: TextView = root.findViewById(R.id.tv_goal)
        @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    }

    lateinit var binding: Binding
    /**
     * This list is handed to RecordAdapter, so loadRecords clears and refills it rather than
     * assigning a new list.
     */
    val drinkRecords = ArrayList<WaterRecord>()
    /**
     * Declared after drinkRecords on purpose: property initializers run top to bottom, so the list
     * already exists when RecordAdapter's constructor receives it.
     */
    val drinkAdapter = RecordAdapter()

    /** The other version's list header (DrinkSetupRunnable case 1): its empty view and water card. */
    @JvmField var emptyView: View? = null
    @JvmField var dailyDrinkView: DailyDrinkView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drink_detail)
        binding = Binding(findViewById(android.R.id.content))
        binding.toolbar.setTitle(R.string.wt_drink_detail_title)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = drinkAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen comes to the front, so cups added on another screen appear
        // on return.
        loadRecords()
    }

    /** Today's cups, newest first, into the list and the header. */
    fun loadRecords() {
        // lifecycleScope cancels this work if the activity is destroyed before the records arrive,
        // so views are not touched after that.
        lifecycleScope.launch {
            val records = DrinkRepository.instance.getDayRecords(this@DrinkDetailActivity, System.currentTimeMillis())
            // Clear, add and then notify: the adapter shows the same list object, so it must be
            // told that the contents changed.
            drinkRecords.clear()
            drinkRecords.addAll(records)
            drinkAdapter.notifyDataSetChanged()
            // Runs after the list is filled, because the header counts drinkRecords.size.
            refreshHeader()
        }
    }

    /** The date and today's cups against the goal. */
    fun refreshHeader() {
        binding.tvMonthTitle.text = DateUtils.formatDate(System.currentTimeMillis())
        val goal = DrinkModelCenter.getInstance(this).getCurrentDrinkCount()
        // Progress counts records, not volume. Three cups of any size against a goal of 8 passes 3
        // and 8 to the format string.
        binding.tvGoal.text = getString(R.string.wt_drink_goal_progress, drinkRecords.size, goal)
    }

    inner class RecordAdapter : BaseQuickAdapter<WaterRecord, BaseViewHolder>(R.layout.item_drink_record, drinkRecords) {
        override fun convert(holder: BaseViewHolder, record: WaterRecord) {
            // getTimeFormat follows the device's 12- or 24-hour setting.
            holder.setText(R.id.tv_time, DateFormat.getTimeFormat(this@DrinkDetailActivity).format(record.date))
            // cupUnit 0 shows millilitres and any other value shows fluid ounces. For example,
            // cupSize 250 with unit 0 reads 250 followed by the ml string.
            val unit = getString(if (record.cupUnit == 0) R.string.ml_unit else R.string.fl_oz)
            holder.setText(R.id.tv_volume, "${record.cupSize} $unit")
        }
    }
}
