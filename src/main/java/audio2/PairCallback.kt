/*
 * Callback that delivers two strings at once through onPairReceived.
 */
package audio2

interface PairCallback {
    fun onPairReceived(first: String, second: String)
}
