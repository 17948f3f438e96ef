package audio

import java.util.concurrent.ConcurrentHashMap

object UnusedHolder {

    val unused: UnusedHolder? = null

    init {
        // created on load but never kept
        ConcurrentHashMap<Any, Any>()
    }
}
