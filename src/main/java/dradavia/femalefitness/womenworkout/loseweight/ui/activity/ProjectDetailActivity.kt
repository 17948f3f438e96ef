/*
 * Shows a plan's days grouped into weeks of seven, under the plan name from WorkoutInfoProvider.
 * The workout id arrives as an intent extra set by start. refreshDays reloads the days and their
 * progress from WorkoutProgressSp in onCreate and again on every onResume. It passes currentDay
 * and allUnlocked to ProjectDetailAdapter before the new data.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.data.vo.DayVo
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.WorkoutInfoProvider
import databinding.ActivityProjectDetailBinding
import dradavia.femalefitness.womenworkout.loseweight.ui.adapter.ProjectDetailAdapter

/**
 * A day plan (100001-100003): its name and its days week by week, the first day not done yet to start, the days
 * before it done and the later ones locked. A tapped day goes to DayClickListener.
 */
class ProjectDetailActivity : AppCompatActivity() {
    lateinit var binding: ActivityProjectDetailBinding
    var workoutId = 0L
    private val days = ArrayList<DayVo>()
    /**
     * Built lazily on first use in onCreate, with a DayClickListener bound to this activity.
     */
    private val adapter by lazy { ProjectDetailAdapter(DayClickListener(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProjectDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra the id is 0L.
        workoutId = intent.getLongExtra(EXTRA_WORKOUT_ID, 0L)
        binding.tvTitle.text = WorkoutInfoProvider.instance.getWorkoutInfo(this, workoutId).name
        binding.weekList.layoutManager = LinearLayoutManager(this)
        binding.weekList.adapter = adapter
        refreshDays()
    }

    override fun onResume() {
        super.onResume()
        refreshDays()
    }

    /** Reads the days and their progress again: the current day is the first one not done. */
    fun refreshDays() {
        days.clear()
        days.addAll(WorkoutProgressSp.getDays(workoutId))
        // Progress below 100 counts as not done. With progress [100, 100, 40, 0], the current day
        // is index 2.
        val current = days.indices.firstOrNull { WorkoutProgressSp.getProgress(workoutId, it) < 100 }
        // When every day is done, current is null: currentDay becomes days.size and every day is
        // unlocked.
        adapter.currentDay = current ?: days.size
        adapter.allUnlocked = current == null
        // The flags are set before setNewData so the rebind uses them. chunked(7) turns 30 days
        // into four weeks of 7 and a fifth of 2.
        adapter.setNewData(days.chunked(7))
    }

    companion object {
        private const val EXTRA_WORKOUT_ID = "workout_id"

        @JvmStatic
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, ProjectDetailActivity::class.java).putExtra(EXTRA_WORKOUT_ID, id))
        }

        @JvmStatic
        fun getDays(activity: ProjectDetailActivity): List<DayVo> = activity.days
    }
}
