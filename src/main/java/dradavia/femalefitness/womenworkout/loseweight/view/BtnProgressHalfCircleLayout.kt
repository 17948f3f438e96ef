package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.util.AttributeSet

/** Another version's exercise page's pause button with the exercise's progress (not in the first commit): a BtnProgressLayout. */
class BtnProgressHalfCircleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BtnProgressLayout(context, attrs)
