/*
 * Shows the general settings as rows that showRows rebuilds from current state: a unit row whose
 * value follows the stored weight unit, and a log-out row present only while signed in.
 * onItemClick routes the taps. The unit row opens a picker, and the log-out row shows a progress
 * dialog and starts a backup task. dismissProgressDialog and clearCache are what the callbacks
 * call back into.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import androidx.appcompat.widget.setting.view.GroupView
import androidx.appcompat.widget.setting.view.SettingItem
import app.listeners.WorkoutDataHelper
import app.listeners2.UnitPickerDialog
import app.listeners4.SettingsCallback
import app.listeners4.UnitListener
import base.ActivityHolder
import branodor.HealthPrefs
import com.zj.lib.setting.view.ItemDescriptor
import com.zj.lib.setting.view.RowChangedListener
import dradavia.femalefitness.womenworkout.loseweight.R
import tasks.DataTask
import units.UnitFormatter

/**
 * The general settings (the Me tab's "general settings" row opens it): the units, weight and height together
 * (UnitPickerDialog: lbs and ft-in, or kg and cm; UnitListener stores them in HealthPrefs, where every screen that
 * shows a weight or a height reads them). Signed in, a log-out row: the user's data is backed up first (DataTask, a
 * progress dialog meanwhile), then SettingsCallback signs out and has the app's cache, the user's data files among
 * it, cleared (UiRunnable 0, clearCache); a failed backup signs nobody out.
 */
class GeneralSettingsActivity : ActivityHolder(), RowChangedListener {

    /**
     * Holds the one view the screen needs, looked up once from the content view.
     */
    class Binding(root: View) {
        val generalSettingsGroup: GroupView = root.findViewById(R.id.general_settings_group)
    }

    private lateinit var binding: Binding

    /**
     * Set only while a log-out backup runs.
     */
    private var progressDialog: ProgressDialog? = null

    fun settingsBinding(): Binding = binding

    /** A view of the screen, as the other version's unit sheet finds it. */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun getLayoutId() = R.layout.activity_general_settings

    override fun initViews() {
        // Bound before showRows, which draws into the group view.
        binding = Binding(findViewById(android.R.id.content))
        setupSettingsToolbar(R.string.general_settings)
        showRows()
    }

    private fun showRows() {
        val group = SettingItem().apply {
            showDividers = true
            add(ItemDescriptor(R.id.me_general_unit).apply {
                titleRes = R.string.unit_of_measure
                // Index 1 of unit_values for a metric weight unit, index 0 otherwise.
                valueText = resources.getStringArray(R.array.unit_values)[if (UnitFormatter.isMetric(HealthPrefs.getCurrentWeightUnit())) 1 else 0]
            })
            // Checked each time the rows are built, so the row appears or not according to the
            // sign-in state at that moment.
            if (WorkoutDataHelper.isLoggedIn()) add(ItemDescriptor(R.id.me_general_log_out).apply { titleRes = R.string.login_out })
        }
        // bind gives the group its items and makes this activity the tap listener; buildRows then
        // draws them.
        binding.generalSettingsGroup.bind(group, this)
        binding.generalSettingsGroup.buildRows()
    }

    override fun onItemClick(id: Int) {
        when (id) {
            R.id.me_general_unit -> UnitPickerDialog(this, HealthPrefs.getCurrentWeightUnit()).apply {
                listener = UnitListener(this@GeneralSettingsActivity)
            }.show()
            R.id.me_general_log_out -> {
                // Indeterminate and, with this overload, not cancelable by the user, so it stays
                // until dismissProgressDialog.
                progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true)
                DataTask(this, SettingsCallback(this, this)).start()
            }
        }
    }

    /**
     * A second call finds null and does nothing.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Signed out: the app's cache goes, and the rows are shown again (the log-out row with it). */
    fun clearCache(context: Context) {
        // Deletes every entry inside cacheDir but not the folder itself. A null listing deletes
        // nothing.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        showRows()
    }
}
