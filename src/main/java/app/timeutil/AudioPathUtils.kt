/*
 * URLEncoder writes spaces as +, which a path would read as a literal plus, so each one becomes
 * %20.
 */
package app.timeutil

import java.net.URLEncoder

object AudioPathUtils {
    /** A voice file's name as a URL path segment ("ready to go" gives "ready%20to%20go"). */
    @JvmStatic
    fun encodeName(name: String): String = URLEncoder.encode(name, "UTF-8").replace("+", "%20")
}
