/*
 * A popup whose only content is one TextView, white on black, sized to its text; setTip swaps the
 * text, and showing or placing the popup is left to the caller through PopupWindow's own methods.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The exercise page's debug line (Config.debug only): a small popup with the session's state. */
public class DebugTipPop extends PopupWindow {
    private final TextView text;

    public DebugTipPop(Context context) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view handed to super is this same TextView, so the cast always holds.
        text = (TextView) getContentView();
        text.setBackgroundColor(Color.BLACK);
        text.setTextColor(Color.WHITE);
    }

    public void setTip(String tip) {
        text.setText(tip);
    }
}
