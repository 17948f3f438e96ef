/*
 * Runnable that shows message as a short toast. Both values are checked for null when run, not
 * when constructed, so a null fails on the thread that runs the task.
 */
package app.support;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;

public final class ToastTask implements Runnable {
    public final Context context;
    public final String message;

    public ToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String message = this.message;
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode("", ""));
        Toast.makeText(context, message, 0).show();
    }
}
