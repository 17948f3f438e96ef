/*
 * Builds lists of ad sources and offers a lazily created singleton, though create is static and
 * reads no instance state.
 */
package app.rom;

import android.content.Context;

import java.util.ArrayList;

import app.adrequest.AdLoader;
import app.adsource.AdSource;
import app.adtype.AdType;

/** Makes the ad sources the app's ads load from. */
public class AdSourceFactory {
    private static AdSourceFactory instance;

    /**
     * Synchronized so that threads making their first call together still get one shared instance.
     */
    public static synchronized AdSourceFactory getInstance() {
        if (instance == null) {
            instance = new AdSourceFactory();
        }
        return instance;
    }

    /** The sources an ad of the placement [type] loads from, with the loader's [options]: the units set, in order. */
    public static ArrayList<AdSource> create(Context context, AdLoader options, AdType type, AdSource... units) {
        ArrayList<AdSource> sources = new ArrayList<>();
        // Context, options and type are never read. Null units are skipped and the rest keep their
        // argument order, so (a, null, b) gives [a, b], and no units give an empty list.
        for (AdSource unit : units) {
            if (unit != null) sources.add(unit);
        }
        return sources;
    }
}
