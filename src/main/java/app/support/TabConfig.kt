package app.support

/** The side padding, in px, of the tabs of the exercise info page, set before its tabs are built. */
object TabConfig {
    @JvmField
    var padding: Int = 0

    /** Another version's info page's name of [padding] (support.SupportConfig). */
    var cornerRadius: Int
        get() = padding
        set(value) {
            padding = value
        }
}
