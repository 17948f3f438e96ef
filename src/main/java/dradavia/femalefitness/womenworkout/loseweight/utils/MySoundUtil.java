/*
 * Plays two bundled sound clips through one SoundPool. getInstance builds a single shared instance
 * on the first call. init reads the mute setting once and loads both clips under keys 4 and 5.
 * playSound looks up a key and plays its clip at the music stream's current volume ratio, doing
 * nothing if muted or if init left any field null.
 */
package dradavia.femalefitness.womenworkout.loseweight.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.tts.SoundConfig;

import java.util.HashMap;
import java.util.Map;

import dradavia.femalefitness.womenworkout.loseweight.R;

public class MySoundUtil {
    /**
     * Keys into soundIds. Callers pass one of these to playSound.
     */
    public static int cheerSoundKey = 4;
    public static int tdDiSoundKey = 5;
    /**
     * Built only by getInstance, under the class lock, so every caller shares one pool and one set
     * of loaded clips.
     */
    public static MySoundUtil instance;
    public AudioManager audioManager;
    public boolean soundDisabled;
    public SoundPool soundPool;
    public Map<Integer, Integer> soundIds;

    public MySoundUtil(Context context) {
        init(context);
    }

    public static synchronized MySoundUtil getInstance(Context context) {
        MySoundUtil mySoundUtil;
        synchronized (MySoundUtil.class) {
            if (instance == null) {
                instance = new MySoundUtil(context);
            }
            mySoundUtil = instance;
        }
        return mySoundUtil;
    }

    public void init(Context context) {
        try {
            // The mute flag is read only here, so this instance does not see later changes to the
            // setting.
            this.soundDisabled = SoundConfig.isMuted();
            // The pool allows up to 5 streams at once on stream type 3, AudioManager.STREAM_MUSIC.
            // SoundPool loads clips asynchronously, so a play issued right after init may not be
            // heard.
            this.soundPool = new SoundPool(5, 3, 0);
            this.soundIds = new HashMap();
            this.soundIds.put(cheerSoundKey, this.soundPool.load(context, R.raw.cheer, 1));
            this.soundIds.put(tdDiSoundKey, this.soundPool.load(context, R.raw.td_di, 1));
            this.audioManager = (AudioManager) context.getSystemService("audio");
            new SoundPool(1, 3, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    public void playSound(int key) {
        if (this.soundDisabled) {
            return;
        }
        if (this.soundPool == null || this.soundPool == null || this.soundIds == null || this.audioManager == null) {
            return;
        }
        // Volume is the current level over the maximum for the music stream. For example, a level
        // of 6 out of 15 gives 0.4 on both channels.
        float audioMaxVolume = (float) this.audioManager.getStreamVolume(3) / (float) this.audioManager.getStreamMaxVolume(3);
        // The key must be one of the two loaded keys: any other key gets null from the map, which
        // fails when unboxed. The clip plays with priority 1, no loop and normal rate.
        this.soundPool.play(this.soundIds.get(key), audioMaxVolume, audioMaxVolume, 1, 0, 1.0f);
    }
}
