package tracking

/** The hook that UiUtils reports failures and title/detail messages to; nobody sets one unless a caller does. */
object TrackingConfig {
    interface Listener {
        fun onFailure(th: Throwable)
        fun onSuccess(title: String, detail: String)
    }

    @JvmField
    var listener: Listener? = null
}
