/*
 * One shared instance forwards to the app's sound pool for the given context: stop halts
 * everything playing and release clears the cache. A null context makes either call do nothing.
 */
package com.workout.process.sound;

import android.content.Context;

/** The workout pages' sound effects: stops or frees what the app's sound pool (app.tts.SoundManager) plays. */
public class SoundManager {
    public static final SoundManager instance = new SoundManager();

    public void stop(Context context) {
        if (context != null) {
            app.tts.SoundManager.getInstance(context).stopAll();
        }
    }

    public void release(Context context) {
        if (context != null) {
            app.tts.SoundManager.getInstance(context).clearCache();
        }
    }
}
