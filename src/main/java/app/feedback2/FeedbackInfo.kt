/*
 * Holds a decoded tag and a one-shot sent flag that FeedbackLiveData reads and clears. It also
 * builds device-info text from the app version name, the version code and the ads provider name,
 * joined by decoded separators.
 */
package app.feedback2

import ads.adapter.AdMediationAdapter
import settings.AppSettings
import app.strings.StringDecoder

object FeedbackInfo {

    val TAG: String =
        StringDecoder.c("", "")

    var sent = false

    fun buildDeviceInfo(): String {
        val sb = StringBuffer()
        AppSettings.let {
            sb.append(StringDecoder.c("", "") +
                    it.getVersionName() + StringDecoder.c("", "") +
                    it.getVersionCode())
                .append(StringDecoder.c("", ""))
                .append(StringDecoder.c("", "") + AdMediationAdapter.adsProvider.getName())
        }
        val stringResult = sb.toString()
        return stringResult
    }
}
