/*
 * Runnable that shows a short toast made of two strings joined by a fixed separator. The arguments
 * are captured at construction and checked for null only when run.
 */
package app.support;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;

public final class ConcatToastTask implements Runnable {
    public final Context context;
    public final String first;
    public final String second;

    public ConcatToastTask(Context context, String first, String second) {
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String first = this.first;
        String second = this.second;
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(first, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(second, StringDecoder.decode("", ""));
        // Duration 0 is Toast.LENGTH_SHORT. For the toast to show, run must execute on a thread
        // with a Looper, normally the main thread.
        Toast.makeText(context, first + StringDecoder.decode("", "") + second, 0).show();
    }
}
