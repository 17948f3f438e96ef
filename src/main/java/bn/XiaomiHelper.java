/*
 * Adds nothing: isAvailable stays true and every guide getter returns null.
 */
package bn;

import android.content.Context;

/** Xiaomi's system. Its vendor guide screens are not known here, so it offers what the default system offers. */
public class XiaomiHelper extends DefaultRomHelper {
    public XiaomiHelper(Context context) {
        super(context);
    }
}
