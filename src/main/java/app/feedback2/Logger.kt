/*
 * log is synchronized on the Logger object and has an empty body.
 */
package app.feedback2

import app.strings.StringDecoder

object Logger {

    val TAG = StringDecoder.c("", "")

    @Synchronized
    fun log(msg: String) {
        // Does nothing.
    }
}
