/*
 * Forwards a click to the host's onToolbarRightTextClick, passing the captured TextView rather
 * than the clicked view.
 */
package app.exercise2;

import android.view.View;
import android.widget.TextView;

import app.strings.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarRightTextClickListener implements View.OnClickListener {
    public final BaseToolbarActivity host;
    public final TextView rightText;

    @Override
    public final void onClick(View it) {
        BaseToolbarActivity host = this.host;
        TextView rightText = this.rightText;
        // Each check throws NullPointerException if its captured reference is null, before the
        // host is called.
        Intrinsics.checkNotNullParameter(host, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(rightText, StringDecoder.decode("", ""));
        host.onToolbarRightTextClick(rightText);
    }

    public ToolbarRightTextClickListener(BaseToolbarActivity host, TextView rightText) {
        this.host = host;
        this.rightText = rightText;
    }
}
