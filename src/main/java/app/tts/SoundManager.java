/*
 * Process-wide audio helper built around a one-stream SoundPool on the music stream. It keeps maps
 * of loaded sound ids and playing stream ids, plus a single-thread executor whose tasks are
 * tracked in pendingTasks with their futures so stopAll can cancel them.
 */
package app.tts;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SoundManager implements AudioManager.OnAudioFocusChangeListener {

    public static SoundManager instance;

    /**
     * Stays null if SoundPool creation failed, and stopAll checks for this.
     */
    public SoundPool soundPool;
    public ConcurrentHashMap<String, Integer> soundIds = new ConcurrentHashMap<>();
    /**
     * A plain list guarded by lock; read and change it only inside synchronized (lock).
     */
    public List<Integer> streamIds = new ArrayList<>();
    public ExecutorService executor = null;
    public Object lock;
    public ConcurrentHashMap<CancellableTask, Future<?>> pendingTasks;

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

     public SoundManager(Context context) {
        new MediaPlayer();
        executor = Executors.newSingleThreadExecutor();
        lock = new Object();
        pendingTasks = new ConcurrentHashMap<>();

        Context context2 = context.getApplicationContext();
        try {
            AudioManager audioManager = (AudioManager) context2.getSystemService("audio");

                // maxStreams 1 lets only one sample play at a time, and srcQuality 0 is the
                // default. Errors are caught too, so a failed init leaves soundPool null instead
                // of failing construction.
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        } catch (Exception e) {

            e.printStackTrace();
        } catch (Error e2) {

            e2.printStackTrace();
        }
    }

    public void stopAll() {
        if (pendingTasks != null) {
            // Each task is stopped twice: cancel() on the task itself and cancel(true) on its
            // future, which also interrupts the worker if it is running.
            for (Map.Entry<CancellableTask, Future<?>> entry : pendingTasks.entrySet()) {
                entry.getKey().cancel();
                entry.getValue().cancel(true);
            }
            pendingTasks.clear();
        }
        synchronized (lock) {
            if (soundPool != null) {
                if (streamIds != null && streamIds.size() > 0) {
                    for (Integer streamId : streamIds) {
                        soundPool.stop(streamId);
                    }
                    streamIds.clear();
                }
            }
        }
    }

    /**
     * Forgets sound and stream ids without stopping playback, so call stopAll first if streams may
     * still be playing.
     */
    public void clearCache() {
        if (soundIds != null) {
            soundIds.clear();
        }
        synchronized (lock) {
            if (streamIds != null) {
                streamIds.clear();
            }
        }
    }

    public interface CancellableTask extends Runnable {
        void cancel();
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.e("audiofocus", "SoundUtils focusChange=" + focusChange);
    }
}
