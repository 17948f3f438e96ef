package sound

import audio2.StringCallback
import java.io.File

/** A voice file to play, as the speaker names its parts (a SoundItem). */
class SoundJob(file: File, text: String?, val isStopFirst: Boolean, delay: Long, callback: StringCallback?) :
    SoundItem(file, text, isStopFirst, delay, callback)
