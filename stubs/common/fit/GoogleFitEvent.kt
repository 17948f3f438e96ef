// Stand-in for the Google Fit library's connection event (common.fit, not served): 0 connected, 1 failed,
// 2 disconnected.
package common.fit

class GoogleFitEvent(@JvmField val type: Int) {
    companion object {
        const val CONNECTED = 0
        const val FAILED = 1
        const val DISCONNECTED = 2
    }
}
