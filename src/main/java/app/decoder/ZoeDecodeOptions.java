/*
 * A per-request Glide option flag, keyed by its class path and read as false unless a request sets
 * it.
 */
package app.decoder;

import com.bumptech.glide.load.Option;

/** Glide's option that turns the hidden-frame decoder (app.zoe.ZoeDrawableDecoder) on for a request; off by default. */
public class ZoeDecodeOptions {
    public static final Option<Boolean> ENABLED = Option.memory("app.decoder.ZoeDecodeOptions.ENABLED", false);
}
