/*
 * A base class with helpers for reading style options: two boolean flags from a JSON object and a
 * comma-separated colour list.
 */
package androidx.fragment.app;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

/** The base of the explore modules' style configs (SizeConfig, TextConfig, ...), under the short name they use. */
public class a0_2 {
    /** The config's "maxradius" flag: corners of half the shorter side. */
    public boolean c(JSONObject json, boolean defaultValue) {
        // Both flag readers return defaultValue when their key is absent.
        return json.optBoolean("maxradius", defaultValue);
    }

    /** The config's "shadow" flag. */
    public boolean d(JSONObject json, boolean defaultValue) {
        return json.optBoolean("shadow", defaultValue);
    }

    /** Colours written "#RRGGBB,#RRGGBB"; null when there are none or one does not parse. */
    public static int[] b(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Each part is trimmed before parsing, so "#FF0000, #00FF00" gives two colours. Any
        // unparseable part makes the whole result null rather than partial.
        String[] parts = value.split(",");
        int[] colors = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                colors[i] = Color.parseColor(parts[i].trim());
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return colors;
    }
}
