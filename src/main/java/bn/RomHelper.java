/*
 * Base of the vendor helpers: it keeps the context passed to its constructor, while each query
 * also takes a context of its own. By default a helper reports itself available and has no guide,
 * so callers must handle null from every getter.
 */
package bn;

import android.content.Context;

import guide.GuideInfo;

/**
 * The permission guides of a phone maker's system: a guide to its auto-start, battery and overlay settings,
 * or null where it has none.
 */
public abstract class RomHelper {
    protected final Context context;

    protected RomHelper(Context context) {
        this.context = context;
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    public GuideInfo getVendorGuide(Context context) {
        return null;
    }

    public GuideInfo getBatteryGuide(Context context) {
        return null;
    }

    public GuideInfo getOverlayGuide(Context context) {
        return null;
    }
}
