/*
 * Checks WorkoutSettingsActivity's rest-time row and its WorkoutRestSetDialog sheet. A picker
 * index is mapped to seconds, saved in WorkoutSp and AppConfig, and shown signed in the row. The
 * picker runs over five indices, 0 to 4, whose values are -10, -5, 0, 5 and 10 seconds.
 */
package com.zaldadex.workout.framework.feature.me

import android.widget.TextView
import androidx.appcompat.widget.picker.NumberPickerView
import com.app.config.data.store.AppConfig
import com.cytevex.widget.picker.WorkoutRestSetDialog
import com.zaldadex.workout.framework.data.WorkoutSp
import dradavia.femalefitness.womenworkout.loseweight.R
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.SoundSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The workout settings: the rest time, picked in its sheet, shown in its row and added to every rest. */
@RunWith(RobolectricTestRunner::class)
class WorkoutSettingsActivityTest {

    /** WorkoutSp outlives a test: the rest time goes back to 0 s. */
    @After
    fun restore() {
        WorkoutSp.restTime = 0
    }

    private fun rowText(screen: WorkoutSettingsActivity): String =
        screen.findViewById<android.view.View>(R.id.me_workout_rest_time).findViewById<TextView>(R.id.tv_right).text.toString()

    @Test
    fun restTimePickedInItsSheetIsShownAndAddedToEachRest() {
        // Set before the activity is built so that the row starts at "0 s" whatever an earlier
        // test left.
        WorkoutSp.restTime = 0
        val screen = Robolectric.buildActivity(WorkoutSettingsActivity::class.java).setup().get()
        assertEquals("0 s", rowText(screen))

        screen.findViewById<android.view.View>(R.id.me_workout_rest_time).performClick()
        val sheet = ShadowDialog.getLatestDialog() as WorkoutRestSetDialog
        val picker = sheet.findViewById<NumberPickerView>(R.id.restPicker)!!
        // The listener is called directly with old index 2 and new index 4. Index 4 maps to +10 s,
        // which the positive button then saves and which closes the sheet.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 2, 4)
        sheet.findViewById<TextView>(R.id.btnPositive)!!.performClick()

        assertFalse(sheet.isShowing)
        assertEquals(10, WorkoutSp.restTime)
        // The same value reaches AppConfig, and the row prefixes positive values with a plus sign.
        assertEquals(10, AppConfig.config.restAdjustment)
        assertEquals("+10 s", rowText(screen))

        screen.findViewById<android.view.View>(R.id.me_workout_sound).performClick()
        // The sound row opens SoundSettingActivity.
        assertEquals(SoundSettingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun restPickerHoldsTheFiveStepsAndStartsOnTheSetOne() {
        val context = Robolectric.buildActivity(WorkoutSettingsActivity::class.java).setup().get()
        // -5 is the second step, so the picker opens at index 1.
        val sheet = WorkoutRestSetDialog(context, -5)
        val picker = sheet.findViewById<NumberPickerView>(R.id.restPicker)!!
        assertEquals(0, picker.minValue)
        assertEquals(4, picker.maxValue)
        assertEquals(1, picker.value)
        assertEquals(listOf(-10, -5, 0, 5, 10), (0..4).map { sheet.indexToValue(it) })
        // A value off the steps starts on 0 s.
        assertEquals(2, WorkoutRestSetDialog(context, 7).findViewById<NumberPickerView>(R.id.restPicker)!!.value)
    }
}
