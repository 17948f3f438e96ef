/*
 * Two constants and a case-insensitive parser: "Facebook" gives 2, while "twitter" gives 1.
 */
package login

/** The account service a user signed in with, stored by name. */
object LoginPlatformType {
    const val GOOGLE = 1
    const val FACEBOOK = 2

    /** "GOOGLE" gives 1, "FACEBOOK" 2; any other name is Google's. */
    @JvmStatic
    fun parse(name: String): Int = if (name.equals("FACEBOOK", ignoreCase = true)) FACEBOOK else GOOGLE
}
