/*
 * A KeyedValue holding a String, constructed from its key alone.
 */
package app.media;

import app.keyed.KeyedValue;

/**
 * MediaUrl
 */
public final class MediaUrl extends KeyedValue<String> {
    public MediaUrl(String key) {
        super(key);
    }

}
