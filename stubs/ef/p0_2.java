package ef;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stands for the ad SDK's link opener (obfuscated ef.p0_2, no served package): the link opens in the phone's browser. */
public final class p0_2 {
    private p0_2() {
    }

    public static void a(String link, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
