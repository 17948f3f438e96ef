package app.exercise2;

import android.view.View;
import android.widget.TextView;

import app.strings.StringDecoder;
import fq.j_2;

public final class ToolbarRightTextClickListener implements View.OnClickListener {
    public final BaseToolbarActivity host;
    public final TextView rightText;

    @Override
    public final void onClick(View it) {
        BaseToolbarActivity host = this.host;
        TextView rightText = this.rightText;
        j_2.j(host, StringDecoder.decode("", ""));
        j_2.j(rightText, StringDecoder.decode("", ""));
        host.onToolbarRightTextClick(rightText);
    }

    public ToolbarRightTextClickListener(BaseToolbarActivity host, TextView rightText) {
        this.host = host;
        this.rightText = rightText;
    }
}
