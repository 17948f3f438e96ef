/*
 * Keeps the background music's volume and mute flag as preferences in a file of their own, named
 * bg_music_sp.
 */
package audio

import prefs.PrefsBase

/** The workout's background music settings: its volume (0 to 1) and whether it is off. */
object BgMusicManager : PrefsBase() {

    /**
     * Defaults to full volume, 1, until it is set.
     */
    var volume: Float by floatPref(1f, "bg_music_volume")

    var muted: Boolean by booleanPref(false, "bg_music_muted")

    override val prefsName: String
        get() = "bg_music_sp"
}
