/*
 * Callback that delivers a single string through onStringReceived.
 */
package audio2

interface StringCallback {
    fun onStringReceived(str: String)
}
