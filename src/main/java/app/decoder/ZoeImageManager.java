/*
 * Holds one shared bitmap decoder and Resources for the image decoding path, reached through
 * getInstance.
 */
package app.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.InputStream;

/**
 * What the hidden-frame decoder decodes with: a bitmap decoder and the resources its drawables take. The frames are
 * hidden art and no decoder is set, so it decodes none.
 */
public class ZoeImageManager {
    /**
     * Created eagerly with the class, so every caller gets the same instance.
     */
    private static final ZoeImageManager INSTANCE = new ZoeImageManager();

    /**
     * Public and mutable with no checks; both fields start null until assigned.
     */
    public ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
    public Resources resources;

    public static ZoeImageManager getInstance() {
        return INSTANCE;
    }
}
