/*
 * Adds a public state field to BtnProgressLayout, 0 by default and exposed as a Java field, so
 * callers read and set it directly.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.util.AttributeSet
import dradavia.femalefitness.womenworkout.loseweight.view.BtnProgressLayout

/** The download-all row's button (not in the first commit): a progress button set to a step; [state] 1 while it downloads. */
class BtnProgressNoAnim @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BtnProgressLayout(context, attrs) {
    @JvmField
    var state = 0
}
