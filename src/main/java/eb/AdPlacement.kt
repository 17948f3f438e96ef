package eb

/** Where an interstitial is shown. */
enum class AdPlacement {
    AFTER_WORKOUT
}
