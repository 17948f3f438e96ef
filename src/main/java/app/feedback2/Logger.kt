package app.feedback2

import strings.StringDecoder

object Logger {

    val TAG = StringDecoder.c("", "")

    @Synchronized
    fun log(msg: String) {
        // Does nothing.
    }
}
