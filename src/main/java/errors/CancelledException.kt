package errors

/** A download that was called off. */
class CancelledException : Exception("cancelled")
