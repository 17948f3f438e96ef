/*
 * Builds the profile rows once in initViews, with each subtitle taken from HealthPrefs, and binds
 * them with this activity as the tap listener. onItemClick opens the editor for the tapped row.
 * The gender dialog writes HealthPrefs and refreshes its own row right away. The date, height and
 * weight pickers hand their results to listener objects that are given this activity and the row
 * id.
 */
package com.zaldadex.workout.framework.feature.me

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.setting.view.GroupView
import androidx.appcompat.widget.setting.view.SettingItem
import app.listeners.DateFormatter
import app.listeners2.HeightPickerDialog
import app.listeners2.WeightPickerDialog
import app.listeners4.HeightListener
import app.listeners4.DateListener
import app.listeners4.WeightListener
import base.ActivityHolder
import branodor.HealthPrefs
import com.zaldadex.workout.framework.widget.SMDatePickerDialog
import com.zj.lib.setting.view.ItemDescriptor
import com.zj.lib.setting.view.RowChangedListener
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Date
import kotlin.reflect.KProperty

/**
 * The profile (the Me tab's "profile" row opens it): gender, birthday, height and weight, each a row with its value,
 * set through its dialog and kept in HealthPrefs (the weight and height store; the weight as today's record, in
 * pounds). Gender: 1 female, 0 male.
 */
class ProfileActivity : ActivityHolder(), RowChangedListener {

    class Binding(root: View) {
        val settingView: GroupView = root.findViewById(R.id.mGroupView)
    }

    lateinit var binding: Binding

    override fun getLayoutId() = R.layout.activity_profile

    override fun initViews() {
        // Looked up once from the content view; every row refresh goes through this binding.
        binding = Binding(findViewById(android.R.id.content))
        setupSettingsToolbar(R.string.profile)
        val group = SettingItem().apply {
            showDividers = true
            add(ItemDescriptor(R.id.me_profile_gender).apply {
                titleRes = R.string.gender
                subtitle = genderText()
            })
            add(ItemDescriptor(R.id.me_profile_birthday).apply {
                titleRes = R.string.birthday
                // A stored birthday of 0 leaves the row without a subtitle; any other value shows
                // as a date such as 1990-05-17.
                subtitle = if (HealthPrefs.userBirthday == 0L) null else DateFormatter.format(Date(HealthPrefs.userBirthday), "yyyy-MM-dd")
            })
            add(ItemDescriptor(R.id.me_profile_height).apply {
                titleRes = R.string.height_question
                subtitle = getHeightText()
            })
            add(ItemDescriptor(R.id.me_profile_weight).apply {
                titleRes = R.string.weight
                subtitle = getWeightText()
            })
        }
        binding.settingView.bind(group, this)
        binding.settingView.buildRows()
    }

    /** A view of the screen, as the other version's weight sheet finds it. */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun getHeightText(): String = HealthPrefs.formatHeight(true)

    fun getWeightText(): String = HealthPrefs.formatWeight(true)

    /**
     * The genders array lists female first: gender 0 (male) picks index 1, and any other value
     * picks index 0.
     */
    private fun genderText(): String = resources.getStringArray(R.array.genders)[if (HealthPrefs.gender == 0) 1 else 0]

    override fun onItemClick(id: Int) {
        when (id) {
            R.id.me_profile_gender -> AlertDialog.Builder(this)
                .setTitle(R.string.gender)
                .setSingleChoiceItems(R.array.genders, if (HealthPrefs.gender == 0) 1 else 0) { dialog, which ->
                    HealthPrefs.gender = if (which == 1) 0 else 1
                    // After the stored gender changes (index 1 stores 0, index 0 stores 1), the
                    // row is read back, given the new text and set again, so the group holds the
                    // new subtitle.
                    val row = binding.settingView.getItem(id) as ItemDescriptor
                    row.subtitle = genderText()
                    binding.settingView.setItem(id, row)
                    // The dialog closes on the first choice, with no confirm button.
                    dialog.dismiss()
                }
                .show()
            R.id.me_profile_birthday -> SMDatePickerDialog().apply {
                // The picker starts from the stored birthday, which is 0 when none has been set.
                selectedTime = HealthPrefs.userBirthday
                callback = DateListener(this@ProfileActivity, id)
            }.show(supportFragmentManager, "birthday")
            // The picker starts from the last entered height in the current unit, widened to
            // Double for the dialog.
            R.id.me_profile_height -> HeightPickerDialog(this, HealthPrefs.getLastInputHeight().toDouble(), HealthPrefs.getCurrentHeightUnit()).apply {
                listener = WeightListener(this@ProfileActivity, id)
            }.show()
            R.id.me_profile_weight -> WeightPickerDialog(this, HealthPrefs.lastInputWeightValue.toDouble(), HealthPrefs.getCurrentWeightUnit()).apply {
                listener = HeightListener(this@ProfileActivity, id)
            }.show()
        }
    }

    companion object {
        /** The properties the listeners read through the screen (none: its views are found once). */
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = emptyArray()
    }
}
