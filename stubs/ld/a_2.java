package ld;

import android.content.Context;

/** Stands for the Google Mobile Ads SDK's overlay launcher (no served package): it launches nothing. */
public class a_2 {
    public static boolean b(Context context, g_2 launchInfo, Object listener, String url) {
        return false;
    }
}
