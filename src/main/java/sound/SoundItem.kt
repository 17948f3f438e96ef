/*
 * Carries one queued voice file and its play options as constructor values. It also has four
 * mutable numbers that start at zero for the player to fill.
 */
package sound

import audio2.StringCallback
import java.io.File

/** A voice file to play (SoundChannelPlayer): its file and text, whether it stops what plays first, a delay, and who
 * is told its text once played; the sound pool's ids, its length and extra time are filled as it plays. */
open class SoundItem(
    val file: File,
    originalName: String?,
    val stopBeforePlay: Boolean = true,
    val delay: Long = 0L,
    val callback: StringCallback? = null
) {
    /**
     * A null name is stored as "", so toString and readers never see null.
     */
    val originalName: String = originalName ?: ""
    var soundId = 0
    var id = 0
    var duration = 0
    var offset = 0L

    override fun toString(): String = "SoundItem(originalName=$originalName, file=${file.name}, soundId=$soundId, id=$id)"
}
