/*
 * Handles the rest time chosen in the workout settings screen. It saves the value, refreshes the
 * rest-time row with the screen's formatted text, and logs an event with an index for the choice.
 */
package app.listeners4

import analytics.EventLogger
import app.listeners2.RestTimePickerListener
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity
import com.zj.lib.setting.view.ItemDescriptor as SwitchItem
import app.strings.StringDecoder
import dradavia.femalefitness.womenworkout.loseweight.R

internal class RestTimeListener(private val activity:WorkoutSettingsActivity):RestTimePickerListener{
  override fun onRestTimeSelected(restTime: Int) {
    WorkoutSp.restTime = restTime
    // The item is read, changed, and written back, because setting valueText alone does not
    // refresh the group.
    val item = activity.settingsBinding().workoutSettingsGroup.getItem(R.id.me_workout_rest_time) as SwitchItem
    item.valueText = activity.restTimeText()
    activity.settingsBinding().workoutSettingsGroup.setItem(R.id.me_workout_rest_time, item)
    // Index of the selected rest time reported with the event
    val index = when(restTime){
      -5->9
      10->2
      5->1
      -10->8
      else->0
    }
    // Example: a restTime of 10 maps to 2 and logs "2". Any value not listed logs "0".
    EventLogger.logEvent(activity, StringDecoder.decode("", ""), "item_id", index.toString())
  }

  override fun onDismiss() {
  }
}
