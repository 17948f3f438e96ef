package login

/** A sign-in service failed. */
class LoginAuthException(message: String, cause: Throwable? = null) : Exception(message, cause)
