package oj;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for an internal class of the myTarget ad SDK (not served): an ad's container view, which lays the views it
 * is handed (a) in the given visibility.
 */
public class e3_2 extends FrameLayout {
    public e3_2(Context context) {
        super(context);
    }

    public void a(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }
}
