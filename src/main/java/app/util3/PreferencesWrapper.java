/*
 * Wraps a SharedPreferences so that reads and listener registration pass straight through, while
 * edit() returns an EditorWrapper around the underlying editor. When timestamp tracking is on,
 * every put also writes a long companion entry holding System.currentTimeMillis(). That entry's
 * key is built from the original key plus "_HSpEdit_TS", and remove also drops the key formed from
 * the original key plus that suffix. Timestamps sit in the same editor batch as their values, so
 * commit or apply saves both together.
 */
package app.util3;

import android.content.SharedPreferences;

import app.listeners.RecentWorkoutUtils;

import java.util.Map;
import java.util.Set;

public class PreferencesWrapper implements SharedPreferences {
    public final SharedPreferences prefs;
    public final boolean trackTimestamps;

    /**
     * The single-argument constructor turns timestamp tracking on.
     */
    public PreferencesWrapper(SharedPreferences context) {
        this.prefs = context;
        trackTimestamps = true;
    }

    public PreferencesWrapper(SharedPreferences prefs, boolean trackTimestamps) {
        this.prefs = prefs;
        this.trackTimestamps = trackTimestamps;
    }


    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public String getString(String s, String s1) {
        return prefs.getString(s, s1);
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        return prefs.getStringSet(s, set);
    }

    @Override
    public int getInt(String s, int i) {
        return prefs.getInt(s, i);
    }

    @Override
    public long getLong(String s, long l) {
        return prefs.getLong(s, l);
    }

    @Override
    public float getFloat(String s, float v) {
        return prefs.getFloat(s, v);
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        return prefs.getBoolean(s, b);
    }

    @Override
    public boolean contains(String s) {
        return prefs.contains(s);
    }

    @Override
    public Editor edit() {
        // Each call wraps a fresh editor from the underlying prefs and carries this wrapper's
        // tracking flag.
        return new EditorWrapper(prefs.edit(), trackTimestamps);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public static class EditorWrapper implements Editor {
        public final Editor editor;
        public final boolean trackTimestamps;

        public EditorWrapper(Editor editor, boolean trackTimestamps) {
            this.editor = editor;
            this.trackTimestamps = trackTimestamps;
        }

        @Override
        public Editor putString(String s, String s1) {
            editor.putString(s, s1);
            if (trackTimestamps) {
                // The timestamp records when put was called, not when the batch is committed. The
                // companion key goes through the raw editor, so it never gets a timestamp of its
                // own.
                editor.putLong(RecentWorkoutUtils.concat(s, "_HSpEdit_TS"), System.currentTimeMillis());
            }
            // Returning the wrapper rather than the raw editor keeps chained puts tracked.
            return this;
        }

        @Override
        public Editor putStringSet(String s, Set<String> set) {
            editor.putStringSet(s, set);
            if (trackTimestamps) {
                editor.putLong(RecentWorkoutUtils.concat(s, "_HSpEdit_TS"), System.currentTimeMillis());
            }

            return this;
        }

        @Override
        public Editor putInt(String s, int i) {
            editor.putInt(s, i);
            if (trackTimestamps) {
                editor.putLong(RecentWorkoutUtils.concat(s, "_HSpEdit_TS"), System.currentTimeMillis());
            }
            return this;
        }

        @Override
        public Editor putLong(String s, long l) {
            editor.putLong(s, l);
            if (trackTimestamps) {
                editor.putLong(RecentWorkoutUtils.concat(s, "_HSpEdit_TS"), System.currentTimeMillis());
            }
            return this;
        }

        @Override
        public Editor putFloat(String s, float v) {
            editor.putFloat(s, v);
            if (trackTimestamps) {
                editor.putLong(RecentWorkoutUtils.concat(s, "_HSpEdit_TS"), System.currentTimeMillis());
            }
            return this;
        }

        @Override
        public Editor putBoolean(String s, boolean b) {
            editor.putBoolean(s, b);
            if (trackTimestamps) {
                editor.putLong(RecentWorkoutUtils.concat(s, "_HSpEdit_TS"), System.currentTimeMillis());
            }
            return this;
        }

        @Override
        public Editor remove(String s) {
            editor.remove(s);
            if (trackTimestamps) {
                // Dropping the companion entry leaves no stale timestamp behind once the value is
                // gone.
                editor.remove(s + "_HSpEdit_TS");
            }
            return this;
        }

        @Override
        public Editor clear() {
            // Timestamps need no separate handling here: clear removes every key, and Android
            // applies an editor's clear before its puts on commit, whatever the call order.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // commit writes synchronously and reports success, while apply below returns at once
            // and writes in the background.
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
