/*
 * Saves the rating count to the instaget preferences file. One editor, made in the constructor, is
 * reused by each save, and each save writes with apply.
 */
package dradavia.femalefitness.womenworkout.loseweight.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RateSharePreferenceUtil {

    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public RateSharePreferenceUtil(Context context) {

        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("instaget", 0);
        this.editor = this.preferences.edit();
    }

    public void saveRateCount(int count) {

        this.editor.putInt("rate_count", count);
        this.editor.apply();
    }

}
