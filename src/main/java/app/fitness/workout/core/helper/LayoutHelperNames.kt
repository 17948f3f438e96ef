/*
 * save and restore call record and animate, which means reset and attach.
 */
package app.fitness.workout.core.helper

import android.view.ViewGroup

/** Another version's ready page's names for the layout's turn (ReadyFragment's LayoutSnapshot). */
fun LayoutHelper.save(layout: ViewGroup?) = record(layout)

fun LayoutHelper.restore(layout: ViewGroup?) = animate(layout)
