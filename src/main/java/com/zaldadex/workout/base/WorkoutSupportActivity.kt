/*
 * An AppCompatActivity that joins the Fragmentation library's ISupportActivity contract with a
 * default animator.
 */
package com.zaldadex.workout.base

import androidx.appcompat.app.AppCompatActivity
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.anim.FragmentAnimator

/** A screen that hosts WorkoutSupportFragment pages. */
open class WorkoutSupportActivity : AppCompatActivity(), ISupportActivity {
    /**
     * A new default animator on every call; none is kept.
     */
    override fun getFragmentAnimator(): FragmentAnimator = FragmentAnimator()
}
