/*
 * Forwards keyboard visibility callbacks to FeedbackActivity.execute and logs each event. Hidden
 * passes false with height 0; shown passes true with the reported keyboard height, and the width
 * is only logged.
 */
package app.feedback

import app.feedback2.KeyboardLayoutListener
import com.zaldadex.workout.framework.feature.feedback.FeedbackActivity
import app.strings.StringDecoder
import logging.Logger

class FeedbackSubmitListener(private val activity: FeedbackActivity) : KeyboardLayoutListener.KeyboardCallback {
    override fun onHidden() {
        Logger.tag(activity.logTag).log(StringDecoder.decode("", ""))
        FeedbackActivity.execute(activity, false, 0)
    }

    override fun onShown(width: Int, height: Int) {
        Logger.tag(activity.logTag).log(StringDecoder.decode("", "") + width + StringDecoder.decode("", "") + height)
        FeedbackActivity.execute(activity, true, height)
    }
}
