/*
 * A single shared instance with a public, mutable decoder field that starts null. Nothing in this
 * class sets the field, so readers must allow for null.
 */
package gifcodec;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.InputStream;

/** The GIF decoder the hidden-GIF decoder hands its stream to. The GIFs are hidden art and none is set: it decodes none. */
public class GifDecoderHolder {
    private static final GifDecoderHolder INSTANCE = new GifDecoderHolder();

    public ResourceDecoder<InputStream, GifDrawable> decoder;

    public static GifDecoderHolder getInstance() {
        return INSTANCE;
    }
}
