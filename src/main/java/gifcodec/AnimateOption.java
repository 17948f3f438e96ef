/*
 * A memory-only Glide option keyed by its class path that defaults to false; a decoder reads it
 * from the options of the load.
 */
package gifcodec;

import com.bumptech.glide.load.Option;

/** Glide's option that asks the hidden-GIF decoder (gif.ZoeGifDecoder) for an animation; off by default. */
public class AnimateOption {
    public static final Option<Boolean> ANIMATE = Option.memory("gifcodec.AnimateOption.ANIMATE", false);
}
