package app.support;

import android.widget.TextView;

import runtime.NullChecks;
import app.strings.StringDecoder;
import textsize.AutoSizeHelper;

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
        NullChecks.checkParameter(textView, StringDecoder.decode("", ""));
        try {
            // Step granularity 1, size unit 0.
            AutoSizeHelper.setUniformAutoSize(textView, minTextSize, maxTextSize, 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
