/*
 * Plays queued sounds one at a time through the SoundPool held by SoundChannelPlayer. run takes
 * each item from loadChannel and suspends until LoadCompleteListener reports the load. It then
 * plays the sample, waits out its measured duration, hands the item to unloadChannel and fires the
 * item's callback. The loop ends when loadChannel is null or closed, and streamId holds the
 * playing stream only while a sound plays, returning to -1 afterwards.
 */
package audio

import android.media.MediaMetadataRetriever
import app.timeutil.DateUtils
import app.tts.TtsManager
import audio2.AudioPrefs
import sound.SoundItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SoundChannelJob {

    suspend fun run(scope: CoroutineScope) {
        while (true) {
            // The channel is read again on each pass, so replacing or clearing
            // SoundChannelPlayer.loadChannel takes effect at the next item.
            val channel = SoundChannelPlayer.loadChannel ?: break
            if (channel.isClosedForReceive) break
            val sound = channel.receive()
            //加载完毕
            val loadedSound = suspendCancellableCoroutine<SoundItem> {c->
                val soundPool = SoundChannelPlayer.soundPool
                // The listener is installed before load is called so that this sample's completion
                // resumes this coroutine.
                soundPool?.setOnLoadCompleteListener(LoadCompleteListener(sound, c))
                val loadID =
                    SoundChannelPlayer.soundPool?.load(sound.file.path, 1)
                DateUtils.logAudioDebug(
                    "loading...." + sound.toString() + "},loadID=" + loadID)
            }
            // A failed load leaves soundId at -1, so the item is skipped with no playback, unload
            // or callback.
            if (loadedSound.soundId > 0) {
                val retriever = MediaMetadataRetriever()
                // The wait is the file's metadata length in milliseconds plus the item's offset;
                // for example, 1200 ms with an offset of 300 waits 1500 ms. Any retriever error
                // gives 0, so the loop moves on at once.
                val duration = try {
                    retriever.setDataSource(sound.file.getAbsolutePath())
                    (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong() ?: 0L) + sound.offset
                } catch (e: Throwable) {
                    e.printStackTrace()
                    0L
                } finally {
                    retriever.release()
                }
                loadedSound.duration = duration.toInt()
                val currentVolume = TtsManager.volume
                val playRate = AudioPrefs.playRate
                val streamId = SoundChannelPlayer.soundPool?.play(
                    loadedSound.soundId, currentVolume, currentVolume, 1, 0, playRate
                )
                SoundChannelPlayer.streamId = streamId ?: 0
                DateUtils.logAudioDebug(
                    "playing... " + sound.soundId + ",duration=" + duration + ",originalName " + sound.originalName
                )
                delay(duration)
                SoundChannelPlayer.streamId = -1
                // Sent from a separate coroutine so that a slow or full unload channel does not
                // hold up the next sound.
                scope.launch {
                    SoundChannelPlayer.unloadChannel?.send(loadedSound)
                }
                loadedSound.callback?.onStringReceived(loadedSound.originalName)
                DateUtils.logAudioDebug("played finish " + sound.soundId + " originalName " + sound.originalName)
            }
        }
    }
}
