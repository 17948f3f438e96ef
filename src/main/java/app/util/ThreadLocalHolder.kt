package app.util

object ThreadLocalHolder {
    const val DEFAULT_INDEX = 0

    init {
        // The instances are created but not retained.
        Array(4) { ThreadLocal<Any>() }
    }
}
