/*
 * Adds "key=value" strings to the caller's list, URL-encoding only the value as UTF-8 and adding
 * the key unescaped.
 */
package app.session

import java.net.URLEncoder
import java.util.Locale

class FormEncoder(val pairs: ArrayList<String>) : AdChoicesParser.PairSink {
    override fun put(key: String, value: String) {
        val pair = java.lang.String.format(
            Locale.US,
            "%s=%s",
            key, URLEncoder.encode(value, "UTF-8")
        )
        pairs.add(pair)
    }
}
