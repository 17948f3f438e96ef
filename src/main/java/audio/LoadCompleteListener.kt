/*
 * Bridges a SoundPool load-complete callback to a suspended coroutine. It writes the loaded sample
 * id into the sound item, or -1 on failure, then resumes the waiting continuation with that item.
 */
package audio

import android.media.SoundPool
import app.timeutil.DateUtils
import sound.SoundItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LoadCompleteListener(private val sound: SoundItem,
                                    private val continuation: CancellableContinuation<SoundItem>) :
    SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(sp: SoundPool, sampleId: Int, status: Int) {
        // status 0 means the sample was loaded successfully
        if (status == 0) {
            sound.soundId = sampleId
        } else {
            sound.soundId = -1
        }
        // Resuming only while active skips a continuation that was already cancelled or resumed.
        if (continuation.isActive) {
            DateUtils.logAudioDebug("load completed $sound")
            continuation.resume(sound)
        }
    }
}
