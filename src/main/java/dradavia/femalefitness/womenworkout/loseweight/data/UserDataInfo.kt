/*
 * Holds one dated Double value together with its modification time; @Keep protects the class from
 * shrinking.
 */
package dradavia.femalefitness.womenworkout.loseweight.data

import androidx.annotation.Keep
import app.strings.StringDecoder

@Keep
data class UserDataInfo(
    var data: Double,
    var date: Long,
    var modifyTime: Long,
) {
    /**
     * Joins decoded text pieces with data, date and modifyTime, then closes with ")".
     */
    override fun toString(): String =
        StringDecoder.decode("", "") + data + StringDecoder.decode("", "") + date +
            StringDecoder.decode("", "") + modifyTime + ")"
}
