/*
 * Adds nothing: isAvailable stays true and every guide getter returns null.
 */
package bn;

import android.content.Context;

/** Sony's system. Its vendor guide screens are not known here, so it offers what the default system offers. */
public class SonyHelper extends DefaultRomHelper {
    public SonyHelper(Context context) {
        super(context);
    }
}
