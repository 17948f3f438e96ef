/*
 * Runnable that turns on uniform auto-sizing for a TextView between the given minimum and maximum
 * sizes. Any exception is printed and ignored. The fourth constructor argument is discarded.
 */
package app.support;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.strings.StringDecoder;
import androidx.core.widget.TextViewCompat;

public final class TextViewSpanTask implements Runnable {
    public final TextView textView;
    public final int minTextSize;
    public final int maxTextSize;

    public TextViewSpanTask(TextView textView, int minTextSize, int maxTextSize, int ignored) {
        this.textView = textView;
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        int minTextSize = this.minTextSize;
        int maxTextSize = this.maxTextSize;
        Intrinsics.checkNotNullParameter(textView, StringDecoder.decode("", ""));
        // Unit 0 is pixels, so the sizes are pixel values. An invalid range, such as min 20 with
        // max 10, throws IllegalArgumentException, which the catch below handles.
        try {
            // Step granularity 1, size unit 0.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minTextSize, maxTextSize, 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
