/*
 * Overrides nothing, so every guide getter returns null and isAvailable is true.
 */
package bn;

import android.content.Context;

/** A system with no vendor guide: only the common battery guide applies. */
public class DefaultRomHelper extends RomHelper {
    public DefaultRomHelper(Context context) {
        super(context);
    }
}
