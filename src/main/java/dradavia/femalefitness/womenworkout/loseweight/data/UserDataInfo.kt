package dradavia.femalefitness.womenworkout.loseweight.data

import androidx.annotation.Keep
import textutil.TextConcat

@Keep
data class UserDataInfo(
    var data: Double,
    var date: Long,
    var modifyTime: Long,
) {
    override fun toString(): String =
        TextConcat.concat("", "") + data + TextConcat.concat("", "") + date +
            TextConcat.concat("", "") + modifyTime + ")"
}
