/*
 * One static int field that Java reads and writes directly; it starts at 0.
 */
package playback

/** Which page plays the exercise's video: 1 once another version's exercise page (DoActionFragment) shows it. */
object PlaybackFlags {
    @JvmField
    var currentMode = 0
}
