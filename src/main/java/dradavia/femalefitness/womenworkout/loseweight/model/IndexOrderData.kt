package dradavia.femalefitness.womenworkout.loseweight.model

import androidx.annotation.Keep

/** The order of the plans on the index page, by plan id. */
@Keep
data class IndexOrderData(var orderList: MutableList<Long>?)
