/*
 * Three header drawable ids in a fixed array; an index outside 0 to 2 throws on lookup.
 */
package app.support

import dradavia.femalefitness.womenworkout.loseweight.R

/** The header backgrounds of the user's own plans; a plan takes one by its id. */
object BackgroundColors {
    @JvmField
    val backgrounds = intArrayOf(R.drawable.bg_my_plan_header_1, R.drawable.bg_my_plan_header_2, R.drawable.bg_my_plan_header_3)
}
