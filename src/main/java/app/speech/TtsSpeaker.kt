/*
 * Picks, for each request, between the inherited DefaultAdsProvider speech engine and sound clips
 * loaded through WorkoutUtils. Both entry points check in the same order: first AppSp debug
 * overrides (isDebug2 with isUseTts2 or isUseTts1, each showing a toast), then useSystemTts. The
 * clip path checks the global mute state and isAvailable before it queues anything. speechEnabled
 * is written from outside, for example by SpeechShareAdsHandler.showSpeedOptions after it checks
 * cached files, and forceSystemTts overrides it toward the system engine.
 */
package app.speech

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.q0_2
import app.callback2.ResultCallback
import audio.LocaleConfig
import audio.SoundChannelPlayer
import audio.UnusedHolder
import audio.WorkoutUtils
import audio2.StringCallback
import com.google.gson.internal.h
import mute.SoundMuteState
import providers.DefaultAdsProvider
import sound.SoundJob
import java.io.File
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp

class TtsSpeaker : DefaultAdsProvider() {
    /**
     * Defaults to true, so with forceSystemTts false a new instance takes the clip path until
     * someone clears it.
     */
    var speechEnabled: Boolean = true
    var forceSystemTts: Boolean = false

    override fun speakWithCallback(
        context: Context,
        text: String?,
        queueMode: Boolean,
        tag: ResultCallback?,
        force: Boolean
    ) {
        val s = AppSp
        // If isDebug2 is on but neither isUseTts2 nor isUseTts1 is set, execution falls through to
        // the normal selection below.
        if (s.isDebug2) {
            if (s.isUseTts2) {
                if (SoundMuteState.isAllSoundMuted()) {
                    return
                }
                if (SoundMuteState.isVoiceMuted()) {
                    return
                }

                // Unless force is set, a true isAvailable result drops the request, so force is
                // the only way to queue a clip while isAvailable reports true.
                if (!force && isAvailable(context)) {
                    return
                }

                // A null text is sent as an empty string; the loader's string result is forwarded
                // to tag only when tag is non-null.
                WorkoutUtils.loadSound(context, text ?: "", queueMode, object : StringCallback {
                    override fun onStringReceived(s: String) {
                        tag?.onResult(s)
                    }
                })

                Toast.makeText(context, "TTS-2", Toast.LENGTH_SHORT).show()
                return
            } else if (s.isUseTts1) {
                super.speakWithCallback(context, text, queueMode, tag, force)
                Toast.makeText(context, "TTS-1", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // On the system branch all arguments go to the parent unchanged, and no mute or
        // availability check is made here.
        if (useSystemTts()) {
            super.speakWithCallback(context, text, queueMode, tag, force)
        } else {
            if (SoundMuteState.isAllSoundMuted()) {
                return
            }
            if (SoundMuteState.isVoiceMuted()) {
                return
            }

            if (!force && isAvailable(context)) {
                return
            }

            WorkoutUtils.loadSound(context, text ?: "", queueMode, object : StringCallback {
                override fun onStringReceived(s: String) {
                    tag?.onResult(s)
                }
            })
        }
    }

    override fun useSystemTts(): Boolean {
        // speechEnabled=false or forceSystemTts=true gives true; only speechEnabled=true with
        // forceSystemTts=false selects clips.
        return this.speechEnabled.not() || this.forceSystemTts
    }

    override fun initEngine(context: Context) {
        super.initEngine(context)
        // In debug, playback on SoundChannelPlayer is stopped after the parent engine has
        // initialized.
        if (LocaleConfig.isDebug) {
            SoundChannelPlayer.stop()
        } else {
            // referenced for its initialization only
            UnusedHolder
        }
    }

    override fun synthesizeToFile(
        context: Context,
        text: String,
        queueMode: Boolean,
        tag: ResultCallback?,
        force: Boolean
    ) {
        val s = AppSp
        if (s.isDebug2) {
            if (s.isUseTts2) {
                if (SoundMuteState.isAllSoundMuted()) {
                    return
                }
                if (SoundMuteState.isVoiceMuted()) {
                    return
                }

                if (!force && isAvailable(context)) {
                    return
                }

                WorkoutUtils.loadSound(context, text, queueMode, object : StringCallback {
                    override fun onStringReceived(s: String) {
                        tag?.onResult(s)
                    }
                })

                Toast.makeText(context, "TTS-2", Toast.LENGTH_SHORT).show()
                return
            } else if (s.isUseTts1) {
                super.speakWithCallback(context, text, queueMode, tag, force)
                Toast.makeText(context, "TTS-1", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Same selection as speakWithCallback, but the system branch calls the parent's
        // synthesizeToFile, and the clip branch builds the SoundJob itself instead of calling
        // loadSound.
        if (useSystemTts()) {
            super.synthesizeToFile(context, text, queueMode, tag, force)
        } else {
            if (SoundMuteState.isAllSoundMuted()) {
                return
            }
            if (SoundMuteState.isVoiceMuted()) {
                return
            }

            if (!force && isAvailable(context)) {
                return
            }

            val callback: StringCallback = object : StringCallback {
                override fun onStringReceived(s: String) {
                    tag?.onResult(s)
                }
            }

            // Locking the WorkoutUtils class object serializes file resolution and queueing with
            // any other code that holds the same monitor.
            synchronized(WorkoutUtils::class.java) {
                // The resolved file depends only on the context, the text and
                // WorkoutUtils.isVoiceSoundEnabled.
                val soundFile: File = h.f(
                    context,
                    q0_2.c(context, text, WorkoutUtils.isVoiceSoundEnabled)
                )
                if (LocaleConfig.isDebug) {
                    // queueMode becomes isStopFirst, so a true value stops current playback before
                    // this job is sent; the delay is zero.
                    val soundJob = SoundJob(
                        file = soundFile,
                        text = text,
                        isStopFirst = queueMode,
                        delay = 0L,
                        callback = callback
                    )
                    // The job is sent only while streamId is -1 or lower; with a non-negative
                    // streamId it is dropped and the callback never fires.
                    if (SoundChannelPlayer.streamId <= -1) {
                        val channelPlayer = SoundChannelPlayer
                        // Initialization runs before stop and sendToPlay so that both act on a
                        // ready player.
                        channelPlayer.ensureInitialized()
                        if (soundJob.isStopFirst) {
                            channelPlayer.stop()
                        }

                        channelPlayer.sendToPlay(soundJob)
                    }
                } else {
                    // referenced for its initialization only
                    UnusedHolder
                }
            }
        }
    }
}
