/*
 * Voice is one shared object whose isEnabled reads both mute flags on every call, so a mute change
 * counts at once.
 */
package com.workout.process.config;

import app.tts.TtsSpeaker;

/** The workout's voice setting: on unless the voice or all sound is muted. */
public class Settings {
    public static final Voice voice = new Voice();

    public static class Voice {
        public boolean isEnabled() {
            return !TtsSpeaker.isVoiceMuted() && !TtsSpeaker.isAllSoundMuted();
        }
    }
}
