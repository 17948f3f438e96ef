/*
 * An image view whose check state is simply its selected state, so a selector drawable draws the
 * star as on or off.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A star of the rate dialog: checked or not, shown by its drawable's selected state. */
public class StarCheckView extends AppCompatImageView {
    public StarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        setSelected(check);
    }
}
