/*
 * Implementers supply the two abstract methods, and onStepChanged by default forwards the step to
 * onCountChanged.
 */
package listener

import challenge.ProgressStatus

/** Told by the challenge's progress view when the count moves on and when a record mark is passed. */
interface ChallengeStatusListener {
    fun onStatusChanged(status: ProgressStatus, dataList: List<Int>)

    fun onCountChanged(value: Int)

    fun onStepChanged(step: Int) = onCountChanged(step)
}
