/*
 * Ignores its argument and returns TimerController's current active value, boxed as Any.
 */
package app.lambda

import app.speaker.TimerController

internal object TimestampNotNullCheck : (Long) -> Any {

    override fun invoke(p1: Long): Any {
        return TimerController.getInstance().active
    }
}
