package errors

/** A backup archive could not be unpacked. */
class UnzipException(message: String) : Exception(message)
