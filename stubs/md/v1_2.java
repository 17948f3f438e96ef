package md;

import android.content.Context;
import android.content.Intent;

/** Stands for the Google Mobile Ads SDK's activity starter (no served package). */
public class v1_2 {
    public static void q(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
