/*
 * Opens one private SharedPreferences file and keeps its editor. putInt writes an int under a
 * fixed key and saves it with apply, which writes asynchronously.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.StringDecoder;

public class PrefsEditor {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public PrefsEditor(Context context) {
        this.preferences = context.getSharedPreferences(StringDecoder.decode("", ""), 0);
        this.editor = this.preferences.edit();
    }

    public void putInt(int i) {
        this.editor.putInt(StringDecoder.decode("", ""), i);
        this.editor.apply();
    }
}
