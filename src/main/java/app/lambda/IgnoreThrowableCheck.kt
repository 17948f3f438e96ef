package app.lambda

internal object IgnoreThrowableCheck : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        // The error is ignored.
    }
}
