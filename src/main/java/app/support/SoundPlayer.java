/*
 * Singleton holding a SoundPool with two raw clips loaded under keys 4 and 5, plus the
 * AudioManager service. Any Exception or Error during construction is printed, which leaves the
 * later fields null while the instance is still cached.
 */
package app.support;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import app.strings.StringDecoder;
import app.tts.TtsSpeaker;
import dradavia.femalefitness.womenworkout.loseweight.R;

public class SoundPlayer {
    public static SoundPlayer instance = null;
    /**
     * Allows up to 5 simultaneous streams on the music stream.
     */
    public SoundPool soundPool; // 音频池
    public AudioManager audioManager;

    /**
     * Maps sound key to the id that SoundPool.load returned: 4 is the cheer clip and 5 is td_di.
     */
    public Map<Integer, Integer> soundIds;

    public boolean soundEnabled;

    public SoundPlayer(Context context) {
        try {
            // Holds the value of TtsSpeaker.isAllSoundMuted() at construction time and is not
            // refreshed later.
            soundEnabled = TtsSpeaker.isAllSoundMuted();
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            soundIds = new HashMap<>();
            soundIds.put(4, soundPool.load(context, R.raw.cheer, 1));
            soundIds.put(5, soundPool.load(context, R.raw.td_di, 1));
            audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
            // 实例化声音池
            SoundPool suppreSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent first calls build one player; the context matters only on that
     * first call.
     */
    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

}
