package app.admodel

/** Stands for the ad library's error of a failed or dismissed ad (not served): its message. */
class AdError @JvmOverloads constructor(val message: String = "") {
    override fun toString() = message
}
