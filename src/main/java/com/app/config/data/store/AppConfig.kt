package com.app.config.data.store

/** The workout values the app's remote config can change, at their defaults (no remote config is fetched for them). */
object AppConfig {
    @JvmField
    val config = Config()

    class Config {
        /** Seconds added to every rest (may be negative). */
        @JvmField
        var restAdjustment = 0
    }
}
