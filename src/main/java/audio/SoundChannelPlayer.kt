/*
 * Plays SoundItem sounds one at a time through a single-stream SoundPool, using coroutines on the
 * main dispatcher. sendToPlay creates the scopes when needed, starts one playLoop coroutine and
 * hands each sound to it over loadChannel. playLoop waits out the sound's delay, plays it (loading
 * it first when its id is 0) and passes it on to unloadChannel. stop halts the current stream,
 * cancels the loop and its scope, and frees the queued samples from the pool. ensureInitialized
 * restores the pool or either channel if it has been set to null.
 */
package audio

import android.media.AudioAttributes
import android.media.SoundPool
import app.timeutil.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sound.SoundItem

object SoundChannelPlayer {

    /** sound load and play channel */
    @Volatile
    var loadChannel: Channel<SoundItem>? = Channel()
    /**
     * The running playLoop coroutine; null means none has been started since the last stop, so the
     * next sendToPlay launches one.
     */
    private var sendJob: Job? = null

    /** sound pool play scope */
    private var playScope: CoroutineScope? = null

    /** sounds waiting to be unloaded from the sound pool */
    @Volatile
    var unloadChannel: Channel<SoundItem>? = Channel(100)

    /** sound pool unload scope */
    private var unloadScope: CoroutineScope? = null

    /**
     * Id of the stream last started by play, or -1 when nothing is playing; stop only calls
     * SoundPool.stop for values above -1.
     */
    @Volatile
    var streamId: Int = -1

    /**
     * Built when the object is first used; ensureInitialized rebuilds it if it has been set to
     * null.
     */
    @Volatile
    var soundPool: SoundPool? = createSoundPool()

    /**
     * With setMaxStreams(1), starting a new stream stops one that is still playing, so sounds
     * never overlap.
     */
    fun createSoundPool(): android.media.SoundPool {
        return SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build(),
            )
            .build()
    }

    /**
     * Recreates the sound pool and the channels if any of them is missing.
     */
    fun ensureInitialized() {
        if (soundPool == null) soundPool = createSoundPool()
        if (loadChannel == null) loadChannel = Channel()
        // loadChannel is recreated with no buffer, so each send waits for playLoop; unloadChannel
        // is recreated as rendezvous rather than with its initial capacity of 100, so a later
        // trySend succeeds only while a receiver is waiting.
        if (unloadChannel == null) unloadChannel = Channel(Channel.RENDEZVOUS)
    }

    /**
     * Returns at once: the sound is sent from a new coroutine, which suspends until playLoop takes
     * it because loadChannel has no buffer.
     */
    fun sendToPlay(sound: SoundItem) {
        if (playScope == null) {
            playScope = CoroutineScope(Dispatchers.Main)
        }

        if (unloadScope == null) {
            unloadScope = CoroutineScope(Dispatchers.Main)
        }

        // Only one playLoop runs at a time; stop clears sendJob and playScope so the next call
        // starts a fresh loop on a new scope.
        if (sendJob == null) {
            sendJob = playScope?.launch {
                playLoop()
            }
        }

        playScope?.launch {
            DateUtils.logAudioDebug("sendToPlay.." + sound)
            loadChannel?.send(sound)
        }
    }

    /** Takes sounds from the load channel, plays them and queues them for unloading. */
    private suspend fun playLoop() {
        // The channel is read once; if it is null the loop ends immediately.
        val channel = loadChannel ?: return
        // Iterates until the channel is closed or stop cancels the coroutine.
        for (each in channel) {
            // The delay is in milliseconds, e.g. 500 waits half a second before playing.
            if (each.delay > 0) {
                delay(each.delay)
            }
            // A nonzero id means the sample is already in the pool, so it plays straight away at
            // full volume on both sides, priority 1, no loop, normal rate; if the pool is null the
            // previous streamId is kept.
            if (each.id != 0) {
                streamId = soundPool?.play(each.id, 1f, 1f, 1, 0, 1f) ?: streamId
            } else {
                // The listener is registered before load so the completion is not missed; it
                // replaces any earlier listener on the pool, and on status 0 it stores the sample
                // id and plays it.
                soundPool?.setOnLoadCompleteListener { pool, id, status ->
                    if (status == 0) {
                        each.id = id
                        streamId = pool.play(id, 1f, 1f, 1, 0, 1f)
                    } else {
                        DateUtils.logAudioDebug(
                            "soundPool.setOnLoadCompleteListener.onLoadComplete ---- each.originalName=" + each.originalName +
                                " status=" + status,
                        )
                    }
                }
                // load returns the sample id before loading finishes; playback starts only later,
                // in the listener.
                each.id = soundPool?.load(each.file.absolutePath, 1) ?: each.id
            }

            // Every sound is queued for unloading once its playback has been requested; trySend
            // never suspends, and when it fails the result is only logged.
            unloadChannel?.trySend(each)?.also {
                DateUtils.logAudioDebug("unloadChannel.trySend----------------------$each>,$it")
            }
        }
    }

    fun stop() {
        val unloadChannelEmpty = unloadChannel?.isEmpty
        DateUtils.logAudioDebug("stop play----------------------$streamId unloadChannel=$unloadChannelEmpty")

        if (streamId > -1) {
            soundPool?.stop(streamId)
            streamId = -1
        }

        // Cancelling playScope also cancels send coroutines still waiting on loadChannel, so their
        // sounds are dropped; loadChannel itself stays open for the next loop.
        sendJob?.cancel()
        sendJob = null
        playScope?.cancel()
        playScope = null
        val unloadChannel = unloadChannel
        if (unloadChannel != null && !unloadChannel.isEmpty) {
            // The drain runs on unloadScope, which stop does not cancel; checking isEmpty before
            // each receive makes it end when nothing is queued instead of suspending.
            unloadScope?.launch {
                while (true) {
                    val unloadCh = unloadChannel ?: break
                    if (unloadCh.isEmpty) break
                    val each = unloadCh.receive()
                    // Ids of 0 or less were never assigned by the pool and are skipped.
                    if (each.id > 0) {
                        val unloadSuccess = soundPool?.unload(each.id)
                        DateUtils.logAudioDebug("id=" + each.id + ",originaName=" + each.originalName + ",unloadSuccess=" + unloadSuccess)
                    }
                }
            }
        }
    }
}
