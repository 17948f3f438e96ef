/*
 * Adds nothing: isAvailable stays true and every guide getter returns null.
 */
package bn;

import android.content.Context;

/** Huawei's system. Its vendor guide screens are not known here, so it offers what the default system offers. */
public class HuaweiHelper extends DefaultRomHelper {
    public HuaweiHelper(Context context) {
        super(context);
    }
}
