/*
 * Titles the current activity's R.id.toolbar and gives it an appcompat back arrow that finishes
 * the activity; the layout must hold that toolbar, because its lookup is not null-checked.
 */
package com.zaldadex.workout.framework.feature.me

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import dradavia.femalefitness.womenworkout.loseweight.R

/** The settings screens' toolbar: its title, and a back arrow that closes the screen. */
internal fun Activity.setupSettingsToolbar(titleRes: Int) {
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.setTitle(titleRes)
    toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    toolbar.setNavigationOnClickListener { finish() }
}
