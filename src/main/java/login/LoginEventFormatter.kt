/*
 * Maps the LoginPlatformType constants to lowercase names, so 1 gives "google" and 3 gives "3".
 */
package login

/** The provider's name in the login events: "google", "facebook", or its id when unknown. */
internal object LoginEventFormatter {
    fun formatProviderId(id: Int): String = when (id) {
        LoginPlatformType.GOOGLE -> "google"
        LoginPlatformType.FACEBOOK -> "facebook"
        else -> id.toString()
    }
}
