/*
 * A mutable holder whose @JvmField fields Java reads and writes directly. A new instance has zero
 * ids and numbers, empty texts, and null image sources until it is filled in.
 */
package app.model

/**
 * What the screens show of a plan or workout: its id, the day of a day plan (0 otherwise), its names and
 * texts, and where its cover and icon come from (a shipped image's name, or addresses).
 */
class WorkoutInfo {
    @JvmField var id: Long = 0L
    @JvmField var day: Int = 0
    @JvmField var name: String = ""
    @JvmField var title: String = ""
    @JvmField var subtitle: String = ""
    @JvmField var description: String = ""
    @JvmField var cover: String? = null
    @JvmField var iconUrl: String? = null
    @JvmField var localImageName: String? = null
    @JvmField var type: Int = 0
    @JvmField var category: Int = 0
    @JvmField var actionName: String = ""
    @JvmField var countText: String = ""
}
