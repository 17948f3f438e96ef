package errors

/** A download of a URL that is already being downloaded. */
class DuplicateTaskException(url: String) : Exception("already downloading $url")
