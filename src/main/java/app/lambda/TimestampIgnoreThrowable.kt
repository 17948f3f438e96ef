package app.lambda

internal object TimestampIgnoreThrowable : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        // The error is ignored.
    }
}
