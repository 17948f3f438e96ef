/*
 * Builds the workout settings screen as a settings group of two rows and routes their taps. The
 * setup wraps the content view in Binding, sets the toolbar and describes each row by an
 * ItemDescriptor id. It then binds the group to the GroupView, with this activity as the
 * RowChangedListener, and builds the rows. onItemClick matches those same ids. The rest-time value
 * is read once, at setup.
 */
package com.zaldadex.workout.framework.feature.me

import android.view.View
import androidx.appcompat.widget.setting.view.GroupView
import androidx.appcompat.widget.setting.view.SettingItem
import app.listeners4.RestTimeListener
import base.ActivityHolder
import com.cytevex.widget.picker.WorkoutRestSetDialog
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zj.lib.setting.view.ItemDescriptor
import com.zj.lib.setting.view.RowChangedListener
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity
import navigation.ActivityUtil

/**
 * The workout settings (the Me tab's "workout settings" row opens it): the sound options (SoundSettingActivity), and
 * the rest time, seconds added to every rest of a workout (WorkoutRestSetDialog: -10 to +10 in steps of 5; the rest
 * page adds it), as a row with its current value.
 */
class WorkoutSettingsActivity : ActivityHolder(), RowChangedListener {

    class Binding(root: View) {
        val workoutSettingsGroup: GroupView = root.findViewById(R.id.workout_settings_group)
    }

    private lateinit var binding: Binding

    fun settingsBinding(): Binding = binding

    override fun getLayoutId() = R.layout.activity_workout_settings

    override fun initViews() {
        binding = Binding(findViewById(android.R.id.content))
        setupSettingsToolbar(R.string.workout_settings)
        val group = SettingItem().apply {
            showDividers = true
            add(ItemDescriptor(R.id.me_workout_sound).apply { titleRes = R.string.sound_options })
            add(ItemDescriptor(R.id.me_workout_rest_time).apply {
                titleRes = R.string.rest_time
                valueText = restTimeText()
            })
        }
        binding.workoutSettingsGroup.bind(group, this)
        binding.workoutSettingsGroup.buildRows()
    }

    /** The rest time as the picker shows it. */
    fun restTimeText(): String {
        // The stored offset is looked up among the five allowed values, and its position picks the
        // label, so rest_time_values must list its labels in this same order.
        val index = listOf(-10, -5, 0, 5, 10).indexOf(WorkoutSp.restTime)
        // A stored value outside the five, e.g. 3, gives index -1 and falls back to position 2,
        // the label for 0.
        return resources.getStringArray(R.array.rest_time_values)[if (index < 0) 2 else index]
    }

    override fun onItemClick(id: Int) {
        when (id) {
            R.id.me_workout_sound -> ActivityUtil.startActivity(this, SoundSettingActivity::class.java)
            // The dialog opens at the stored rest time, and RestTimeListener gets this activity to
            // act on the choice.
            R.id.me_workout_rest_time -> WorkoutRestSetDialog(this, WorkoutSp.restTime).showWithListener(RestTimeListener(this))
        }
    }
}
